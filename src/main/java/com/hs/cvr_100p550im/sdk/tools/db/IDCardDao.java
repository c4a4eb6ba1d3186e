/*
 * Stores swiped ID card records in the idcard table through DBHelper and reads them back as
 * IDCardInfo objects. addInfo and upadate map the same card fields onto columns, stamp the current
 * time in swingCardTime and turn the two byte arrays into strings with ByteUtlis. getAllInfos and
 * getInfos rebuild the objects column by column and convert those strings back to bytes. Contains,
 * upadate and DelInfo find rows by the idcard column, and each call asks DBHelper for its own
 * database handle.
 */
package com.hs.cvr_100p550im.sdk.tools.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.hs.cvr_100p550im.sdk.ByteUtlis;
import com.hs.cvr_100p550im.sdk.IDCardInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IDCardDao {
	private DBHelper helper;
	private SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
	/**
	 * Formats the moment of each insert or update into swingCardTime, which getAllInfos and
	 * getInfos hand back as the read-card time.
	 */
	private SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SharedPreferences sp;

	public IDCardDao(Context ctx) {
		helper = new DBHelper(ctx);
		sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);

	}

	/**
	 * 添加
	 *
	 * @param idc
	 * @return -1为失败
	 */
	public int addInfo(IDCardInfo idc) {
		int i = -1;
		ContentValues values = new ContentValues();
		SQLiteDatabase db = helper.getWritableDatabase();
		values.put("swingCardTime", df2.format(new Date()));
		values.put("name", idc.getPeopleName());
		values.put("sex", idc.getSex());
		values.put("people", idc.getPeople());
		values.put("birthDay", idc.getBirthDay());
		values.put("address", idc.getAddr());
		values.put("idcard", idc.getIDCard());
		values.put("department", idc.getDepartment());

		// strartDate is spelled the same way in both query methods; renaming it in only one place
		// breaks the round trip.
		values.put("strartDate", idc.getStrartDate());
		values.put("endDate", idc.getEndDate());

		Log.e("wltdata", ByteUtlis.bytesToHexStr(idc.getwltdata()));

		// Byte arrays are stored as strings from ByteUtlis.bytesToHexStr and turned back with
		// hexStrToBytes when read, so the two conversions must stay paired.
		values.put("wltdata", ByteUtlis.bytesToHexStr(idc.getwltdata()));
		values.put("fpDate", ByteUtlis.bytesToHexStr(idc.getFpDate()));
		// New rows always start with blacklist "0"; only upadate writes any other value.
		values.put("blacklist", "0");

		// SQLiteDatabase.insert yields the new row ID, or -1 when the row could not be inserted,
		// and the cast to int keeps that -1.
		i = (int) db.insert("idcard", null, values);
		db.close();
		return i;
	}

	/**
	 *
	 * @param idc
	 * @param blacklist
	 * @return
	 */
	public int upadate(IDCardInfo idc, String blacklist) {

		// Rewrites every column of each row whose idcard equals the card's number, including a
		// fresh swingCardTime and the caller's blacklist value.
		int i = -1;
		ContentValues values = new ContentValues();
		SQLiteDatabase db = helper.getWritableDatabase();
		values.put("swingCardTime", df2.format(new Date()));
		values.put("name", idc.getPeopleName());
		values.put("sex", idc.getSex());
		values.put("people", idc.getPeople());
		values.put("birthDay", idc.getBirthDay());
		values.put("address", idc.getAddr());
		values.put("idcard", idc.getIDCard());
		values.put("department", idc.getDepartment());

		values.put("strartDate", idc.getStrartDate());
		values.put("endDate", idc.getEndDate());

		Log.e("wltdata", ByteUtlis.bytesToHexStr(idc.getwltdata()));

		values.put("wltdata", ByteUtlis.bytesToHexStr(idc.getwltdata()));
		values.put("fpDate", ByteUtlis.bytesToHexStr(idc.getFpDate()));
		values.put("blacklist", blacklist);
		// Returns the count of rows changed, so 0 means no row had this number, and nothing is
		// inserted in that case.
		i = db.update("idcard", values, "idcard=?", new String[] { idc.getIDCard() });
		db.close();
		return i;
	}

	/**
	 * 获取所有
	 *
	 * @return
	 */
	public List<IDCardInfo> getAllInfos() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// With no selection or order, every row comes back with all its columns in the database's
		// own order.
		Cursor cursor = db.query("idcard", null, null, null, null, null, null);
		List<IDCardInfo> infos = new ArrayList<IDCardInfo>();
		while (cursor.moveToNext()) {
			IDCardInfo info = new IDCardInfo();
			info.setPeopleName(cursor.getString(cursor.getColumnIndex("name")));
			info.setSex(cursor.getString(cursor.getColumnIndex("sex")));
			info.setPeople(cursor.getString(cursor.getColumnIndex("people")));
			info.setBirthDay(cursor.getString(cursor.getColumnIndex("birthDay")));
			info.setAddr(cursor.getString(cursor.getColumnIndex("address")));
			info.setIDCard(cursor.getString(cursor.getColumnIndex("idcard")));
			info.setDepartment(cursor.getString(cursor.getColumnIndex("department")));
			info.setStrartDate(cursor.getString(cursor.getColumnIndex("strartDate")));
			info.setEndDate(cursor.getString(cursor.getColumnIndex("endDate")));

			String wlt = cursor.getString(cursor.getColumnIndex("wltdata"));
			info.setwltdata(ByteUtlis.hexStrToBytes(wlt));

			String fp = cursor.getString(cursor.getColumnIndex("fpDate"));
			info.setFpDate(ByteUtlis.hexStrToBytes(fp));
			info.setReadCardTime(cursor.getString(cursor.getColumnIndex("swingCardTime")));
			infos.add(info);
		}
		cursor.close();
		db.close();
		return infos;
	}

	/**
	 * 查询
	 *
	 * @return
	 */

	public List<IDCardInfo> getInfos(String where, String[] value) {
		// where is a selection whose ? placeholders are filled from value in order, e.g.
		// "idcard=?" with {"123"}; a null where returns all rows, as getAllInfos does.
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("idcard", null, where, value, null, null, null);
		List<IDCardInfo> infos = new ArrayList<IDCardInfo>();
		while (cursor.moveToNext()) {
			IDCardInfo info = new IDCardInfo();
			info.setPeopleName(cursor.getString(cursor.getColumnIndex("name")));
			info.setSex(cursor.getString(cursor.getColumnIndex("sex")));
			info.setPeople(cursor.getString(cursor.getColumnIndex("people")));
			info.setBirthDay(cursor.getString(cursor.getColumnIndex("birthDay")));
			info.setAddr(cursor.getString(cursor.getColumnIndex("address")));
			info.setIDCard(cursor.getString(cursor.getColumnIndex("idcard")));
			info.setDepartment(cursor.getString(cursor.getColumnIndex("department")));
			info.setStrartDate(cursor.getString(cursor.getColumnIndex("strartDate")));
			info.setEndDate(cursor.getString(cursor.getColumnIndex("endDate")));

			String wlt = cursor.getString(cursor.getColumnIndex("wltdata"));
			info.setwltdata(ByteUtlis.hexStrToBytes(wlt));

			String fp = cursor.getString(cursor.getColumnIndex("fpDate"));
			info.setFpDate(ByteUtlis.hexStrToBytes(fp));
			info.setReadCardTime(cursor.getString(cursor.getColumnIndex("swingCardTime")));
			infos.add(info);
		}
		cursor.close();
		db.close();
		return infos;
	}

	/**
	 * 判断是否存在
	 *
	 * @param ic
	 * @return
	 */
	public boolean Contains(IDCardInfo ic) {
		SQLiteDatabase db = helper.getReadableDatabase();
		boolean flag = false;
		// True as soon as one row has this idcard; the name of that first row is logged.
		Cursor cursor = db.rawQuery("select * from idcard where idcard=? ", new String[] { ic.getIDCard() });
		if (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("name"));
			Log.e("DB", name);
			flag = true;
		}
		cursor.close();
		db.close();
		return flag;
	}

	/**
	 * 删除idcard信息表中身份证号数据
	 *
	 * @param ic
	 * @return
	 */
	public int DelInfo(IDCardInfo ic) {
		// Deletes every row with this idcard and returns how many were removed, 0 when none
		// matched.
		SQLiteDatabase db = helper.getReadableDatabase();
		return db.delete("idcard", "idcard=?", new String[] { ic.getIDCard() });
	}

}
