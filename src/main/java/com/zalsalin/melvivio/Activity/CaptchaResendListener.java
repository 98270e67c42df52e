package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.R;

final class CaptchaResendListener implements View.OnClickListener {
    final  InputCaptchaActivity activity;

    CaptchaResendListener(InputCaptchaActivity inputcaptchaactivity0) {
	  activity = inputcaptchaactivity0;
    }

    public final void onClick(View view0) {
	  String s = null;
	  
	  // Type 2 sends sCodeType 1, and any other type sends 0.
	  if(activity.type == 2)
	  	s = "1";
	  else
	  	s = "0";
	  Logger.log("RegeditActivity", (new StringBuilder("codetype = ")).append(s).toString());
	  
	  InputCaptchaActivity captchaactivity = activity;
	  Handler captchahandler = activity.handler;
	  // A fresh request task replaces requestTask on each click.
	  HttpRequestTask httprequesttask = new HttpRequestTask(captchaactivity, captchahandler, false, (byte) 0);
	  activity.requestTask = httprequesttask;
	  
	  HttpRequestTask httprequesttask1 = activity.requestTask;
	  StringBuilder stringbuilder = (new StringBuilder(String.valueOf(ApiUrls.sendCaptchaUrl))).append("?oid=").append(AppConfig.userId).append("&loginMoblie=").append(activity.phone).append("&sCodeType=");
	  String s1 = stringbuilder.append(s).toString();
	  httprequesttask1.request(s1, 0, 0);
	  Logger.log("InputCaptchaActivity", "\u518D\u6B21\u53D1\u9001");
	  // The countdown restarts at 90 and the label shows 90 at once. The resend button stays
	  // detached until the count reaches zero.
	  activity.countdown = 90;
	  TextView textview = activity.resendText;
	  StringBuilder stringbuilder1 = new StringBuilder("\u91CD\u65B0\u53D1\u9001(");
	  int i = activity.countdown;
	  String s2 = stringbuilder1.append(i).append(")").toString();
	  textview.setText(s2);
	  activity.resendButton.setOnClickListener(null);
	  activity.resendButton.setBackgroundResource(R.drawable.login_round_blue);
	  // 0x14a equals 330, the code on which InputCaptchaHandler starts the one-second countdown.
	  activity.handler.sendEmptyMessage(0x14a);
    }
}
