package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs on the old settings screen's worker looper and hands the avatar request's messages to the UI handler. */
final class WorkHandler extends Handler {
	private final PersonSettingActivity activity;

	WorkHandler(PersonSettingActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			PersonSettingActivity.forwardMessage(activity, msg, msg.arg1);
			break;
		case 8:
		case 9:
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(msg.what, msg.obj));
			break;
		}
	}
}
