package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/** UI side of CoquetryActivity: progress, then the list. */
final class CoquetryUiHandler extends Handler {
	final CoquetryActivity activity;

	CoquetryUiHandler(CoquetryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 8:
			activity.showProgress();
			break;
		case 9:
			activity.hideProgress();
			AppUtil.showToast(activity, String.valueOf(message.obj));
			break;
		case 10:
			activity.hideProgress();
			CoquetryActivity.refreshList(activity);
			break;
		default:
			break;
		}
	}
}
