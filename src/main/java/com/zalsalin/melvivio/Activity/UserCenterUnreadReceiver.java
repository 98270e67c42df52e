package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.melvivio.util.AppUtil;

/**
 * New unread messages or comments: the user centre's badge shows the total (at most 99).
 */
final class UserCenterUnreadReceiver extends BroadcastReceiver {
	final UserCenterActivity activity;

	UserCenterUnreadReceiver(UserCenterActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		int count = AppUtil.getUnreadMailCount(activity) + AppUtil.getUnreadMessageCount(activity)
				+ AppUtil.getUnreadSocialCount(activity) + AppUtil.getUnreadSystemCount(activity);
		if (count > 0) {
			activity.setUnreadCount(count);
		} else {
			activity.hideUnreadCount();
		}
	}
}
