package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SpitPraiseCallbackHandler extends Handler {
	final MainSpitPraiseActivityA activity;

	SpitPraiseCallbackHandler(final MainSpitPraiseActivityA activity,
			final Looper looper, final Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	public final void handleMessage(final android.os.Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 6:
			int currentCmd = msg.arg1;
			int mType = msg.getData().getInt("mType");
			activity.handleResponse(msg, currentCmd, mType);
			
			Message message = new Message();
			message.what = 6;
			message.arg1 = currentCmd;
			activity.uiHandler.sendMessage(message);
			break;
		case 8:
			activity.uiHandler.sendEmptyMessage(8);
			break;
		case 9:
			Message msgNew = new Message();
			msgNew.what = 9;
			msgNew.obj = msg.obj;
			msgNew.arg1 = msg.arg1;
			activity.uiHandler.sendMessage(msgNew);
			break;
		}
	}
}
