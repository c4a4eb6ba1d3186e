/*
 * Opens idcard.db at schema version 1 and creates both tables the first time the database is
 * opened; every column is text.
 */
package com.hs.cvr_100p550im.sdk.tools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the card database: table idcard holds each card read, table blacklisttable the blacklist.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context ctx) {
		super(ctx, "idcard.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Photo and fingerprint bytes go into the text columns wltdata and fpDate; the blacklist
		// column is set by IDCardDao.upadate.
		db.execSQL("create table idcard (swingCardTime text, name text, sex text, people text, birthDay text, address text, idcard text, department text, strartDate text, endDate text, wltdata text, fpDate text, blacklist text)");
		db.execSQL("create table blacklisttable (name text, sex text, idcard text, info text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
