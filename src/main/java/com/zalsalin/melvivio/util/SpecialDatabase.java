package com.zalsalin.melvivio.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalsalin.melvivio.parser.SpecialItem;

import java.util.ArrayList;
import java.util.List;

/** The special topics cached in "special.db", one row per special id. */
public class SpecialDatabase extends SQLiteOpenHelper {

	public SpecialDatabase(Context context) {
		super(context, "special.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE special (specId INTEGER PRIMARY KEY, specType INTEGER, specImage TEXT,"
				+ " specName TEXT, specDescribe TEXT, updateDate INTEGER, endDate INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS special");
		onCreate(db);
	}

	/** Inserts or replaces each special; returns how many were written. */
	public int insertAll(List list) {
		SQLiteDatabase db = getWritableDatabase();
		int count = 0;
		for (Object o : list) {
			SpecialItem item = (SpecialItem) o;
			ContentValues values = new ContentValues();
			values.put("specId", item.getSpecId());
			values.put("specType", item.getSpecType());
			values.put("specImage", item.getSpecImage());
			values.put("specName", item.getSpecName());
			values.put("specDescribe", item.getSpecDescribe());
			values.put("updateDate", item.getUpdateDate());
			values.put("endDate", item.getEndDate());
			if (db.replace("special", null, values) != -1) {
				count++;
			}
		}
		return count;
	}

	public int getCount() {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM special", null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** Deletes the specials whose ids are listed, comma separated ("1,2,3"). */
	public void deleteByIds(String ids) {
		SQLiteDatabase db = getWritableDatabase();
		for (String id : ids.split(",")) {
			db.delete("special", "specId = ?", new String[] { id.trim() });
		}
	}

	/** All specials, newest update first. */
	public List queryAll() {
		List list = new ArrayList();
		Cursor cursor = getReadableDatabase().query("special", null, null, null, null, null, "updateDate DESC");
		try {
			while (cursor.moveToNext()) {
				SpecialItem item = new SpecialItem();
				item.setSpecId(cursor.getLong(cursor.getColumnIndex("specId")));
				item.setSpecType(cursor.getInt(cursor.getColumnIndex("specType")));
				item.setSpecImage(cursor.getString(cursor.getColumnIndex("specImage")));
				item.setSpecName(cursor.getString(cursor.getColumnIndex("specName")));
				item.setSpecDescribe(cursor.getString(cursor.getColumnIndex("specDescribe")));
				item.setUpdateDate(cursor.getLong(cursor.getColumnIndex("updateDate")));
				item.setEndDate(cursor.getLong(cursor.getColumnIndex("endDate")));
				list.add(item);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
