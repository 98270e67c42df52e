package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Worker handler of StrollPageActivity: answers (6) are parsed off the UI thread; start (8) and failure (9) go on to the UI handler. */
final class StrollWorkerHandler extends Handler {
	final StrollPageActivity activity;

	StrollWorkerHandler(StrollPageActivity activity, Looper looper, Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			StrollPageActivity.handleResponse(activity, msg, msg.arg1, msg.getData().getInt("mType"));
			break;
		case 8:
		case 9:
			activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, msg.what, msg.arg1, 0, msg.obj));
			break;
		}
	}
}
