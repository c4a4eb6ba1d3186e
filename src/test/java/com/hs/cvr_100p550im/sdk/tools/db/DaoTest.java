/*
 * Checks the card-read and blacklist DAOs against the idcard.db schema from DBHelper, plus the
 * text file that BlackIDCardDao appends to. Card reads are saved, listed, queried, flagged, found
 * and deleted in turn. Blacklist rows are inserted straight into blacklisttable and then looked up
 * by card number.
 */
package com.hs.cvr_100p550im.sdk.tools.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hs.cvr_100p550im.sdk.IDCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static IDCardInfo card(String id) {
        IDCardInfo info = new IDCardInfo();
        info.setPeopleName("张三");
        info.setIDCard(id);
        info.setEndDate("长期");
        // The bytes 0x7F, 0x80 and 0xFF check that values around the sign boundary survive storage
        // in a text column.
        info.setwltdata(new byte[] {0, 1, (byte) 0x7F, (byte) 0x80, (byte) 0xFF});
        info.setFpDate(new byte[] {(byte) 0xAB, 0x10});
        return info;
    }

    @Test
    public void keepsCardReads() {
        IDCardDao dao = new IDCardDao(ctx);
        IDCardInfo card = card("110101199001011234");
        assertTrue(dao.addInfo(card) >= 0);

        List<IDCardInfo> all = dao.getAllInfos();
        assertEquals(1, all.size());
        IDCardInfo read = all.get(0);
        assertEquals("张三", read.getPeopleName());
        assertEquals("长期", read.getEndDate());
        assertArrayEquals(card.getwltdata(), read.getwltdata());
        assertArrayEquals(card.getFpDate(), read.getFpDate());
        // The read time was never set on the card, so saving it stamps the time.
        assertTrue(read.getReadCardTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // getInfos takes an SQL where clause and its arguments.
        List<IDCardInfo> found = dao.getInfos("idcard=?", new String[] {card.getIDCard()});
        assertArrayEquals(card.getwltdata(), found.get(0).getwltdata());
        assertEquals(0, dao.getInfos("idcard=?", new String[] {"X"}).size());

        // upadate writes the given value into the blacklist column and returns the number of rows
        // changed.
        assertEquals(1, dao.upadate(card, "1"));
        // Read back with raw SQL, because IDCardInfo has no field for that column.
        Cursor cursor = new DBHelper(ctx).getReadableDatabase().rawQuery("select blacklist from idcard", null);
        cursor.moveToNext();
        assertEquals("1", cursor.getString(0));
        cursor.close();

        assertTrue(dao.Contains(card));
        // DelInfo returns the number of rows removed.
        assertEquals(1, dao.DelInfo(card));
        assertFalse(dao.Contains(card));
    }

    @Test
    public void checksBlacklist() {
        SQLiteDatabase db = new DBHelper(ctx).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", "李四");
        values.put("sex", "女");
        values.put("idcard", "810000198502031234");
        values.put("info", "盗窃");
        db.insert("blacklisttable", null, values);
        db.close();

        assertTrue(new BlackDao(ctx).Contains(card("810000198502031234")));
        assertFalse(new BlackDao(ctx).Contains(card("110101199001011234")));
        // No close-guard errors means the Contains calls closed whatever they opened.
        assertEquals(0, ShadowCloseGuard.getErrors().size());
        BlackIDCardDao dao = new BlackIDCardDao(ctx);
        BlackInfo info = dao.getAllInfos(ctx).get(0);
        assertEquals("李四", info.getName());
        assertEquals("女", info.getSex());
        // Case_Type comes from the info column.
        assertEquals("盗窃", info.getCase_Type());
        assertTrue(dao.Contains(ctx, "810000198502031234"));
        assertFalse(dao.Contains(ctx, "110101199001011234"));
    }

    @Test
    public void appendsToBlacklistFile() throws Exception {
        // filePath is fixed when the class loads, under the external storage of that test
        Field field = BlackIDCardDao.class.getDeclaredField("filePath");
        // filePath is a private static field, so it is read here without an instance.
        field.setAccessible(true);
        File file = new File((String) field.get(null));
        file.getParentFile().mkdirs();
        // Deleting first makes the file start empty, so the expected text is exact.
        file.delete();

        BlackIDCardDao dao = new BlackIDCardDao(ctx);
        BlackInfo info = new BlackInfo();
        info.setName("李四");
        info.setIdcard("810000198502031234");
        assertTrue(dao.addInfo(info));
        info.setName("王五");
        info.setIdcard("110101199001011234");
        assertTrue(dao.addInfo(info));
        // Each addInfo appends a newline and then name;number, in the platform default charset.
        assertEquals("\n李四;810000198502031234\n王五;110101199001011234",
                new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset()));
    }
}
