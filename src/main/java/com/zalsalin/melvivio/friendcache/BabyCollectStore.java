/*
 * Persists a list of collected items in one SQLite table, babyCollect, reached through
 * WeiboFriendDbHelper. Writers map an ItemInfo, or loose values, to a row keyed by cid, and getAll
 * maps rows back to ItemInfo objects by column position in ascending orderidx order. Every method
 * opens its own database handle and closes it before returning on its normal path. Each public
 * method catches exceptions, prints or logs them and falls back to a default rather than throwing.
 * clearAll empties the table and then calls createTable, so after it the table exists and is ready
 * for inserts.
 */
package com.zalsalin.melvivio.friendcache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalsalin.melvivio.data.ItemInfo;
import com.zalsalin.melvivio.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class BabyCollectStore {
    private WeiboFriendDbHelper dbHelper;
    private Context context;
    /**
     * Set to babyCollect by the constructor; every query concatenates it directly into the SQL
     * text.
     */
    private String tableName;

    public BabyCollectStore(Context context) {
        this.context = context;
        this.tableName = "babyCollect";
        this.dbHelper = new WeiboFriendDbHelper(context);
    }

    /**
     * Tolerates a null or already closed cursor, so callers can use it on any path.
     */
    private static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Asks sqlite_master how many tables carry this name, and a count above zero means the table
     * exists. Any Exception yields false after closing whatever was opened, while other Throwables
     * are rethrown after the same cleanup.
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
     * Creates the table only when it is absent, so an existing table keeps its schema and rows; a
     * failure is printed and otherwise ignored.
     */
    public final void createTable() {
        try {
            // This column order fixes the positions that getAll, getMaxCid and getMaxOrderIdx
            // read: cid 0, price 1, isPlayable 2, orderidx 3, type 4, infoType 5, infoUrl 6,
            // proName 7, avdInfoId 8.
            String sql = "create table if not exists " + this.tableName + "(cid long PRIMARY KEY,price varchar2(15)  not null, isPlayable integer  not null, orderidx integer not null, type integer not null, infoType integer not null, infoUrl varchar,proName varchar2(10)  not null, avdInfoId long )";
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.execSQL(sql);
            db.close();
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * A null item is ignored. ItemInfo.name must parse as a long, so "1024" becomes cid 1024,
     * while "abc" throws NumberFormatException, which is caught and logged, and nothing is
     * inserted.
     */
    public final void insertItem(ItemInfo itemInfo, int orderIdx) {
        if (itemInfo == null) return;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("cid", Long.parseLong(itemInfo.name));
            contentValues.put("price", itemInfo.value);
            // SQLite matches column names without regard to case, so orderIdx fills the orderidx
            // column.
            contentValues.put("orderIdx", orderIdx);
            // Booleans are stored as 1 or 0, and getAll treats only 1 as true.
            contentValues.put("isPlayable", itemInfo.checked ? 1 : 0);
            contentValues.put("type", itemInfo.getPageNo());
            contentValues.put("infoType", itemInfo.getPageCount());
            contentValues.put("infoUrl", itemInfo.getExtra());
            contentValues.put("proName", itemInfo.getTitle());
            contentValues.put("avdInfoId", itemInfo.getTimestamp());
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            // SQLiteDatabase.insert reports a constraint failure, such as a duplicate cid or a
            // null price or proName, by returning -1 instead of throwing. Such a row is skipped
            // without an error, and the insert log line still runs.
            db.insert(this.tableName, null, contentValues);
            Logger.log("coll", "insert cid = " + itemInfo.name);
            db.close();
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger.log("coll", "insert e =" + e.toString());
        }
    }

    /**
     * Binds cid as a string argument. The number of rows removed, 0 when the cid is absent, goes
     * to the log.
     */
    public final void deleteItem(String cid) {
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            String[] whereArgs = new String[]{cid};
            Logger.log("coll", "delCid = " + cid + "delresult = " + db.delete(this.tableName, "cid = ?", whereArgs));
            db.close();
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Uses the same row mapping as insertItem but takes separate values, storing pageNo in type
     * and pageCount in infoType. An unparsable cid is caught and nothing is written.
     */
    public final void insertRecord(String cid, String price, boolean isPlayable, int orderIdx, int pageNo, int pageCount, String url, String goodsName, long timestamp) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("cid", Long.parseLong(cid));
            contentValues.put("price", price);
            contentValues.put("orderIdx", orderIdx);
            contentValues.put("isPlayable", isPlayable ? 1 : 0);
            contentValues.put("type", pageNo);
            contentValues.put("infoType", pageCount);
            contentValues.put("infoUrl", url);
            contentValues.put("proName", goodsName);
            contentValues.put("avdInfoId", timestamp);
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.insert(this.tableName, null, contentValues);
            Logger.log("coll", "insert cid = cid");
            db.close();
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger.log("coll", "insert e =" + e.toString());
        }
    }

    /**
     * Deletes each listed cid in turn, without a transaction. If an element is not a String, the
     * cast fails part way and earlier deletions stay; finally closes the handle before the outer
     * catch prints the error.
     */
    public final void deleteItems(List list) {
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            try {
                for (int i = 0; i < list.size(); ++i) {
                    String[] whereArgs = new String[]{(String)list.get(i)};
                    Logger.log("coll", "bitchdelCid = cid" + "delresult = " + db.delete(this.tableName, "cid = ?", whereArgs));
                }
            } finally {
                db.close();
            }
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Deletes rows only when the table exists, then createTable makes sure the table is present.
     * The count read afterwards is only logged.
     */
    public final void clearAll() {
        try {
            int deleted;
            if (this.tableExists()) {
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                String table = this.tableName;
                deleted = db.delete(table, null, null);
                Logger.log("coll", "result = " + deleted);
                db.close();
            }
            this.createTable();
            int count = this.getCount();
            Logger.log("coll", "cnt = " + count);
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    // Returns the cid of the row with the highest orderIdx, or 0 when the table is empty.
    public final int getMaxCid() {
        // Stays 0 when the table is empty or the query fails, so callers cannot tell those cases
        // apart from a stored cid of 0.
        int result = 0;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + this.tableName + " order by orderIdx desc limit 0,1", null);
            if (cursor.getCount() == 0) {
                BabyCollectStore.closeCursor(cursor);
                db.close();
            } else {
                cursor.moveToFirst();
                result = cursor.getInt(0);
                Logger.log("coll", "finalCid = " + result);
                cursor.close();
                db.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads column 3, orderidx, from the row sorted highest first. With orderIdx values 2, 5 and 9
     * it returns 9, and it returns 0 for an empty table or a failure.
     */
    public final int getMaxOrderIdx() {
        int result = 0;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + this.tableName + " order by orderIdx desc limit 0,1", null);
            if (cursor.getCount() == 0) {
                BabyCollectStore.closeCursor(cursor);
                db.close();
            } else {
                cursor.moveToFirst();
                result = cursor.getInt(3);
                Logger.log("coll", "finalOrderIdx = " + result);
                cursor.close();
                db.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Works like getMaxOrderIdx but sorts ascending, so with orderIdx values 2, 5 and 9 it returns
     * 2.
     */
    public final int getFirstOrderIdx() {
        int result = 0;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + this.tableName + " order by orderIdx  limit 0,1", null);
            if (cursor.getCount() == 0) {
                BabyCollectStore.closeCursor(cursor);
                db.close();
            } else {
                cursor.moveToFirst();
                result = cursor.getInt(3);
                Logger.log("coll", "fristOrderIdx = " + result);
                cursor.close();
                db.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Counts by loading every row into a cursor rather than with count(*); returns 0 on failure.
     */
    public final int getCount() {
        int count = 0;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            String sql = "select * from " + this.tableName;
            Cursor cursor = db.rawQuery(sql, null);
            count = cursor.getCount();
            BabyCollectStore.closeCursor(cursor);
            db.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Builds ItemInfo objects in ascending orderidx order, reading columns by position; orderidx
     * itself, column 3, is not copied into the item. An empty table yields an empty list, and a
     * failure mid-loop returns the items read so far.
     */
    public final ArrayList getAll() {
        ArrayList arrayList = new ArrayList();
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            String sql = "select * from " + this.tableName + " order by orderIdx";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() == 0) {
                BabyCollectStore.closeCursor(cursor);
                db.close();
                return arrayList;
            }
            cursor.moveToFirst();
            do {
                ItemInfo itemInfo = new ItemInfo();
                // cid is read as a long and turned back into the decimal string that insertItem
                // parsed.
                itemInfo.name = String.valueOf(cursor.getLong(0));
                itemInfo.value = cursor.getString(1);
                itemInfo.checked = cursor.getInt(2) == 1;
                itemInfo.setPageNo(cursor.getInt(4));
                itemInfo.setPageCount(cursor.getInt(5));
                itemInfo.setExtra(cursor.getString(6));
                itemInfo.setTitle(cursor.getString(7));
                itemInfo.setTimestamp(cursor.getLong(8));
                arrayList.add(itemInfo);
            } while (cursor.moveToNext());
            BabyCollectStore.closeCursor(cursor);
            db.close();
            return arrayList;
        }
        catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }
}
