package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The search input of SearchCategoryActivity: with text, the search button is enabled, the two
 * "search products / shops containing" rows carry the keyword and matching categories are listed;
 * empty, the button is disabled and the hint comes back.
 */
final class SearchCategoryTextWatcher implements TextWatcher {
	final SearchCategoryActivity activity;

	SearchCategoryTextWatcher(SearchCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String keyword = editable.toString();
		if (keyword.length() > 0) {
			activity.searchButton.setEnabled(true);
			activity.hintText.setVisibility(View.GONE);
			activity.deleteButton.setVisibility(View.VISIBLE);
			activity.keywordsLayout.setVisibility(View.VISIBLE);
			activity.keywordsProduct.setText(keyword);
			activity.keywordsShop.setText(keyword);
			SearchCategoryActivity.searchCategories(activity, keyword);
		} else {
			activity.searchButton.setEnabled(false);
			activity.hintText.setVisibility(View.VISIBLE);
			activity.deleteButton.setVisibility(View.GONE);
			activity.keywordsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int before, int start, int count) {
	}
}
