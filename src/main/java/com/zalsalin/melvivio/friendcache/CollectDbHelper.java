/*
 * Opens the collect.db SQLite file at schema version 1 for FriendStore. onCreate builds no tables,
 * so FriendStore.recreateTable creates them, and onUpgrade only drops a notes table.
 */
package com.zalsalin.melvivio.friendcache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CollectDbHelper extends SQLiteOpenHelper {
	
	public CollectDbHelper(Context context) {
		super(context, "collect" + ".db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase sqlitedatabase) {

	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS notes");
	}
}
