package com.zalsalin.melvivio.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalsalin.melvivio.parser.SubscribeItem;

import java.util.ArrayList;

/** The subscriptions cached in "stroll.db", one row per subscribe id. */
public class StrollDatabase extends SQLiteOpenHelper {

	public StrollDatabase(Context context) {
		super(context, "stroll.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE subscribe (subscribeId INTEGER PRIMARY KEY, subscribeType INTEGER, subscribed INTEGER,"
				+ " defaultSubscribe INTEGER, smallImage TEXT, name TEXT, actionUrl TEXT, type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS subscribe");
		onCreate(db);
	}

	/** Inserts or replaces one subscription; true when written. */
	public boolean insert(long subscribeId, int subscribeType, boolean subscribed, boolean defaultSubscribe,
			String smallImage, String name, String actionUrl, int type) {
		ContentValues values = new ContentValues();
		values.put("subscribeId", subscribeId);
		values.put("subscribeType", subscribeType);
		values.put("subscribed", subscribed ? 1 : 0);
		values.put("defaultSubscribe", defaultSubscribe ? 1 : 0);
		values.put("smallImage", smallImage);
		values.put("name", name);
		values.put("actionUrl", actionUrl);
		values.put("type", type);
		return getWritableDatabase().replace("subscribe", null, values) != -1;
	}

	public void delete(long subscribeId) {
		getWritableDatabase().delete("subscribe", "subscribeId = ?", new String[] { String.valueOf(subscribeId) });
	}

	public boolean hasSubscribe(long subscribeId) {
		Cursor cursor = getReadableDatabase().query("subscribe", new String[] { "subscribeId" }, "subscribeId = ?",
				new String[] { String.valueOf(subscribeId) }, null, null, null);
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	public boolean isSubscribed(long subscribeId) {
		Cursor cursor = getReadableDatabase().query("subscribe", new String[] { "subscribeId" },
				"subscribeId = ? AND subscribed = 1", new String[] { String.valueOf(subscribeId) }, null, null, null);
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/** The subscribed rows, default subscriptions first. */
	public ArrayList queryAll() {
		ArrayList list = new ArrayList();
		Cursor cursor = getReadableDatabase().query("subscribe", null, "subscribed = 1", null, null, null,
				"defaultSubscribe DESC");
		try {
			while (cursor.moveToNext()) {
				SubscribeItem item = new SubscribeItem();
				item.setSubscribeId(cursor.getLong(cursor.getColumnIndex("subscribeId")));
				item.setSubscribeType(cursor.getInt(cursor.getColumnIndex("subscribeType")));
				item.setSubscribed(true);
				item.setDefaultSubscribe(cursor.getInt(cursor.getColumnIndex("defaultSubscribe")) == 1);
				item.setSmallImage(cursor.getString(cursor.getColumnIndex("smallImage")));
				item.setName(cursor.getString(cursor.getColumnIndex("name")));
				item.setActionUrl(cursor.getString(cursor.getColumnIndex("actionUrl")));
				item.setType(cursor.getInt(cursor.getColumnIndex("type")));
				list.add(item);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
