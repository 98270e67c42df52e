/*
 * Ticks the captcha screen's resend countdown once per second, keeping the resend button without a
 * listener until the count reaches zero and then giving it back its resend listener.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.R;

final class CaptchaCountdownRunnable implements Runnable {
    final InputCaptchaHandler handler;

    CaptchaCountdownRunnable(InputCaptchaHandler inputCaptchaHandler) {
	  handler = inputCaptchaHandler;
    }

    /**
     * Example: after a resend sets countdown to 90, the first run shows 89 and reposts itself; the
     * run that reaches 0 restores the listener and stops, about 90 seconds later. A count already
     * below zero does nothing.
     */
    public final void run() {
	  handler.activity.countdown--;
	  if(handler.activity.countdown > 0) {
	  	handler.activity.resendText.setText("\u91CD\u65B0\u53D1\u9001(" + handler.activity.countdown + ")");
	  	handler.activity.resendButton.setOnClickListener(null);
		handler.activity.handler.postDelayed(this, 1000L);
	  } else
	  if(handler.activity.countdown == 0) {
	  	handler.activity.resendText.setText("\u91CD\u65B0\u53D1\u9001");
	  	handler.activity.resendButton.setBackgroundResource(R.drawable.login_round_blue_0);
	  	handler.activity.resendButton.setOnClickListener(handler.activity.resendListener);
		handler.activity.handler.removeCallbacks(this);
	  }
    }
}
