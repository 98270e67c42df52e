/*
 * On submit, clears the loading state, hides the list and shows the main layout. It then recreates
 * the friend table before querying the Weibo user for the activity's userId.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener 
{

	SubmitClickListener(AddWeiboFriend_result activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.setLoadingState(false);
		activity.setListVisible(false);
		activity.showMainLayout();
		activity.friendDatabase.recreateTable();
		activity.queryWeiboUser(activity.userId);
	}

	private final AddWeiboFriend_result activity;
}
