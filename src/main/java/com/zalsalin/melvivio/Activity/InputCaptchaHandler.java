package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

final class InputCaptchaHandler extends Handler {
    final InputCaptchaActivity activity;

    InputCaptchaHandler(InputCaptchaActivity inputcaptchaactivity0) {
	  activity = inputcaptchaactivity0;
    }

    public final void handleMessage(Message message0) {
	  switch(message0.what) {
	  case 8: // '\b'
	  	activity.showLoading();
	  	break;

	  case 9: // '\t'
	  	activity.hideLoading();
	  	String s = (String)message0.obj;
	  	AppUtil.showToast(activity, s);
	  	break;

	  // Code 330 starts the countdown, and the first tick runs one second later on
	  // activity.handler.
	  case 330: 
	  	Handler handler0 = activity.handler;
	  	CaptchaCountdownRunnable captchacountdownrunnable = new CaptchaCountdownRunnable(this);
		handler0.postDelayed(captchacountdownrunnable, 1000L);
	  	break;

	  // The body and arg1 are forwarded unchanged after loading is hidden.
	  case 6: 
	  	activity.hideLoading();
	  	byte abyte0[] = (byte[])message0.obj;
	  	int i = message0.arg1;
	  	InputCaptchaActivity.handleResponse(activity, abyte0, i);
	  	break;
	  }
    }
}
