package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** The search bar of StrollPageActivity: opens the category search. */
final class StrollSearchClickListener implements View.OnClickListener {
	final StrollPageActivity activity;

	StrollSearchClickListener(StrollPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.zalsalin.melvivio.Activity.SearchCategoryActivity");
		activity.startActivity(intent);
	}
}
