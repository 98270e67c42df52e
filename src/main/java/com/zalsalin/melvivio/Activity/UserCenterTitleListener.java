package com.zalsalin.melvivio.Activity;

import android.view.View;

/**
 * The title's left button closes the user centre.
 */
final class UserCenterTitleListener implements View.OnClickListener {
	final UserCenterActivity activity;

	UserCenterTitleListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
