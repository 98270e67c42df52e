package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.widget.TextView;
import com.zalsalin.melvivio.R;

final class CaptchaCountdownRunnable implements Runnable {
    final InputCaptchaHandler handler;

    CaptchaCountdownRunnable(InputCaptchaHandler inputcaptchahandler0) {
	  handler = inputcaptchahandler0;
    }

    /**
     * Each tick decrements countdown. Above zero it shows the number, detaches resend and reposts
     * itself after 1000 ms.
     */
    public final void run() {
	  InputCaptchaActivity captchaactivity = handler.activity;
	  int i = captchaactivity.countdown;
	  int j = i - 1;
	  captchaactivity.countdown = j;
	  if(handler.activity.countdown > 0) {
	  	TextView textview = handler.activity.resendText;
	  	StringBuilder stringbuilder = new StringBuilder("\u91CD\u65B0\u53D1\u9001(");
	  	int k = handler.activity.countdown;
	  	String s = stringbuilder.append(k).append(")").toString();
	  	textview.setText(s);
	  	handler.activity.resendButton.setOnClickListener(null);
	  	Handler handler0 = handler.activity.handler;
	  	CaptchaCountdownRunnable captchacountdownrunnable = this;
	  	long l = 1000L;
		handler0.postDelayed(captchacountdownrunnable, l);
	  } else
	  if(handler.activity.countdown == 0) {
	  	handler.activity.resendText.setText("\u91CD\u65B0\u53D1\u9001");
	  	handler.activity.resendButton.setBackgroundResource(R.drawable.login_round_blue_0);
	  	handler.activity.resendButton.setOnClickListener(handler.activity.resendListener);
	  	Handler handler1 = handler.activity.handler;
	  	CaptchaCountdownRunnable captchacountdownrunnable1 = this;
		handler1.removeCallbacks(captchacountdownrunnable1);
	  }
    }
}
