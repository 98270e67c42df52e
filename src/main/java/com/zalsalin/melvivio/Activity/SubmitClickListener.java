package com.zalsalin.melvivio.Activity;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener 
{

	SubmitClickListener(AddWeiboFriend_result activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		AddWeiboFriend_result.setLoadingState(activity, false);
		AddWeiboFriend_result.setListVisible(activity, false);
		activity.showMainLayout();
		activity.friendDatabase.recreateTable();
		AddWeiboFriend_result.queryWeiboUser(activity, activity.userId);
	}

	private final AddWeiboFriend_result activity;
}
