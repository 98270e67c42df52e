/*
 * Keeps contact rows in a single SQLite table and converts them to and from UserCard objects. Each
 * public method opens the writable database, runs one statement and closes the database in a
 * finally block, so no connection is kept between calls. Failures are printed or ignored, and
 * reads then return an empty or partial list, or false. Rows are first stored by insert with
 * placeholder useId, relation and nickName values, which updateRelation later replaces for a given
 * phone number.
 */
package com.zalsalin.melvivio.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalsalin.melvivio.model.UserCard;

import java.util.ArrayList;

public final class ContactDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "contacts.db";
	/**
	 * Zero-length array used only as a monitor; getAll and insert hold it, and the other methods
	 * run without it.
	 */
	private static final byte[] LOCK = new byte[0];

	public ContactDbHelper(final Context context) {
		// Fixed schema version 1 with the default cursor factory; onUpgrade runs only if this
		// number is raised.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// Every column except _id and relation is NOT NULL with ON CONFLICT FAIL, so a row with a
		// null in any of them is rejected; relation may hold null.
		String str = "create table if not exists " + "t_contacts" + "("
				+ "_id" + " integer primary key autoincrement,"
				+ "useId" + " varchar not null on conflict fail,"
				+ "name" + " varchar not null on conflict fail,"
				+ "phone" + " varchar not null on conflict fail,"
				+ "relation" + " number,"
				+ "allpinyin"
					+ " varchar not null on conflict fail,"
				+ "firstLetter"
					+ " varchar not null on conflict fail,"
				+ "nickName" + " varchar not null on conflict fail" + ")";

		db.execSQL(str);
	}

	public ArrayList<UserCard> getAll() {
		ArrayList<UserCard> list;
		synchronized (LOCK) {
			SQLiteDatabase db = this.getWritableDatabase();
			list = new ArrayList<UserCard>();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select * from " + "t_contacts", null);
				if (cursor != null && cursor.getCount() > 0) {
					// Rows are read by position from 0 to count-1; an empty table leaves the list
					// empty.
					for (int i = 0; i < cursor.getCount(); ++i) {
						cursor.moveToPosition(i);
						UserCard userCard = new UserCard();
						// Columns map onto UserCard fields under other names: useId to email,
						// firstLetter to province, phone to avatar, allpinyin to city, nickName to
						// phone and relation to level.
						userCard.setEmail(cursor.getString(cursor.getColumnIndex("useId")));
						userCard.setName(cursor.getString(cursor.getColumnIndex("name")));
						userCard.setProvince(cursor.getString(cursor.getColumnIndex("firstLetter")));
						userCard.setAvatar(cursor.getString(cursor.getColumnIndex("phone")));
						userCard.setCity(cursor.getString(cursor.getColumnIndex("allpinyin")));
						userCard.setPhone(cursor.getString(cursor.getColumnIndex("nickName")));
						userCard.setLevel(cursor.getInt(cursor.getColumnIndex("relation")));
						list.add(userCard);
					}
				}
			} catch (Exception exc) {
				// If reading fails midway, the rows already added are still returned.
				exc.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return list;
	}

	public ArrayList<UserCard> getByRelation(final int relation) {
		SQLiteDatabase db = this.getWritableDatabase();

		// relation is an int, so it goes into the SQL as a numeric literal; relation 2 gives
		// "where relation = 2".
		String sql = "select * from " + "t_contacts"
						+ " where "
						+ "relation"
						+ " = "
						+ relation;

		Cursor cursor = null;
		ArrayList<UserCard> usercards = new ArrayList<UserCard>();
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); ++i) {
					cursor.moveToPosition(i);
					UserCard userCard = new UserCard();
					userCard.setEmail(cursor.getString(cursor.getColumnIndex("useId")));
					userCard.setName(cursor.getString(cursor.getColumnIndex("name")));
					userCard.setProvince(cursor.getString(cursor.getColumnIndex("firstLetter")));
					userCard.setAvatar(cursor.getString(cursor.getColumnIndex("phone")));
					userCard.setCity(cursor.getString(cursor.getColumnIndex("allpinyin")));
					userCard.setPhone(cursor.getString(cursor.getColumnIndex("nickName")));
					userCard.setLevel(cursor.getInt(cursor.getColumnIndex("relation")));
					usercards.add(userCard);
				}
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		return usercards;
	}

	public ArrayList<UserCard> search(final String someField) {
		SQLiteDatabase db = this.getWritableDatabase();

		String sql = "select * from " + "t_contacts" + " where";
		sql += " " + "name" + " like ?";
		sql += " or "
				+ "firstLetter"
				+ " like ?";
		sql += " or "
				+ "allpinyin"
				+ " like ?";
		// Substring match in any of the three columns: searching li builds %li%, bound to all
		// three placeholders. An empty argument matches every row, a null one becomes the text
		// null, and % or _ in the argument act as LIKE wildcards.
		String pattern = "%" + someField + "%";

		Cursor cursor = null;
		ArrayList<UserCard> usercards = new ArrayList<UserCard>();
		try {
			cursor = db.rawQuery(sql, new String[] { pattern, pattern, pattern });
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); ++i) {
					cursor.moveToPosition(i);
					UserCard userCard = new UserCard();
					userCard.setEmail(cursor.getString(cursor.getColumnIndex("useId")));
					userCard.setName(cursor.getString(cursor.getColumnIndex("name")));
					userCard.setProvince(cursor.getString(cursor.getColumnIndex("firstLetter")));
					userCard.setAvatar(cursor.getString(cursor.getColumnIndex("phone")));
					userCard.setCity(cursor.getString(cursor.getColumnIndex("allpinyin")));
					userCard.setPhone(cursor.getString(cursor.getColumnIndex("nickName")));
					userCard.setLevel(cursor.getInt(cursor.getColumnIndex("relation")));
					usercards.add(userCard);
				}
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		return usercards;
	}

	public void insert(final UserCard userCard) {
		synchronized (LOCK) {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			final ContentValues contentValues = new ContentValues();
			// The new row gets placeholder values: useId "-1", relation -1 and an empty nickName;
			// updateRelation later sets all three for the row's phone.
			contentValues.put("useId", "-1");
			contentValues.put("name", userCard.getName());
			// Only name, avatar, city and province are read from the card; avatar is stored as
			// phone, city as allpinyin and province as firstLetter, which the read methods map
			// back.
			contentValues.put("phone", userCard.getAvatar());
			contentValues.put("relation", -1);
			contentValues.put("allpinyin", userCard.getCity());
			contentValues.put("firstLetter", userCard.getProvince());
			contentValues.put("nickName", "");

			try {
				// SQLiteDatabase.insert reports a failed insert, such as a NOT NULL violation from
				// a null card field, by returning -1 rather than throwing; the returned row id is
				// not used here.
				sqLiteDatabase.insert("t_contacts", null, contentValues);
			} catch (SQLException exc) {
				exc.printStackTrace();
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
			}
		}
	}

	public void updateRelation(final String phone, final int relation,
								final String useId, final String nickname) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put("relation", relation);
		cv.put("useId", useId);
		cv.put("nickName", nickname);
		try {
			// Updates every row whose phone equals the argument; with no match nothing changes. A
			// null useId or nickname breaks the NOT NULL rule and the update fails.
			db.update("t_contacts", cv, "phone" + " = ?",
					new String[] { phone });
		} catch (SQLException exc) {
			exc.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public boolean hasContacts() {
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from " + "t_contacts", null);
			if (cursor != null && cursor.getCount() > 0) {
				// Returning from inside try still runs finally, so the database and cursor are
				// closed.
				return true;
			}
		} catch (Exception exc) {
			// treated as no contacts
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	public boolean existsByPhone(final String phone) {
		SQLiteDatabase db = this.getWritableDatabase();

		String sql = "select * from " + "t_contacts" + " where ";
		sql += "phone" + " = ?";
		Cursor cursor = null;
		try {
			// Exact match on phone, unlike search, which uses LIKE.
			cursor = db.rawQuery(sql, new String[] { phone });
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
		} catch (Exception exc) {
			// treated as not found
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	public void deleteAll() {
		SQLiteDatabase db = this.getWritableDatabase();

		String sql = "delete from " + "t_contacts";
		try {
			// Removes all rows but keeps the table; AUTOINCREMENT keeps counting from the highest
			// _id used.
			db.execSQL(sql);
		} catch (Exception exc) {
			exc.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * With the version fixed at 1 there is no schema change to apply.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
