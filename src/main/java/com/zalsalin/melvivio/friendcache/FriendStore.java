/*
 * Stores friend records from Option objects in the weiboUser table of the database opened through
 * CollectDbHelper, and reads them back as lists of Option. Because the helper creates no tables,
 * recreateTable must run first on a new database. The read methods map columns back by position,
 * so they rely on the column order used by the create statement. Each public method opens a
 * database from the helper and closes it on its normal path, and all but updateFriend catch and
 * print exceptions instead of throwing them.
 */
package com.zalsalin.melvivio.friendcache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalsalin.melvivio.model.Option;
import com.zalsalin.melvivio.util.Logger;

import java.util.ArrayList;

public final class FriendStore {
	private Context context;
	/**
	 * Concatenated into every SQL string below, including the quoted literal in tableExists, so it
	 * must remain a plain SQLite identifier.
	 */
	private String tableName;
	private CollectDbHelper dbHelper;

	public FriendStore(Context context) {
		this.context = context;
		tableName = "weiboUser";
		dbHelper = new CollectDbHelper(context);
	}

	private static void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	/**
	 * Counts rows by fetching them all and taking the cursor's count. Returns 0 if the query
	 * throws, for example when the table is missing.
	 */
	private int countFriends() {
		int result = 0;
		try {
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			Cursor cursor_cnt = database.rawQuery("select * from " + this.tableName, null);
			result = cursor_cnt.getCount();
			closeCursor(cursor_cnt);
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Does nothing for a null Option. Exceptions are printed and logged, so the caller cannot tell
	 * whether the row was written.
	 */
	public void insertFriend(Option fo) {
		if( fo != null ) {
			try {
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				// uid is the primary key. SQLiteDatabase.insert returns -1 on a duplicate instead
				// of throwing, so the result is checked before logging the insert.
				values.put("uid", fo.sequence);
				values.put("name", fo.label);
				values.put("userid", fo.tag);
				values.put("relation", fo.priority);
				// The char becomes a one-character string, so charAt(0) in the read methods
				// succeeds on rows written here.
				values.put("firstPinying", fo.separator + "");
				values.put("allpinyin", fo.prefix);
				values.put("cuiniaoName", fo.suffix);
				
				long rowId = database.insert(this.tableName, null, values);
				if (rowId == -1) {
					Logger.log("weibo", "insert failed cid = " + fo.sequence);
				} else {
					Logger.log("weibo", "insert cid = " + fo.sequence);
				}
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.log("coll", "insert e =" + e.toString() );
			}
		}
	}
	
	/**
	 * Clears an existing table instead of dropping it, so a table created with an older column
	 * list keeps that list. The CREATE below only takes effect when the table is missing.
	 */
	public void recreateTable() {
		try {
			if( tableExists() ) {
				// table already exists: clear its rows
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				int res = database.delete(this.tableName, null, null);
				Logger.log("coll", "result = " + res);
				database.close();
			}
			try {
				// This column order fixes the indices 0 to 6 that the read methods use with select
				// *. SQLite treats varchar2(15) and char(1) as text types and does not enforce
				// their lengths, and INT8 gives uid integer affinity.
				String sql = "create table if not exists " + this.tableName + "(uid INT8 PRIMARY KEY,"
						+ "name varchar2(15)  not null, "
						+ "userid varchar2(15)  not null, "
						+ "relation integer, "
						+ "firstPinying char(1), "
						+ "allpinyin varchar2(15), "
						+ "cuiniaoName varchar2(15) "
						+ ")";

				SQLiteDatabase database = dbHelper.getWritableDatabase();
				database.execSQL(sql);
				database.close();
			} catch( Exception err ) {
				err.printStackTrace();
			}
			int cnt = countFriends();
			Logger.log("coll", "cnt = " + cnt);
		} catch( Exception err ) {
			err.printStackTrace();
		}
	}
	
	/**
	 * Returns rows with relation 1 ordered by firstPinying. With no rows, or after an exception,
	 * it returns whatever was already added, which may be nothing.
	 */
	public ArrayList getFriends() {
		ArrayList friends = new ArrayList();
		try {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			database = dbHelper.getReadableDatabase();
			cursor = database.rawQuery("select * from " + this.tableName 
					+ " where relation = 1 "
					+ " order by firstPinying", null);

			if (cursor.getCount() == 0) {
				closeCursor(cursor);
				database.close();
			} else {
				// A non-empty cursor is moved to its first row, and each row is read before
				// moveToNext is called, so every row, including the last, is added once.
				cursor.moveToFirst();
				while( true ) {
					Option fo = new Option();
					fo.sequence = cursor.getLong(0);
					fo.label = cursor.getString(1);
					fo.tag = cursor.getString(2);
					fo.priority = cursor.getInt(3);
					// charAt(0) throws on a null or empty firstPinying, which the column allows.
					// The outer catch then ends the read, and the rows added before that point
					// stay in the list.
					fo.separator = cursor.getString(4).charAt(0);
					fo.prefix = cursor.getString(5);
					fo.suffix = cursor.getString(6);
					
	
					Logger.log("weibo", "friend : username = " + fo.label);
					Logger.log("weibo", "friend : firstPinying = " + "firstPinying");
	
					friends.add(fo);
					
					if(!cursor.moveToNext()) {
						break;
					}
				}

				closeCursor(cursor);
				database.close();
			}
		} catch( Exception err ) {
			err.printStackTrace();
		}
		return friends;
	}
	
	/**
	 * Same as getFriends but selects rows whose relation is 0.
	 */
	public ArrayList getNonFriends() {
		ArrayList friends = new ArrayList();
		try {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			database = dbHelper.getReadableDatabase();
			cursor = database.rawQuery("select * from " + this.tableName 
					+ " where relation = 0 "
					+ " order by firstPinying", null);

			if (cursor.getCount() == 0) {
				closeCursor(cursor);
				database.close();
			} else {
				cursor.moveToFirst();
				while( true ) {
					Option fo = new Option();
					fo.sequence = cursor.getLong(0);
					fo.label = cursor.getString(1);
					fo.tag = cursor.getString(2);
					fo.priority = cursor.getInt(3);
					fo.separator = cursor.getString(4).charAt(0);
					fo.prefix = cursor.getString(5);
					fo.suffix = cursor.getString(6);
					
	
					Logger.log("weibo", "no friend : username = " + fo.label);
					Logger.log("weibo", "no friend : firstPinying = " + "firstPinying");
	
					friends.add(fo);
					
					if(!cursor.moveToNext()) {
						break;
					}
				}

				closeCursor(cursor);
				database.close();
			}
		} catch( Exception err ) {
			err.printStackTrace();
		}
		return friends;
	}
	
	/**
	 * Same as getFriends but selects rows whose relation is -1.
	 */
	public ArrayList getNonCuiniaoFriends() {
		ArrayList friends = new ArrayList();
		try {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			database = dbHelper.getReadableDatabase();
			cursor = database.rawQuery("select * from " + this.tableName 
					+ " where relation = -1 "
					+ " order by firstPinying", null);

			if (cursor.getCount() == 0) {
				closeCursor(cursor);
				database.close();
			} else {
				cursor.moveToFirst();
				while( true ) {
					Option fo = new Option();
					fo.sequence = cursor.getLong(0);
					fo.label = cursor.getString(1);
					fo.tag = cursor.getString(2);
					fo.priority = cursor.getInt(3);
					fo.separator = cursor.getString(4).charAt(0);
					fo.prefix = cursor.getString(5);
					fo.suffix = cursor.getString(6);
					
	
					Logger.log("weibo", "no cuiniao : username = " + fo.label);
					Logger.log("weibo", "no cuiniao : firstPinying = " + "firstPinying");
	
					friends.add(fo);
					
					if(!cursor.moveToNext()) {
						break;
					}
				}

				closeCursor(cursor);
				database.close();
			}
		} catch( Exception err ) {
			err.printStackTrace();
		}
		return friends;
	}
	
	/**
	 * Matches text as a substring of name, firstPinying or allpinyin, with no relation filter and
	 * no ordering. The values are bound as parameters, but % and _ inside text still act as LIKE
	 * wildcards. For text "li" each pattern is %li%, and an empty text gives %%, which matches any
	 * non-null value.
	 */
	public ArrayList searchFriends(String text) {
		ArrayList friends = new ArrayList();
		try {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			database = dbHelper.getReadableDatabase();
			String where[] = {
					"%" + text + "%",
					"%" + text + "%",
					"%" + text + "%",
			};
			cursor = database.rawQuery("select * from " + this.tableName 
					+ " where (name like ?"
					+ " or firstPinying like ?"
					+ " or allpinyin like ?" 
					+ " ) ", where);

			if (cursor.getCount() == 0) {
				closeCursor(cursor);
				database.close();
			} else {
				cursor.moveToFirst();
				while( true ) {
					Option fo = new Option();
					fo.sequence = cursor.getLong(0);
					fo.label = cursor.getString(1);
					fo.tag = cursor.getString(2);
					fo.priority = cursor.getInt(3);
					fo.separator = cursor.getString(4).charAt(0);
					fo.prefix = cursor.getString(5);
					fo.suffix = cursor.getString(6);
					
	
					Logger.log("weibo", "no friend : username = " + fo.label);
					Logger.log("weibo", "no friend : firstPinying = " + "firstPinying");
	
					friends.add(fo);
					
					if(!cursor.moveToNext()) {
						break;
					}
				}

				closeCursor(cursor);
				database.close();
			}
		} catch( Exception err ) {
			err.printStackTrace();
			Logger.log("weibo", "exp =" + err.toString() );
		}
		return friends;
	}
	
	/**
	 * Sets relation, userid and cuiniaoName on the row with this uid and returns the count of rows
	 * changed, which is 0 when no row matches. It catches nothing, so database errors reach the
	 * caller.
	 */
	public int updateFriend(long uid, int relation, String username, String cuiniaoName) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("relation", relation);
		values.put("userid", username);
		values.put("cuiniaoName", cuiniaoName);

		String[] whereArgs = { "" + uid };
		int x = database.update(this.tableName, values, "uid = ?", whereArgs);
		database.close();
		
		return x;
	}
	
	/**
	 * Looks the name up in sqlite_master. A null name or any exception gives false, and the
	 * finally block closes the cursor and the database on every path.
	 */
	private boolean tableExists() {
		int result = 0;
		boolean bret = false;
		if( this.tableName == null ) {
			return false;
		} else {
			SQLiteDatabase checkDB = null;
			Cursor cursor = null;

			try {
				checkDB = dbHelper.getReadableDatabase();
				String sql = "select count(*) as c from Sqlite_master  where type ='table' and name ='"
						+ this.tableName.trim() + "' ";
				cursor = checkDB.rawQuery(sql, null);
				if (cursor.moveToNext()) {
					result = cursor.getInt(0);
					if (result > 0)
						bret = true;
				}
			} catch (Exception err) {
			} finally {
				if (cursor != null)
					cursor.close();
				if (checkDB != null)
					checkDB.close();
				checkDB = null;
				cursor = null;
			}
		}
		return bret;
	}
}
