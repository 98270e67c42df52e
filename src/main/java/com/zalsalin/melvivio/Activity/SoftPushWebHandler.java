package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/** Page loading of SoftPushActivity as CacheWebViewClient reports it: 8 started, 11 finished, 9 failed. */
final class SoftPushWebHandler extends Handler {
	private final SoftPushActivity activity;

	SoftPushWebHandler(SoftPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			activity.showProgress();
			break;
		case 9:
			activity.hideProgress();
			AppUtil.showToast(activity, (String) msg.obj);
			break;
		case 11:
			activity.hideProgress();
			break;
		default:
			break;
		}
	}
}
