/*
 * Init must come before unpack, since unpack returns -1 while no folder is set; the single shared
 * instance keeps that folder between calls.
 */
package com.hs.cvr_100p550im.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*
 * Stand-in for the card reader vendor's native photo decoder, which no registry serves.
 * It decodes nothing: for 1024 bytes of photo data it writes a placeholder zp.bmp
 * (24-bit, 102 x 126, one solid colour) into the folder given to Init.
 */

public class IDCReaderSDK {

    private static final IDCReaderSDK instance = new IDCReaderSDK();

    private File folder;

    public static IDCReaderSDK getInstance() {
        return instance;
    }

    // 0 when the folder exists, else -1
    public int Init(String filepath) {
        folder = new File(filepath);
        return folder.isDirectory() ? 0 : -1;
    }

    // 1 when zp.bmp was written, else -1
    public int unpack(byte[] wltdata) {
        if (folder == null || wltdata == null || wltdata.length != 1024) {
            return -1;
        }
        int width = 102, height = 126, rowSize = (width * 3 + 3) / 4 * 4;
        ByteBuffer bmp = ByteBuffer.allocate(54 + rowSize * height).order(ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(bmp.capacity()).putInt(0).putInt(54);
        bmp.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24);
        bmp.putInt(0).putInt(rowSize * height).putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bmp.put((byte) 0xC0).put((byte) 0x90).put((byte) 0x60); // blue, green, red
            }
            bmp.position(bmp.position() + rowSize - width * 3);
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, "zp.bmp"))) {
            out.write(bmp.array());
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }
}
