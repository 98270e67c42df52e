/*
 * Handles the reply to a verification-code send request and only logs whether the server reported
 * success; nothing on screen changes. A message with what 6 carries the raw response bytes, which
 * are read as UTF-8, URL-decoded and parsed as JSON. Every other what value is ignored.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class CaptchaResultHandler
  extends Handler
{
  final ConfirmActivity activity;
  
  CaptchaResultHandler(ConfirmActivity paramConfirmActivity)
  {
    this.activity = paramConfirmActivity;
  }
  
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default: 
      return;
    case 6: 
      byte[] arrayOfByte = (byte[])paramMessage.obj;
      try
      {
        String str = new String(arrayOfByte, "UTF-8");
        String json = AppUtil.urlDecode(str);
        Logger.log("RegeditActivity", "json = " + json);
        JSONObject localJSONObject = new JSONObject(json);
        // A missing or null result key is logged as a server exception rather than as a failed
        // send.
        if (!localJSONObject.isNull("result"))
        {
          if (localJSONObject.getBoolean("result")) {
            Logger.log("RegeditActivity", "验证码发送成功");
          } else {
            Logger.log("RegeditActivity", "验证码发送失败");
          }
        }
        else {
          Logger.log("RegeditActivity", "Server Exception!");
        }
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        localUnsupportedEncodingException.printStackTrace();
        return;
      }
      catch (JSONException localJSONException)
      {
        // Malformed JSON is printed and dropped, and the user is not told.
        localJSONException.printStackTrace();
      }
      return;
    }
  }
}
