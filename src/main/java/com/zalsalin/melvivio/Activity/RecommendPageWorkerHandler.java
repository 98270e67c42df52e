/*
 * Runs on the looper given at construction and links request results to the page. Results (6) are
 * parsed by the activity. Failures (9) and loading (8) are passed on to uiHandler. Code 500
 * restarts the first-page request.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class RecommendPageWorkerHandler extends Handler {
	final RecommendPageActivityB activity;
	RecommendPageWorkerHandler(RecommendPageActivityB activity, Looper looper, Callback callback) {
	    super(looper, callback);
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Message uiMessage;
		switch (msg.what) {
		case 6:
			// The request kind in arg1 and the "mType" bundle value are passed through to
			// parseProductList.
			activity.parseProductList(msg, msg.arg1, msg.getData().getInt("mType"));
			break;
		case 9:
			// A fresh Message is built because a message cannot be sent again while the looper is
			// still dispatching it.
			uiMessage = new Message();
			uiMessage.what = 9;
			uiMessage.obj = msg.obj;
			uiMessage.arg1 = msg.arg1;
			activity.uiHandler.sendMessage(uiMessage);
			break;
		case 8:// 显示转圈对话框
			activity.uiHandler.sendEmptyMessage(8);
			break;
		case 500:
			activity.refreshHelper = new HttpRequestTask(activity.context, activity.workHandler, 0);;
			activity.refreshHelper.request(activity.buildFirstPageUrl(ApiUrls.RECOMMEND_URL), 4, 0);
			break;
		default:
			break;
		}
	}
}
