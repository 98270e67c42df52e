package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** User centre icon: opens the coquetry (show-off) page. */
final class CoquetryIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	CoquetryIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, CoquetryActivity.class));
	}
}
