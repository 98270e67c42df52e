package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The back button of GroupBuyingDetailActivity. */
final class DetailTitleListener implements View.OnClickListener {
	final GroupBuyingDetailActivity activity;

	DetailTitleListener(GroupBuyingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
