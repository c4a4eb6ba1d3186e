/*
 * Converts byte arrays to uppercase hex text and back, two characters per byte.
 */
package com.hs.cvr_100p550im.sdk;

/*
 * 字节与十六进制字符串互转.
 */

public class ByteUtlis {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    // 字节数组转十六进制字符串，每字节两个字符
    public static String bytesToHexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops the sign bits, so (byte) 0xAB gives "AB".
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    // 十六进制字符串转字节数组，bytesToHexStr的逆运算
    public static byte[] hexStrToBytes(String str) {
        // An odd-length string drops its last character.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
