package com.hs.cvr_100p550im.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    // 256 bytes of card text: each pair is a char offset and the text written there
    static byte[] card(Object... fields) {
        // Bytes never written stay zero. The byte offset is twice the char offset, so char 61
        // starts at byte 122.
        byte[] data = new byte[256];
        for (int i = 0; i < fields.length; i += 2) {
            byte[] text = ((String) fields[i + 1]).getBytes(StandardCharsets.UTF_16LE);
            System.arraycopy(text, 0, data, 2 * (Integer) fields[i], text.length);
        }
        return data;
    }

    static IDCardInfo decode(byte[] data) throws Exception {
        IDCardInfo info = new IDCardInfo();
        Utility.PersonInfoUtoG(data, info);
        return info;
    }

    static IDCardInfo resident(String nation, String end) throws Exception {
        // Resident layout by char offset: name 0, sex 15, nation 16, birth 18, address 26, number
        // 61, authority 79, start 94, end 102, new address 110.
        return decode(card(0, "张三", 15, "1", 16, nation, 18, "19900101", 26, "北京市东城区",
                61, "110101199001011234", 79, "北京市公安局", 94, "20200115", 102, end, 110, "新住址"));
    }

    @Test
    public void decodesResidentCards() throws Exception {
        IDCardInfo info = resident("01", "20400115");
        // Nothing is written at offset 124 here, and the type decodes as one space.
        assertEquals(" ", info.getcertType());
        assertEquals("张三", info.getPeopleName());
        assertEquals("男", info.getSex());
        assertEquals("汉", info.getPeople());
        assertEquals("19900101", info.getBirthDay());
        assertEquals("北京市东城区", info.getAddr());
        assertEquals("110101199001011234", info.getIDCard());
        assertEquals("北京市公安局", info.getDepartment());
        assertEquals("2020.01.15", info.getStrartDate());
        assertEquals("2040.01.15", info.getEndDate());
        assertEquals("新住址", info.getNewAddr());

        // An end value that is not a date is returned unchanged.
        assertEquals("长期", resident("01", "长期").getEndDate());
    }

    @Test
    public void nationCodes() throws Exception {
        assertEquals("穿青衣", resident("59", "长期").getPeople());
        assertEquals("其他", resident("97", "长期").getPeople());
        assertEquals("外国血统中国籍人士", resident("98", "长期").getPeople());
        // A code with no name comes back as its digits; a non-numeric code throws from the number
        // parse.
        assertEquals("80", resident("80", "长期").getPeople());
        try {
            resident("XX", "长期");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void decodesJCard() throws Exception {
        // J cards put the pass number at 110, the issue count at 119 and the type letter at 124.
        byte[] data = card(0, "李四", 15, "2", 18, "19850203", 61, "810000198502031234",
                94, "20190301", 102, "20290301", 110, "H12345678", 119, "01", 124, "J");
        IDCardInfo info = decode(data);
        assertEquals("J", info.getcertType());
        assertEquals("女", info.getSex());
        assertEquals("810000198502031234", info.getIDCard());
        assertEquals("2029.03.01", info.getEndDate());
        assertEquals("H12345678", info.getPassCheckID());
        assertEquals("01", info.getissuesNum());
        // No nation field is written, and People stays null.
        assertNull(info.getPeople());
    }

    @Test
    public void decodesForeignCard() throws Exception {
        byte[] data = card(0, "SMITH JOHN", 60, "9", 61, "USA110085010101", 76, "AUS", 79, "史密斯",
                94, "20200101", 102, "20300101", 110, "19850101", 118, "01", 120, "1100", 124, "I");
        IDCardInfo info = decode(data);
        assertEquals("I", info.getcertType());
        assertEquals("SMITH JOHN", info.getPeopleName());
        // Sex code 9 maps to 未说明, and I-card dates keep their raw digits.
        assertEquals("未说明", info.getSex());
        assertEquals("USA110085010101", info.getIDCard());
        assertEquals("澳大利亚", info.getstrNationCode());
        assertEquals("史密斯", info.getstrChineseName());
        assertEquals("20200101", info.getStrartDate());
        assertEquals("20300101", info.getEndDate());
        assertEquals("19850101", info.getBirthDay());
        assertEquals("01", info.getstrCertVer());
        assertEquals("1100", info.getDepartment());
        assertEquals("美国", decode(card(60, "1", 76, "USA", 124, "I")).getstrNationCode());
    }

    @Test
    public void decodesPhoto() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "wltlib");
        folder.mkdirs();
        // With an existing folder the call returns 0 and zp.bmp appears; a missing folder gives
        // -1.
        assertEquals(0, Utility.PersonInfoPic(folder.getPath(), new byte[1024], null));
        assertTrue(new File(folder, "zp.bmp").exists());
        assertEquals(-1, Utility.PersonInfoPic(new File(folder, "none").getPath(), new byte[1024], null));
    }

    @Test
    public void cameraFileNames() {
        assertTrue(Utility.getOutputMediaFile(1).getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertTrue(Utility.getOutputMediaFile(2).getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
        // Media types other than 1 and 2 give null.
        assertNull(Utility.getOutputMediaFile(3));
        assertTrue(Utility.getOutputMediaFileUri(1).getPath().endsWith(".jpg"));
    }

    @Test
    public void fingerPositionNames() {
        assertEquals("左手食指", Utility.GetFPcode(17));
        assertEquals("未知", Utility.GetFPcode(21));
    }
}
