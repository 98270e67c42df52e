/*
 * Manages the shopCollect table through WeiboFriendDbHelper, with each step opening and closing
 * its own database handle. The only public entry, recreateTable, empties the table if it exists,
 * creates it if it does not, and logs the resulting row count. getCount and tableExists serve only
 * that sequence. Errors are printed and swallowed rather than thrown.
 */
package com.zalsalin.melvivio.friendcache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalsalin.melvivio.util.Logger;

public final class ShopCollectStore {
    private WeiboFriendDbHelper dbHelper;
    private Context context;
    private String tableName;

    public ShopCollectStore(Context context) {
        this.context = context;
        this.tableName = "shopCollect";
        this.dbHelper = new WeiboFriendDbHelper(context);
    }

    /**
     * Counts by loading every row into a cursor; returns 0 when the query fails.
     */
    private int getCount() {
        int count = 0;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            String sql = "select * from " + this.tableName;
            Cursor cursor = db.rawQuery(sql, null);
            count = cursor.getCount();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
            return count;
        }
        catch (Exception e) {
            e.printStackTrace();
            return count;
        }
    }

    /**
     * Uses the same sqlite_master lookup as BabyCollectStore. It returns false on any Exception,
     * and other Throwables are rethrown after the cursor and handle are closed.
     */
    private boolean tableExists() {
        boolean exists = false;
        if (this.tableName == null) return false;
        String sql = "select count(*) as c from Sqlite_master  where type ='table' and name ='" + this.tableName.trim() + "' ";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                exists = true;
            }
        }
        catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            return exists;
        } catch (Throwable t) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            throw t;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
        return exists;
    }

    /**
     * Deletes the rows rather than dropping the table, and the create statement uses if not
     * exists, so an existing table keeps its columns. A failed create is printed, and the count is
     * still read and logged.
     */
    public final void recreateTable() {
        try {
            if (this.tableExists()) {
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                String table = this.tableName;
                int deleted = db.delete(table, null, null);
                Logger.log("coll", "result = " + deleted);
                db.close();
            }
            try {
                // shopId is the primary key, and the other four columns are declared not null, so
                // inserts must supply all of them.
                String sql = "create table if not exists " + this.tableName + "(shopId INT8 PRIMARY KEY,shopName varchar2(15)  not null, picPath varchar2(15)  not null, shopCredit varchar2(5)  not null, orderidx integer not null )";
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                db.execSQL(sql);
                db.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            int count = this.getCount();
            Logger.log("coll", "cnt = " + count);
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
