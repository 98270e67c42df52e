package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

final class FeedbackHandler extends Handler {
    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity feedbackactivity0) {
	  activity = feedbackactivity0;
    }

    public final void handleMessage(Message message0) {
	  super.handleMessage(message0);
	  // Code 8 shows loading. Code 9 hides it and toasts the String in obj. Code 6 hides it and
	  // passes the byte[] body with its content_type. Other codes are ignored.
	  switch(message0.what) {
	  case 8: // '\b'
	  	activity.showLoading();
	  	break;

	  case 9: // '\t'
	  	activity.hideLoading();
	  	String s = (String)message0.obj;
	  	AppUtil.showToast(activity.getApplicationContext(), s);
	  	break;

	  case 6: // '\006'
	  	activity.hideLoading();
	  	byte abyte0[] = (byte[])message0.obj;
	  	String s1 = message0.getData().getString("content_type");
	  	FeedbackActivity.handleResponse(activity, abyte0, s1);
	  	break;
	  }
    }
}
