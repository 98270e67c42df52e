package com.zalsalin.melvivio.util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * "search.db": the category table filled from the server's category feed, and the search history.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	static final String CATEGORY_TABLE = "t_category";
	static final String HISTORY_TABLE = "t_search_history";

	public DatabaseHelper(Context context) {
		super(context, "search.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + CATEGORY_TABLE
				+ " (_id integer primary key autoincrement, parentId integer, name varchar, subscribeId integer, smallImage varchar)");
		db.execSQL("create table if not exists " + HISTORY_TABLE
				+ " (_id integer primary key autoincrement, keyword varchar)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
