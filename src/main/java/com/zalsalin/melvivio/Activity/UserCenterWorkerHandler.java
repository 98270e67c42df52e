package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The user centre's worker: a finished download goes on to the UI handler (10), the start and a
 * failure are passed as they are.
 */
final class UserCenterWorkerHandler extends Handler {
	final UserCenterActivity activity;

	UserCenterWorkerHandler(UserCenterActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			UserCenterActivity.forwardResult(activity, msg, msg.arg1);
			break;
		case 8:
		case 9:
			activity.uiHandler.sendMessage(Message.obtain(msg));
			break;
		}
	}
}
