/*
 * On click, asks the server to send a verification code to ConfirmActivity's phone. It then moves
 * straight on to InputCaptchaActivity with the same type and phone, finishing the confirm screen
 * without waiting for the reply.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;

final class ConfirmNextListener
  implements View.OnClickListener
{
  final ConfirmActivity activity;
  
  ConfirmNextListener(ConfirmActivity paramConfirmActivity)
  {
    this.activity = paramConfirmActivity;
  }
  
  public final void onClick(View paramView)
  {
    // codeSent stops a second tap from sending another code. markCodeSent runs before the request,
    // so any repeated click returns here.
    if (this.activity.codeSent) {
      return;
    }
    this.activity.markCodeSent();
    String str;
    // Type 2 sends code type 1; every other type sends 0.
    if (this.activity.type == 2) {
      str = "1";
    } else {
      str = "0";
    }
    Logger.log("RegeditActivity", "codetype = " + str);
    this.activity.dataLoader = new HttpRequestTask(this.activity, this.activity.handler, 0, (byte)0);
    this.activity.dataLoader.request(ApiUrls.sendCaptchaUrl + "?oid=" + AppConfig.userId + "&loginMoblie=" + this.activity.phone + "&sCodeType=" + str, 0, 0);
    Intent localIntent = new Intent(this.activity, InputCaptchaActivity.class);
    localIntent.putExtra("type", this.activity.type);
    localIntent.putExtra("phone", this.activity.phone);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
