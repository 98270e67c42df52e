package com.zalsalin.melvivio.friendcache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalsalin.melvivio.data.ResultData;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.Logger;

/**
 * Caches the friend rows (friends, blacklist) of the current user in table friends of
 * DBFriends_&lt;oid&gt;.db, sorted by pinyin. Every method opens its own database handle and closes
 * it before returning.
 */
public final class ActivityHelper {
	private final String tableName = "friends";
	private FriendsDbHelper dbHelper;

	public ActivityHelper(Context context) {
		dbHelper = new FriendsDbHelper(context);
		init();
	}

	public void init() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("create table if not exists " + tableName
				+ " (userid integer primary key, id integer, username text, icon_src text,"
				+ " userpage text, isblack integer, relation integer, pinyin text, initials text)");
		database.close();
	}

	public void clear() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(tableName, null, null);
		database.close();
	}

	public boolean hasData() {
		return count(null, null) > 0;
	}

	public int countOf(int flag) {
		return count("isblack = ?", new String[] { String.valueOf(flag) });
	}

	private int count(String where, String[] args) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.query(tableName, null, where, args, null, null, null);
		int result = cursor.getCount();
		cursor.close();
		database.close();
		return result;
	}

	/** The rows whose isblack equals flag, by pinyin. */
	public ResultData getResult(int flag) {
		return query("isblack = ?", new String[] { String.valueOf(flag) });
	}

	/** The rows of isblack flag whose name, pinyin or initials start with text, by pinyin. */
	public ResultData search(String text, int flag) {
		String like = text + "%";
		return query("isblack = ? and (username like ? or pinyin like ? or initials like ?)",
				new String[] { String.valueOf(flag), like, like, like });
	}

	private ResultData query(String where, String[] args) {
		ResultData result = new ResultData();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.query(tableName, null, where, args, null, null, "pinyin");
		while (cursor.moveToNext()) {
			UserInfo user = new UserInfo();
			user.userId = cursor.getInt(cursor.getColumnIndex("userid"));
			user.id = cursor.getInt(cursor.getColumnIndex("id"));
			user.username = cursor.getString(cursor.getColumnIndex("username"));
			user.iconSrc = cursor.getString(cursor.getColumnIndex("icon_src"));
			user.userPage = cursor.getString(cursor.getColumnIndex("userpage"));
			user.pageUrl = user.userPage;
			user.isBlack = cursor.getInt(cursor.getColumnIndex("isblack"));
			user.relation = cursor.getInt(cursor.getColumnIndex("relation"));
			user.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
			user.initials = cursor.getString(cursor.getColumnIndex("initials"));
			result.records.add(user);
		}
		result.total = result.records.size();
		cursor.close();
		database.close();
		return result;
	}

	public void setData(ResultData data) {
		for (int i = 0; i < data.records.size(); i++) {
			saveFriend((UserInfo) data.records.get(i));
		}
	}

	/** Adds the friend, or replaces the row of the same userid. */
	public void saveFriend(UserInfo friend) {
		ContentValues values = new ContentValues();
		values.put("userid", friend.userId);
		values.put("id", friend.id);
		values.put("username", friend.username);
		values.put("icon_src", friend.iconSrc);
		values.put("userpage", friend.userPage != null ? friend.userPage : friend.pageUrl);
		values.put("isblack", friend.isBlack);
		values.put("relation", friend.relation);
		values.put("pinyin", friend.pinyin);
		values.put("initials", friend.initials);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		database.close();
		Logger.log("friendcache", "save userid = " + friend.userId);
	}

	public int deleteFriend(int userId) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		int n = database.delete(tableName, "userid = ?", new String[] { String.valueOf(userId) });
		database.close();
		return n;
	}

	public void setItemState(int userId, int state) {
		update(userId, "isblack", state);
	}

	public void updateRelation(Integer userId, int relation) {
		update(userId, "relation", relation);
	}

	private void update(int userId, String column, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.update(tableName, values, "userid = ?", new String[] { String.valueOf(userId) });
		database.close();
	}
}
