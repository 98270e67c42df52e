package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Worker handler of CollectionPageActivity: parses an answer off the UI thread by its request
 * type (0/1 products, 2/3 shops, 4/5 deletions), then hands the type to the UI handler (10);
 * start (8) and failure (9) go on to it.
 */
final class CollectionWorkHandler extends Handler {
	final CollectionPageActivity activity;

	CollectionWorkHandler(CollectionPageActivity activity, Looper looper, Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			int type = msg.arg1;
			byte[] data = (byte[]) msg.obj;
			if (type == 0 || type == 1) {
				CollectionPageActivity.parseProductList(activity, data, type == 0 ? 0 : 1);
			} else if (type == 2 || type == 3) {
				CollectionPageActivity.parseShopList(activity, data);
			} else {
				CollectionPageActivity.parseDeleteResult(activity, data, type);
			}
			activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(10, type, 0));
			break;
		case 8:
		case 9:
			activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(msg.what, msg.arg1, 0, msg.obj));
			break;
		}
	}
}
