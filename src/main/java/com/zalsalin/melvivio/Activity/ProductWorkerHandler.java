package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Worker side of ProductPageActivity. Answers by request type: 0 the product page (shown through
 * the UI handler as 10), 10 and 11 the like state, 4 and 5 an unlike / like, 1 to 3 a comment sent.
 */
final class ProductWorkerHandler extends Handler {
	final ProductPageActivity activity;

	ProductWorkerHandler(ProductPageActivity activity, Looper looper, Handler.Callback callback) {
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
			byte[] content = (byte[]) message.obj;
			switch (message.arg1) {
			case 0:
				activity.productInfo = activity.parsePage(content);
				activity.uiHandler.sendEmptyMessage(10);
				break;
			case 10:
			case 11:
				ProductPageActivity.parseLikeState(activity, content);
				break;
			case 4:
			case 5:
				ProductPageActivity.parseLikeResult(activity, content, message.arg1);
				break;
			case 1:
			case 2:
			case 3:
				ProductPageActivity.parseSendResult(activity, content);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
}
