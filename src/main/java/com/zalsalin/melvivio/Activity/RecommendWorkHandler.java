package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.HttpRequestTask;

/**
 * Worker handler of RecommendPageActivity: answers (6) are parsed here (9999 the specials, the
 * rest by handleResponse); 500 asks for the product list; start (8) and failure (9) go on to the
 * UI handler.
 */
final class RecommendWorkHandler extends Handler {
	final RecommendPageActivity activity;

	RecommendWorkHandler(RecommendPageActivity activity, Looper looper, Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			if (msg.arg1 == 9999) {
				RecommendPageActivity.saveSpecials(activity, (byte[]) msg.obj);
			} else {
				RecommendPageActivity.handleResponse(activity, msg, msg.arg1, msg.getData().getInt("mType"));
			}
			break;
		case 500:
			new HttpRequestTask(activity, this, 1, 0).request(
					RecommendPageActivity.appendDpiParams(ApiUrls.RECOMMEND_URL), 4, 0);
			break;
		case 8:
		case 9:
			activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, msg.what, msg.arg1, 0, msg.obj));
			break;
		}
	}
}
