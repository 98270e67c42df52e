package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** User centre icon: opens the stroll (look around) page. */
final class LookIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	LookIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, StrollPageActivity.class));
	}
}
