package com.zalsalin.melvivio.util.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalsalin.melvivio.parser.CategoryItem;

import java.util.ArrayList;

/**
 * The category table: a category's children are the rows whose parentId is its subscribeId.
 */
public final class CategoryDao {
	private static final String[] COLUMNS = { "parentId", "name", "subscribeId", "smallImage" };

	private final DatabaseHelper helper;

	public CategoryDao(DatabaseHelper helper) {
		this.helper = helper;
	}

	private ArrayList<CategoryItem> query(String where, String[] args) {
		ArrayList<CategoryItem> result = new ArrayList<CategoryItem>();
		Cursor cursor = helper.getReadableDatabase().query(DatabaseHelper.CATEGORY_TABLE, COLUMNS, where, args,
				null, null, "_id asc");
		while (cursor.moveToNext()) {
			CategoryItem item = new CategoryItem();
			item.setParentId(cursor.getLong(0));
			item.setName(cursor.getString(1));
			item.setSubscribeId(cursor.getLong(2));
			item.setSmallImage(cursor.getString(3));
			result.add(item);
		}
		cursor.close();
		return result;
	}

	public ArrayList<CategoryItem> getByParentId(long parentId) {
		return query("parentId = ?", new String[] { String.valueOf(parentId) });
	}

	public ArrayList<String> getChildNames(long parentId) {
		ArrayList<String> names = new ArrayList<String>();
		for (CategoryItem item : getByParentId(parentId)) {
			names.add(item.getName());
		}
		return names;
	}

	/** Categories whose name holds the keyword. */
	public ArrayList<CategoryItem> search(String keyword) {
		return query("name like ?", new String[] { "%" + keyword + "%" });
	}

	public boolean exists(long parentId, long subscribeId, String name) {
		return query("parentId = ? and subscribeId = ? and name = ?",
				new String[] { String.valueOf(parentId), String.valueOf(subscribeId), name }).size() > 0;
	}

	public void insert(CategoryItem item) {
		ContentValues values = new ContentValues();
		values.put("parentId", item.getParentId());
		values.put("name", item.getName());
		values.put("subscribeId", item.getSubscribeId());
		values.put("smallImage", item.getSmallImage());
		helper.getWritableDatabase().insert(DatabaseHelper.CATEGORY_TABLE, null, values);
	}

	/** The first category of that name, or an empty one (subscribeId 0) when there is none. */
	public CategoryItem findByName(String name) {
		ArrayList<CategoryItem> found = query("name = ?", new String[] { name });
		return found.size() > 0 ? found.get(0) : new CategoryItem();
	}
}
