/*
 * Asks the server again for a captcha for the screen's phone number and restarts a 90-second
 * resend countdown, during which the resend button has no listener.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.R;

final class CaptchaResendListener implements View.OnClickListener {
    final  InputCaptchaActivity activity;

    CaptchaResendListener(InputCaptchaActivity inputCaptchaActivity) {
	  activity = inputCaptchaActivity;
    }

    public final void onClick(View view) {
	  String codeType = null;
	  
	  // Screen type 2 sends code type 1; every other type sends 0.
	  if(activity.type == 2)
	  	codeType = "1";
	  else
	  	codeType = "0";
	  Logger.log("RegeditActivity", "codetype = " + codeType);
	  
	  // A fresh request task replaces requestTask on each click.
	  activity.requestTask = new HttpRequestTask(activity, activity.handler, false, (byte) 0);
	  
	  // Example: with type 2 the query ends in sCodeType=1, after the user id and the phone
	  // number.
	  String url = ApiUrls.sendCaptchaUrl + "?oid=" + AppConfig.userId + "&loginMoblie=" + activity.phone + "&sCodeType=" + codeType;
	  activity.requestTask.request(url, 0, 0);
	  Logger.log("InputCaptchaActivity", "\u518D\u6B21\u53D1\u9001");
	  // The count and label are reset before message 0x14a (330) is sent, because the handler
	  // answers it by posting CaptchaCountdownRunnable, which reads this count.
	  activity.countdown = 90;
	  activity.resendText.setText("\u91CD\u65B0\u53D1\u9001(" + activity.countdown + ")");
	  activity.resendButton.setOnClickListener(null);
	  activity.resendButton.setBackgroundResource(R.drawable.login_round_blue);
	  activity.handler.sendEmptyMessage(0x14a);
    }
}
