package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the contacts.
 */
final class FriendIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	FriendIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, ContactsPageActivity.class);
		activity.startActivity(intent);
	}
}
