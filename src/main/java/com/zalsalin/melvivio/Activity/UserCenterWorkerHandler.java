package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs on the user centre's worker looper and hands the avatar request's messages to the UI handler. */
final class UserCenterWorkerHandler extends Handler {
	private final UserCenterActivity activity;

	UserCenterWorkerHandler(UserCenterActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			UserCenterActivity.forwardResult(activity, msg, msg.arg1);
			break;
		case 8:
		case 9:
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(msg.what, msg.obj));
			break;
		}
	}
}
