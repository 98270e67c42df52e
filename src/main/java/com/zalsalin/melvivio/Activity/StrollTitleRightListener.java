package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** The right title button of StrollPageActivity: opens the subscription catalogue. */
final class StrollTitleRightListener implements View.OnClickListener {
	final StrollPageActivity activity;

	StrollTitleRightListener(StrollPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SubscribeActivity.class));
	}
}
