/*
 * Opens weibofriend.db at schema version 4 and creates no tables. When an older file is upgraded,
 * onUpgrade drops any babyCollect table and leaves the other tables in place.
 */
package com.zalsalin.melvivio.friendcache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class WeiboFriendDbHelper extends SQLiteOpenHelper {
	
	public WeiboFriendDbHelper(Context context) {
		super(context, "weibofriend" + ".db", null, 4);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		
	}


	@Override
	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
		if( i < 4 ) {
			String sql = "DROP TABLE IF EXISTS " + "babyCollect";
	        sqlitedatabase.execSQL(sql);
		}
    }
}
