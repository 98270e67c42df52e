package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** User centre icon: opens the friends (contacts) page. */
final class FriendIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	FriendIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, ContactsPageActivity.class));
	}
}
