package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the given looper. It forwards errors and progress to the UI handler and passes responses
 * to forwardMessage.
 */
final class PersonSettingRelayHandler extends Handler {
	
	private final PersonSettingActivity_A activity;
	
	PersonSettingRelayHandler(final PersonSettingActivity_A activity,
			final Looper looper, final Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 9:
			// Only what and obj are copied, so arg1 is not forwarded.
			Message msgErr = new Message();
			msgErr.what = 9;
			msgErr.obj = msg.obj;
			activity.handler.sendMessage(msgErr);
			break;
		case 6:
			activity.forwardMessage(msg, msg.arg1);
			break;
		case 8:
			activity.handler.sendEmptyMessage(8);
			break;
		}
	}
}
