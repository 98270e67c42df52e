package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/** Loading progress of WebViewConsultActivity (CacheWebViewClient: 8 page started, 11 page finished, 9 failed). */
final class ConsultHandler extends Handler {
	final WebViewConsultActivity activity;

	ConsultHandler(WebViewConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 8:
			activity.showProgress();
			break;
		case 9:
			activity.hideProgress();
			AppUtil.showToast(activity, String.valueOf(msg.obj));
			break;
		case 11:
			activity.hideProgress();
			break;
		default:
			break;
		}
	}
}
