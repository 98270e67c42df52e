/*
 * Click listener that closes the AddFriendActivity it holds by calling finish on it.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class AddFriendCloseListener implements View.OnClickListener {
	final AddFriendActivity activity;
	
	AddFriendCloseListener(AddFriendActivity v) {
		activity = v;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}
