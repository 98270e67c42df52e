/*
 * Handler on a caller-supplied looper that receives the info page's request results. Messages 8
 * and 9 are passed on to the activity's uiHandler. Message 6 hands its byte-array body to the
 * counts or like-state parser, chosen by arg1.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WebviewInfoDataHandler extends Handler {
	final WebviewInfoRelatedActivity activity;
	
	WebviewInfoDataHandler(WebviewInfoRelatedActivity activity, Looper looper, Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 8:// loading		
			activity.uiHandler.sendEmptyMessage(8);
			break;
		case 6: {
			// arg1 20 is the praise and comment counts; any other (0) is the like state.
			if (msg.arg1 == 20) {			
				WebviewInfoRelatedActivity.handleCountsResponse(activity, (byte[]) msg.obj);				
			} else {			
				WebviewInfoRelatedActivity.handleLikeStateResponse(activity, (byte[]) msg.obj);				
			}
			break;
		}
		case 9:
		{
			// A fresh Message carries obj across, since a message still being dispatched cannot be
			// enqueued again.
			Message modelMessage = new Message();
			modelMessage.what = 9;
			modelMessage.obj = msg.obj;
			activity.uiHandler.sendMessage(modelMessage);
		}			
		break;
		}
		
	}

}
