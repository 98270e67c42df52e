package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Worker side of ComparePriceDetailActivity: what 0 posts to the comparison url (obj), 201315
 * carries an answer already read; the offers are parsed, the product itself put among them, and
 * the result code goes to the UI handler as 201315.
 */
final class ComparePriceWorkHandler extends Handler {
	final ComparePriceDetailActivity activity;

	ComparePriceWorkHandler(ComparePriceDetailActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what != 0 && msg.what != 201315) {
			return;
		}
		String page = msg.what == 0 ? ComparePriceDetailActivity.httpPostText((String) msg.obj) : (String) msg.obj;
		int code = activity.parseAuctionJson(page);
		if (code >= 0) {
			ComparePriceDetailActivity.insertOwnItem(activity);
		}
		Message result = new Message();
		result.what = 201315;
		result.arg1 = code;
		activity.uiHandler.sendMessage(result);
	}
}
