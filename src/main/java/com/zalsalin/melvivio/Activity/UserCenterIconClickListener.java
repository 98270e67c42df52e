package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** User centre icon: opens the user icon: the personal settings. */
final class UserCenterIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	UserCenterIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, PersonSettingActivity.class));
	}
}
