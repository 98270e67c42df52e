package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.melvivio.parser.CategoryItem;

/**
 * A row of SearchCategoryActivity: a category opens its sub-categories ("sName", "sId"); a
 * history row (no category name) puts its keyword back into the input.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final SearchCategoryActivity activity;

	ItemClickListener(SearchCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryItem item = (CategoryItem) parent.getItemAtPosition(position);
		if (item.getName() != null && item.getName().length() > 0) {
			Intent intent = new Intent(activity, SearchSubCategoryActivity.class);
			intent.putExtra("sName", item.getName());
			intent.putExtra("sId", item.getSubscribeId());
			activity.startActivity(intent);
		} else {
			activity.searchInput.setText(item.getDisplayText());
			activity.searchInput.setSelection(activity.searchInput.getText().length());
		}
	}
}
