package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.melvivio.util.AppUtil;

/** The user centre's unread badge, recounted on the broadcasts it registers for (as in its onResume). */
final class UserCenterUnreadReceiver extends BroadcastReceiver {
	final UserCenterActivity activity;

	UserCenterUnreadReceiver(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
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
