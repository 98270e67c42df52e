/*
 * Closes the new-friend screen when the bound view is tapped, going back to the previous screen on
 * the back stack.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class NewFriendFinishClickListener implements View.OnClickListener {
	
	private final NewFriendActivity activity;

	NewFriendFinishClickListener(final NewFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
