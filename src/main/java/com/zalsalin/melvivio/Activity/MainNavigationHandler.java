package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

final class MainNavigationHandler extends Handler {
	final MainNavigationActivityA activity;

	MainNavigationHandler(final MainNavigationActivityA act) {
		activity = act;
	}

	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
	
		switch (msg.what) {

		case 1000: {
			int currentCount = AppUtil.getCurrentCount(activity.context,
					AppConfig.userId);
			activity.setHasNotifications(activity.totalContacts - currentCount);
			break;
		}
		case 9:
			AppUtil.showToast(activity.context, (String) msg.obj);
			break;
		case 10:
			byte[] responseBody = (byte[]) msg.obj;
			activity.menuHelper.handleResponse(responseBody);
			break;
		}
	}
}
