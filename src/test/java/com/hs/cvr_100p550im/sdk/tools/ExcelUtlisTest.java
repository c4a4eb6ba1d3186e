/*
 * Runs ExcelUtlis against the wltlib folder on external storage, covering PNG conversion, export
 * of card rows with their photos, rewriting of compare results, lookup and deletion. Each test
 * calls createXls first and then adds rows. The helpers reopen the single *_idcard.xls file with
 * jxl to check cells and embedded images, whose bytes must equal the PNGs under wltlib/photo/<id>.
 */
package com.hs.cvr_100p550im.sdk.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.hs.cvr_100p550im.sdk.IDCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import jxl.Image;
import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class ExcelUtlisTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final File wltlib = new File(Environment.getExternalStorageDirectory(), "wltlib");

    // A card read; with a photo, wltlib/photo/<id>/zp.png is written in a colour of its own
    private IDCardInfo card(String id, int photoColour) throws Exception {
        IDCardInfo info = new IDCardInfo();
        // Fixed so the read time appears verbatim in column 0.
        info.setReadCardTime("2026-12-16 10:00:00");
        info.setPeopleName("张三");
        info.setSex("男");
        info.setPeople("汉");
        info.setBirthDay("19900101");
        info.setAddr("北京市东城区");
        info.setNewAddr("新住址");
        info.setIDCard(id);
        info.setDepartment("北京市公安局");
        info.setStrartDate("2020.01.15");
        info.setEndDate("2040.01.15");
        byte[] fp = new byte[1024];
        // These bytes come out in row 1 as 右手拇指 with quality 90, and the remaining zeros give
        // 身份证无指纹.
        fp[4] = 1;
        fp[5] = 11;
        fp[6] = 90;
        info.setFpDate(fp);
        info.setFpbd("未比对");
        info.setFacebd("未比对");
        // Colour 0 means no photo. Different colours make each PNG's bytes distinct, so an image
        // can be matched to its card.
        if (photoColour != 0) {
            BufferedImage image = new BufferedImage(4, 5, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, photoColour);
            File folder = new File(wltlib, "photo/" + id);
            folder.mkdirs();
            ImageIO.write(image, "png", new File(folder, "zp.png"));
        }
        return info;
    }

    private byte[] photo(String id) throws Exception {
        return Files.readAllBytes(new File(wltlib, "photo/" + id + "/zp.png").toPath());
    }

    private Sheet sheet() throws Exception {
        // Fails unless exactly one export file exists.
        File[] files = wltlib.listFiles((dir, name) -> name.endsWith("_idcard.xls"));
        assertEquals(1, files.length);
        return Workbook.getWorkbook(files[0]).getSheet(0);
    }

    private static String[] row(Sheet sheet, int row) {
        return Arrays.stream(sheet.getRow(row)).map(cell -> cell.getContents()).toArray(String[]::new);
    }

    @Test
    public void savesPhotoAsPng() throws Exception {
        wltlib.mkdirs();
        // A 102 x 126 bitmap like the one photo decoding writes; saveMyBitmap must keep that size
        // when it writes zp.png.
        ImageIO.write(new BufferedImage(102, 126, BufferedImage.TYPE_INT_RGB), "bmp", new File(wltlib, "zp.bmp"));
        ExcelUtlis.saveMyBitmap();
        BufferedImage png = ImageIO.read(new File(wltlib, "zp.png"));
        assertEquals(102, png.getWidth());
        assertEquals(126, png.getHeight());
    }

    @Test
    public void exportsCards() throws Exception {
        wltlib.mkdirs();
        ExcelUtlis.createXls(ctx);
        assertTrue(ExcelUtlis.addAllContent(ctx, Arrays.asList(card("A", 0xFF0000), card("B", 0))));
        assertTrue(ExcelUtlis.addContent(ctx, card("D", 0x00FF00)));
        // Adding again reuses the same file rather than making a second one.
        assertEquals(1, wltlib.list((dir, name) -> name.matches("[^:]+_idcard\\.xls")).length);

        Sheet sheet = sheet();
        assertArrayEquals(new String[] {"读卡时间", "姓名", "性别", "民族", "出生日期", "住址", "最新地址", "身份证号",
                "签证机关", "有效期", "指纹信息", "指纹比对", "人脸比对", "头像"}, row(sheet, 0));
        // Only 13 text cells: the 头像 column holds an image, not text.
        assertArrayEquals(new String[] {"2026-12-16 10:00:00", "张三", "男", "汉", "19900101", "北京市东城区", "新住址",
                "A", "北京市公安局", "2020.01.15-2040.01.15", "指位：右手拇指。指纹质量：90 \n\n身份证无指纹 \n",
                "未比对", "未比对"}, row(sheet, 1));
        assertEquals("B", sheet.getCell(7, 2).getContents());
        assertEquals("D", sheet.getCell(7, 3).getContents());
        // Header plus the rows for A, B and D.
        assertEquals(4, sheet.getRows());

        // B has no photo, so only A and D get images; A's image sits in column 13 of A's own row.
        assertEquals(2, sheet.getNumberOfImages());
        Image image = sheet.getDrawing(0);
        assertEquals(13, (int) image.getColumn());
        assertEquals(1, (int) image.getRow());
        assertArrayEquals(photo("A"), image.getImageData());
        assertEquals(3, (int) sheet.getDrawing(1).getRow());

        IDCardInfo noFp = card("C", 0);
        noFp.setFpDate(null);
        // A card with no fingerprint data is refused.
        assertFalse(ExcelUtlis.addContent(ctx, noFp));
    }

    @Test
    public void updatesCompareResults() throws Exception {
        wltlib.mkdirs();
        ExcelUtlis.createXls(ctx);
        IDCardInfo b = card("B", 0);
        ExcelUtlis.addAllContent(ctx, Arrays.asList(card("A", 0), b));
        String[] before = row(sheet(), 2);
        b.setFpbd("指纹比对通过");
        b.setFacebd("人脸比对失败");
        // upate finds the row by card number; an unknown number returns false.
        assertTrue(ExcelUtlis.upate(b));
        assertFalse(ExcelUtlis.upate(card("X", 0)));

        Sheet sheet = sheet();
        before[11] = "指纹比对通过";
        before[12] = "人脸比对失败";
        // Only columns 11 and 12 change, and only in B's row.
        assertArrayEquals(before, row(sheet, 2));
        assertEquals("未比对", sheet.getCell(11, 1).getContents());
    }

    @Test
    public void findsAndDeletes() throws Exception {
        wltlib.mkdirs();
        ExcelUtlis.createXls(ctx);
        IDCardInfo b = card("B", 0x00FF00);
        ExcelUtlis.addAllContent(ctx, Arrays.asList(card("A", 0xFF0000), card("N", 0), b, card("C", 0x0000FF),
                card("D", 0xFFFF00)));
        // Row 3, because the header is at 0, then A, N and B.
        assertEquals(3, ExcelUtlis.Contains(b));

        assertTrue(ExcelUtlis.dele(ctx, b));
        assertEquals(-1, ExcelUtlis.Contains(b));
        Sheet sheet = sheet();
        // Deleting B moves the later rows up, so C is now at row 3.
        assertEquals("C", sheet.getCell(7, 3).getContents());
        assertEquals(3, sheet.getNumberOfImages());
        String[] ids = {"A", "C", "D"};
        int[] rows = {1, 3, 4};
        // The remaining images keep their own photos and follow their rows: A at 1, C at 3, D at
        // 4.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(rows[i], (int) sheet.getDrawing(i).getRow());
            assertArrayEquals(photo(ids[i]), sheet.getDrawing(i).getImageData());
        }

        IDCardInfo unknown = card("X", 0);
        assertEquals(-1, ExcelUtlis.Contains(unknown));
        assertFalse(ExcelUtlis.dele(ctx, unknown));
        // The failed delete leaves the header and four rows.
        assertEquals(5, sheet().getRows());
    }
}
