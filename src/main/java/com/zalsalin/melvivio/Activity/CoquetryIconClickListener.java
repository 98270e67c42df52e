package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the dressing-up page.
 */
final class CoquetryIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	CoquetryIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, CoquetryActivity.class);
		activity.startActivity(intent);
	}
}
