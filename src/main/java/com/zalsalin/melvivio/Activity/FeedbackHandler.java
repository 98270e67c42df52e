/*
 * Receives request progress and results for the feedback screen: 8 shows loading, 9 hides it and
 * shows the message text as a toast, and 6 passes the response body and its content type to
 * FeedbackActivity.handleResponse. Other codes are ignored.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

final class FeedbackHandler extends Handler {
    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity feedbackActivity) {
	  activity = feedbackActivity;
    }

    public final void handleMessage(Message msg) {
	  super.handleMessage(msg);
	  switch(msg.what) {
	  case 8:
	  	activity.showLoading();
	  	break;

	  case 9:
	  	activity.hideLoading();
	  	String text = (String)msg.obj;
	  	AppUtil.showToast(activity.getApplicationContext(), text);
	  	break;

	  case 6:
	  	activity.hideLoading();
	  	byte body[] = (byte[])msg.obj;
	  	String contentType = msg.getData().getString("content_type");
	  	FeedbackActivity.handleResponse(activity, body, contentType);
	  	break;
	  }
    }
}
