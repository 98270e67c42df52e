/*
 * Shows the child categories of the category named and identified by the "sName" and "sId" intent
 * extras, in a list under a title bar. onCreate reads the extras, wires the title bar buttons and
 * calls loadSubCategories. That method reads the children through CategoryDao and hands a rebuilt
 * list to ResultAdapter. The DatabaseHelper opened in onCreate is closed by whichever of
 * closeAndFinish or onDestroy runs first.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.CategoryItem;
import com.zalsalin.melvivio.ui.adapter.ResultAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.database.CategoryDao;
import com.zalsalin.melvivio.util.database.DatabaseHelper;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.util.ArrayList;

public class SearchSubCategoryActivity extends Activity {
	Context context;
	private DatabaseHelper dbHelper;
	private CategoryDao categoryDao;
	private long categoryId;
	private String categoryName;
	private ICNTitleView titleView;
	private LitviewNoFadingEdge listView;
	private ArrayList items;
	private ResultAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.search_subcategory_layout);
		dbHelper = new DatabaseHelper(this);
		categoryDao = new CategoryDao(dbHelper);

		Intent thisIntent = getIntent();
		categoryName = thisIntent.getStringExtra("sName");
		categoryId = thisIntent.getLongExtra("sId", 0l);
		titleView = (ICNTitleView) findViewById(R.id.title);
		// Setup stops here only when both extras are absent. titleView is already found, so
		// onResume can still theme it, but the list is never filled. With only the name missing,
		// the title is set to null.
		if (categoryName == null && categoryId == 0l) {
			return;
		}
		adapter=new ResultAdapter(context);
		items = new ArrayList();
		listView = (LitviewNoFadingEdge) findViewById(R.id.search_List);
		titleView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeAndFinish();
			}

		});

		titleView.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchSubCategoryActivity.this,
						MainNavigationActivityA.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainNavigationActivityA in the
				// task and drops the screens above it, instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				closeAndFinish();
			}

		});
		titleView.setTitle(categoryName);
		loadSubCategories(categoryId);
	}

	/**
	 * Every key is consumed by returning true, and only Back goes on to close the database and
	 * finish.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeAndFinish();
		}
		return true;
	}

	/**
	 * Nulling dbHelper after closing it lets onDestroy skip a second close.
	 */
	final void closeAndFinish() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		this.finish();
	}

	/**
	 * Each child row is copied into a fresh CategoryItem, and its childNames comes from
	 * getChildNames on that row's subscribe id. A null or empty result leaves the adapter
	 * unattached.
	 */
	private void loadSubCategories(long cid) {
		items = categoryDao.getByParentId(cid);
		if (items != null && items.size() > 0) {
			ArrayList<CategoryItem> al = new ArrayList<CategoryItem>();
			StringBuilder sb;

			ArrayList<String> name = new ArrayList<String>();
			for (int i = 0; i < items.size(); i++) {

				CategoryItem item = new CategoryItem();
				item.setSmallImage(((CategoryItem) items.get(i)).getSmallImage());
				item.setName(((CategoryItem) items.get(i)).getName());
				item.setParentId(((CategoryItem) items.get(i)).getParentId());
				item.setSubscribeId(((CategoryItem) items.get(i)).getSubscribeId());
				name = categoryDao.getChildNames(((CategoryItem) items.get(i)).getSubscribeId());

				// Child category names are shown joined with "/"
				if (name != null && name.size() > 0) {
					sb = new StringBuilder();
					for (int j = 0; j < name.size(); j++) {
						// No separator follows the last name: ["A","B","C"] gives "A/B/C", and
						// ["A"] gives "A".
						if (j == name.size() - 1) {
							sb.append(name.get(j));
						} else {
							sb.append(name.get(j));
							sb.append("/");
						}
					}
				} else {
					sb = null;
				}
				item.setChildNames(sb != null ? sb.toString() : null);
				al.add(item);
			}
			adapter.setData(al, 1);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Styles 0, 1 and 2 tint the title green, blue and red, and any other value leaves the
		// theme unchanged.
		switch (AppConfig.backgroundStyle) {
		case 0:
			titleView.applyTheme(getResources().getColor(R.color.skin_green), 2);
			break;
		case 1:
			titleView.applyTheme(getResources().getColor(R.color.skin_blue), 2);
			break;
		case 2:
			titleView.applyTheme(getResources().getColor(R.color.skin_red), 2);
			break;
		}		
	}

	@Override
	protected void onDestroy() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		super.onDestroy();
	}
}
