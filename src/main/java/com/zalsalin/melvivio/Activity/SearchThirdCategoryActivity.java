/*
 * Lists the child categories of the category passed in the "sName" and "sId" intent extras, on the
 * third-level search layout. onCreate opens the database and reads the extras. Unless both extras
 * are missing, it then finds the title and list views, wires the title buttons and fills the list
 * through loadSubCategories. Child rows and the names of their own children come from CategoryDao
 * and are rebuilt into items for ResultAdapter. The DatabaseHelper is closed once, by
 * closeAndFinish or by onDestroy, because each of them nulls the field.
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

public class SearchThirdCategoryActivity extends Activity {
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
		 setContentView(R.layout.search_thirdcategory_layout);
		 dbHelper = new DatabaseHelper(this);
		 categoryDao = new CategoryDao(dbHelper);
		 
		 Intent thisIntent = getIntent();
		 categoryName = thisIntent.getStringExtra("sName");
		 categoryId = thisIntent.getLongExtra("sId", 0l);
		 // When neither extra is supplied, this returns before titleView and listView are looked
		 // up, so both stay null and the buttons have no listeners. If only the name is missing,
		 // the title is set to null.
		 if(categoryName==null&& categoryId == 0l){
			 return;
		 }
		 adapter=new ResultAdapter(context);
		 items = new ArrayList();
		 titleView = (ICNTitleView)findViewById(R.id.title);
		 listView = (LitviewNoFadingEdge)findViewById(R.id.search_List);
		 titleView.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeAndFinish(); 
				}
				
			});

			titleView.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						// With FLAG_ACTIVITY_CLEAR_TOP, an existing MainNavigationActivityA in the
						// task is reused and the screens above it are cleared. This screen is then
						// closed as well.
						Intent intent = new Intent(SearchThirdCategoryActivity.this,
								MainNavigationActivityA.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						closeAndFinish(); 
				}
				
			});
		 titleView.setTitle(categoryName);

		 loadSubCategories(categoryId);
	}
	
	/**
	 * Returning true consumes every key after super has run. Only Back closes the database and
	 * finishes.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeAndFinish();
        } 
        return true;
    }
	
	/**
	 * dbHelper is set to null after close so that the later onDestroy does not close it again.
	 */
	final void closeAndFinish () {
	        if (dbHelper != null) {
	        	dbHelper.close();
	        	dbHelper=null;
	        }
	        this.finish();
	    };
	    
	/**
	 * Each child is copied into a new CategoryItem with image, name, parent id and subscribe id.
	 * If getByParentId gives null or no rows, the adapter is never attached and the list stays
	 * empty.
	 */
	private void loadSubCategories(long cid) {
		items = categoryDao.getByParentId(cid);
		if (items != null && items.size() > 0) {
			ArrayList<CategoryItem> al = new ArrayList<CategoryItem>();
			StringBuilder sb;
	
			ArrayList<String> name = new ArrayList<String>();
			for (int i = 0; i < items.size(); i++) {
				
				CategoryItem item = new CategoryItem();
				item.setSmallImage(((CategoryItem)items.get(i)).getSmallImage());
				item.setName(((CategoryItem)items.get(i)).getName());
				item.setParentId(((CategoryItem)items.get(i)).getParentId());
				item.setSubscribeId(((CategoryItem)items.get(i)).getSubscribeId());
				name = categoryDao.getChildNames(((CategoryItem)items.get(i)).getSubscribeId());

				// Child category names are shown joined with "/"
				if (name != null && name.size() > 0) {
					sb = new StringBuilder();
					for (int j = 0; j < name.size(); j++) {
						// Only the last name gets no trailing "/", so ["A","B"] becomes "A/B".
						if (j == name.size() - 1) {
							sb.append(name.get(j));
						}else{
							sb.append(name.get(j));
							sb.append("/");
						}
					}
				} else {
					// A null or empty name list gives a null childNames, not an empty string.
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
    protected void onDestroy() {
    	if (dbHelper != null) {
    		dbHelper.close();
    		dbHelper = null;
    	}
    	super.onDestroy();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// titleView is still null if onCreate returned early on missing extras, and calling
    	// applyTheme on it would throw.
    	if (titleView == null) {
    		return;
    	}
    	// Values 0, 1 and 2 select green, blue and red, and any other value leaves the title as it
    	// is.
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
}
