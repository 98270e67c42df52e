package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Worker side of TopRankActivity: reads the hot list, then lets the UI show it (10). */
final class RankWorkerHandler extends Handler {
	final TopRankActivity activity;

	RankWorkerHandler(TopRankActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 8:
			activity.uiHandler.sendEmptyMessage(8);
			break;
		case 9:
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(9, message.obj));
			break;
		case 6:
			TopRankActivity.parseRank(activity, (byte[]) message.obj);
			activity.uiHandler.sendEmptyMessage(10);
			break;
		default:
			break;
		}
	}
}
