/*
 * Checks whether a card's ID number appears in the blacklisttable table of the SQLite database
 * opened through DBHelper.
 */
package com.hs.cvr_100p550im.sdk.tools.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.hs.cvr_100p550im.sdk.IDCardInfo;

public class BlackDao {
	private DBHelper helper;

	public BlackDao(Context ctx) {
		helper = new DBHelper(ctx);

	}

	/**
	 * 判断是否存在
	 * @param ic
	 * @return
	 */
	public boolean Contains(IDCardInfo ic) {
		SQLiteDatabase db = helper.getReadableDatabase();
		boolean flag = false;
		// Parameterised lookup on the idcard column; only the first matching row is looked at, so
		// duplicate rows still just give true.
		Cursor cursor = db.rawQuery("select * from blacklisttable where idcard=? ", new String[] { ic.getIDCard() });
		if (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("name"));
			Log.e("DB", name);
			flag = true;
		}
		cursor.close();
		db.close();
		return flag;
	}
}
