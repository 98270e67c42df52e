/*
 * Handler on a supplied looper for BlackListActivity. Code 10001 replaces the data manager's
 * contents. Code 10002 parses a raw response and posts the result to uiHandler as 10003. Code 9
 * forwards an error.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsalin.melvivio.data.ResultData;

final class BlackListWorkerHandler extends Handler {

	final BlackListActivity activity;
	
	BlackListWorkerHandler(BlackListActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 9:
			// the message being handled is still in use, so a copy is forwarded
			activity.uiHandler.sendMessage(Message.obtain(msg));
			break;
		case 10001:
			ResultData data = (ResultData) msg.obj;
			activity.dataManager.clear();
			activity.dataManager.setData(data);
			break;
		case 10002:
			// arg1 is copied onto the 10003 message so the UI side still sees which request the
			// data answers.
			int arg1 = msg.arg1;
			data = BlackListActivity.parseResponseOf(activity, (byte[])msg.obj);
			Message toUi = new Message();
			toUi.arg1 = arg1;
			toUi.what = 10003;
			toUi.obj = data;
			activity.uiHandler.sendMessage(toUi);
			break;
		default:
			break;
		}
	}

}
