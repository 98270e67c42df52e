package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/** MultiPicWebView's page loading (CacheWebViewClient): the screen has no progress view, so only a failure is told. */
final class PicWebHandler extends Handler {
	final MultiPicWebView activity;

	PicWebHandler(MultiPicWebView activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 9) {
			AppUtil.showToast(activity, String.valueOf(msg.obj));
		}
	}
}
