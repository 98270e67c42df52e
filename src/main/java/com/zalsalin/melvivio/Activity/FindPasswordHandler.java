package com.zalsalin.melvivio.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles replies for FindPasswordActivity. On a body (6), type 1 parses a JSON result and type 2
 * forwards bytes and content type.
 */
final class FindPasswordHandler extends Handler {
    final FindPasswordActivity activity;

    FindPasswordHandler(FindPasswordActivity findpasswordactivity0) {
	  activity = findpasswordactivity0;
    }

    public final void handleMessage(Message message0) {
	  super.handleMessage(message0);
	  switch(message0.what) {
	  case 8: // '\b'
	  	activity.showLoading();
	  	break;

	  case 9: // '\t'
	  	activity.hideLoading();
	  	String s = (String)message0.obj;
	  	AppUtil.showToast(activity, s);
	  	// A failure clears pending so the phone submit can be tapped again.
	  	activity.pending = false;
	  	break;

	  case 6: // '\006'
	  	activity.hideLoading();
	  	if (activity.type == 1) {
			byte abyte0[] = (byte[])message0.obj;
			try {
				// The body is decoded as UTF-8 and unwrapped before JSON parsing.
				String s2 = AppUtil.decodeResponse(new String(abyte0, "UTF-8"));
				Logger.log("FindPasswordActivity", (new StringBuilder("json = ")).append(s2).toString());
				JSONObject jsonobject = new JSONObject(s2);
				// A missing or null result is only logged, and pending stays set.
				if (jsonobject.isNull("result")) {
					Logger.log("FindPasswordActivity", new String("Server Exception!"));
				} else if (jsonobject.getBoolean("result")) {
					Activity activity2 = activity;
					String s3 = "\u624B\u673A\u53F7\u672A\u6CE8\u518C\uFF0C\u8BF7\u6CE8\u518C\u6210\u4E3A\u7231\u6253\u626E\u7528\u6237";
					AppUtil.showToast(activity2, s3);
					activity.pending = false;
				} else {
					String s4 = activity.inputEdit.getText().toString().trim();
					Intent intent = new Intent(activity, ConfirmActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("phone", s4);
					activity.startActivity(intent);
				}
			} catch (UnsupportedEncodingException unsupportedencodingexception) {
				unsupportedencodingexception.printStackTrace();
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
				activity.pending = false;
				AppUtil.showToast(activity, "服务器返回数据异常，请稍后重试。");
			}
	  	} else if (activity.type == 2) {
		  	byte abyte1[] = (byte[])message0.obj;
		  	String s1 = message0.getData().getString("content_type");
		  	FindPasswordActivity.handleResponse(activity, abyte1, s1);
	  	}
	  	break;
	  }
    }
}
