/*
 * Works with two separate blacklist stores. addInfo appends a name;idcard line to a text file on
 * external storage, while getAllInfos reads every row of the blacklisttable table through DBHelper
 * and Contains scans that list. Lines written by addInfo are never read by getAllInfos or
 * Contains.
 */
package com.hs.cvr_100p550im.sdk.tools.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class BlackIDCardDao {

	private DBHelper helper;

	public BlackIDCardDao(Context ctx) {
		helper = new DBHelper(ctx);

	}

	/**
	 * Resolved once when the class loads; if the wltlib directory does not exist, FileOutputStream
	 * throws and addInfo returns false.
	 */
	private static String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wltlib/black.txt";

	/**
	 * 添加
	 *
	 * @param idc
	 * @return true 成功 false 失败
	 */
	public boolean addInfo(BlackInfo idc) {
		boolean flag = true;
		BufferedWriter out = null;
		try {

			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true)));
			// Each record starts with a newline, so name "A" and number "123" append "\nA;123",
			// and a new file begins with an empty line.
			String conent = "\n" + idc.getName() + ";" + idc.getIdcard();
			out.write(conent);
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();

		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				flag = false;
				e.printStackTrace();
			}
		}
		return flag;

	}

	/**
	 * 获取所有
	 *
	 * @param ctx
	 * @return
	 */
	public List<BlackInfo> getAllInfos(Context ctx) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("blacklisttable", null, null, null, null, null, null);
		List<BlackInfo> infos = new ArrayList<BlackInfo>();
		while (cursor.moveToNext()) {
			BlackInfo info = new BlackInfo();
			info.setName(cursor.getString(cursor.getColumnIndex("name")));
			info.setSex(cursor.getString(cursor.getColumnIndex("sex")));
			info.setIdcard(cursor.getString(cursor.getColumnIndex("idcard")));
			// The table's info column is carried in the case type field.
			info.setCase_Type(cursor.getString(cursor.getColumnIndex("info")));
			infos.add(info);
		}
		cursor.close();
		db.close();
		return infos;
	}

	/**
	 * 判断是否存在
	 *
	 * @param ctx
	 *
	 * @param no
	 * @return
	 */
	public boolean Contains(Context ctx, String no) {
		List<BlackInfo> infos = getAllInfos(ctx);
		BlackInfo info = null;
		if (infos != null && infos.size() != 0) {
			for (int i = 0; i < infos.size(); i++) {
				info = infos.get(i);
				// Exact, case-sensitive match: the first hit returns true, and an empty table
				// returns false.
				if (info.getIdcard().equals(no)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}


}
