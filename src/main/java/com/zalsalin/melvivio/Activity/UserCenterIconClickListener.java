package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/**
 * The user's icon opens the personal settings.
 */
final class UserCenterIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	UserCenterIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, PersonSettingActivity_A.class);
		activity.startActivity(intent);
	}
}
