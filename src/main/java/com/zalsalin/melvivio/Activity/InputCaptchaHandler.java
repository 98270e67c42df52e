/*
 * Dispatches captcha screen messages: 8 shows loading, 9 hides it and shows its text as a toast,
 * 330 starts the resend countdown, and 6 passes the reply body and its request id to
 * InputCaptchaActivity.handleResponse.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

final class InputCaptchaHandler extends Handler {
    final InputCaptchaActivity activity;

    InputCaptchaHandler(InputCaptchaActivity inputCaptchaActivity) {
	  activity = inputCaptchaActivity;
    }

    public final void handleMessage(Message msg) {
	  switch(msg.what) {
	  case 8:
	  	activity.showLoading();
	  	break;

	  case 9:
	  	activity.hideLoading();
	  	String text = (String)msg.obj;
	  	AppUtil.showToast(activity, text);
	  	break;

	  case 330: 
		// The first tick runs after one second; CaptchaCountdownRunnable then reposts itself until
		// the count reaches zero.
		activity.handler.postDelayed(new CaptchaCountdownRunnable(this), 1000L);
	  	break;

	  case 6: 
	  	activity.hideLoading();
	  	byte body[] = (byte[])msg.obj;
	  	int requestId = msg.arg1;
	  	InputCaptchaActivity.handleResponse(activity, body, requestId);
	  	break;
	  }
    }
}
