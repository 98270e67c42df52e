package com.zalsalin.melvivio.Activity;

import android.view.View;

/**
 * The buttons of SearchCategoryActivity: 1 title (close), 2 clear history, 3 search, 4 clear the
 * input, 5 search products, 6 search shops.
 */
final class ButtonClickListener implements View.OnClickListener {
	final SearchCategoryActivity activity;
	private final int which;

	ButtonClickListener(SearchCategoryActivity activity, int which) {
		this.activity = activity;
		this.which = which;
	}

	@Override
	public final void onClick(View view) {
		switch (which) {
		case 1:
			activity.closeSearch();
			break;
		case 2:
			SearchCategoryActivity.clearHistory(activity);
			break;
		case 3:
			SearchCategoryActivity.saveKeyword(activity);
			SearchCategoryActivity.searchCategories(activity, activity.searchInput.getText().toString());
			break;
		case 4:
			activity.searchInput.setText("");
			break;
		case 5:
			SearchCategoryActivity.openProductSearch(activity);
			break;
		case 6:
			SearchCategoryActivity.openShopSearch(activity);
			break;
		default:
			break;
		}
	}
}
