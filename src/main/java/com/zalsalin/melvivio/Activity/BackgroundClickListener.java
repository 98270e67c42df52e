package com.zalsalin.melvivio.Activity;

import android.view.View;

/**
 * A tap on the search box: focus the input, bring up the keyboard and list the history.
 */
final class BackgroundClickListener implements View.OnClickListener {
	final SearchCategoryActivity activity;

	BackgroundClickListener(SearchCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.searchInput.requestFocus();
		SearchCategoryActivity.showSoftInput(activity);
		SearchCategoryActivity.showHistory(activity);
	}
}
