package com.zalsalin.melvivio.util.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The keywords searched before, newest first.
 */
public final class SearchHistoryStore {
	private final DatabaseHelper helper;

	public SearchHistoryStore(DatabaseHelper helper) {
		this.helper = helper;
	}

	public ArrayList<String> getKeywords() {
		ArrayList<String> keywords = new ArrayList<String>();
		Cursor cursor = helper.getReadableDatabase().query(DatabaseHelper.HISTORY_TABLE, new String[] { "keyword" },
				null, null, null, null, "_id desc");
		while (cursor.moveToNext()) {
			keywords.add(cursor.getString(0));
		}
		cursor.close();
		return keywords;
	}

	public boolean contains(String keyword) {
		Cursor cursor = helper.getReadableDatabase().query(DatabaseHelper.HISTORY_TABLE, new String[] { "keyword" },
				"keyword = ?", new String[] { keyword }, null, null, null);
		boolean found = cursor.getCount() > 0;
		cursor.close();
		return found;
	}

	public void add(String keyword) {
		ContentValues values = new ContentValues();
		values.put("keyword", keyword);
		helper.getWritableDatabase().insert(DatabaseHelper.HISTORY_TABLE, null, values);
	}

	public void clear() {
		helper.getWritableDatabase().delete(DatabaseHelper.HISTORY_TABLE, null, null);
	}
}
