package com.zalsalin.melvivio.friendcache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalsalin.melvivio.util.AppConfig;

public final class FriendsDbHelper extends SQLiteOpenHelper {
    public FriendsDbHelper(Context context) {
        // AppConfig.userId is part of the file name, so each value opens a separate database
        // file.
        super(context, "DBFriends" + "_" + AppConfig.userId + ".db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqlitedatabase) {

    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
        // Only the notes table is dropped, so other tables survive an upgrade.
        sqlitedatabase.execSQL("DROP TABLE IF EXISTS notes");
    }
}
