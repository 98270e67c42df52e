package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/** UI handler of SubscribeActivity: 10 shows the list of the current tab, 8/9 progress and errors. */
final class SubscribeUiHandler extends Handler {
	final SubscribeActivity activity;

	SubscribeUiHandler(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			SubscribeActivity.setupList(activity);
			SubscribeActivity.hideProgress(activity);
			break;
		case 8:
			SubscribeActivity.showProgress(activity);
			break;
		case 9:
			SubscribeActivity.hideProgress(activity);
			AppUtil.showToast(activity, String.valueOf(msg.obj), false);
			break;
		}
	}
}
