package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Worker handler of SubscribeActivity: parses an answer (6) off the UI thread, then has uiHandler show the list (10); 8/9 go on to it. */
final class SubscribeHandler extends Handler {
	final SubscribeActivity activity;

	SubscribeHandler(SubscribeActivity activity, Looper looper, Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			SubscribeActivity.handleResponse(activity, msg, msg.getData().getInt("mType"));
			activity.uiHandler.sendEmptyMessage(10);
			break;
		case 8:
		case 9:
			activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, msg.what, msg.obj));
			break;
		}
	}
}
