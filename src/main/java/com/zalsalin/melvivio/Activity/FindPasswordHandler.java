/*
 * Handles request messages for password recovery: 8 shows loading, 9 hides it, shows the message
 * as a toast and clears pending, and 6 handles a reply. For type 1 the reply is the phone check,
 * read as UTF-8 JSON; for type 2 it goes to FindPasswordActivity.handleResponse with its content
 * type.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class FindPasswordHandler extends Handler {
    final FindPasswordActivity activity;

    FindPasswordHandler(FindPasswordActivity findPasswordActivity) {
	  activity = findPasswordActivity;
    }

    public final void handleMessage(Message msg) {
	  super.handleMessage(msg);
	  switch(msg.what) {
	  case 8:
	  	activity.showLoading();
	  	break;

	  case 9:
	  	activity.hideLoading();
	  	String text = (String)msg.obj;
	  	AppUtil.showToast(activity, text);
	  	// Clearing pending lets the phone submit listener send a request again.
	  	activity.pending = false;
	  	break;

	  case 6:
	  	activity.hideLoading();
	  	if (activity.type == 1) {
			byte body[] = (byte[])msg.obj;
			try {
				String json = AppUtil.decodeResponse(new String(body, "UTF-8"));
				Logger.log("FindPasswordActivity", "json = " + json);
				JSONObject response = new JSONObject(json);
				// A missing or null result is only logged, and pending is left as it was.
				if (response.isNull("result")) {
					Logger.log("FindPasswordActivity", "Server Exception!");
				} else if (response.getBoolean("result")) {
					String notRegistered = "\u624B\u673A\u53F7\u672A\u6CE8\u518C\uFF0C\u8BF7\u6CE8\u518C\u6210\u4E3A\u7231\u6253\u626E\u7528\u6237";
					AppUtil.showToast(activity, notRegistered);
					activity.pending = false;
				} else {
					String phone = activity.inputEdit.getText().toString().trim();
					Intent intent = new Intent(activity, ConfirmActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("phone", phone);
					activity.startActivity(intent);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
				activity.pending = false;
				AppUtil.showToast(activity, "服务器返回数据异常，请稍后重试。");
			}
	  	} else if (activity.type == 2) {
		  	byte body[] = (byte[])msg.obj;
		  	String contentType = msg.getData().getString("content_type");
		  	FindPasswordActivity.handleResponse(activity, body, contentType);
	  	}
	  	break;
	  }
    }
}
