package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Worker side of SearchCategoryActivity: stores the category feed, then lets the UI list it (10);
 * start (8) and failure (9) go on to the UI handler.
 */
final class SearchCategoryWorkerHandler extends Handler {
	final SearchCategoryActivity activity;

	SearchCategoryWorkerHandler(SearchCategoryActivity activity, Looper looper, Handler.Callback callback) {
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
			Message failure = new Message();
			failure.what = 9;
			failure.obj = message.obj;
			activity.uiHandler.sendMessage(failure);
			break;
		case 6:
			SearchCategoryActivity.handleResponse(activity, message, message.getData().getInt("mType"));
			activity.uiHandler.sendEmptyMessage(10);
			break;
		default:
			break;
		}
	}
}
