/*
 * Handles request messages for the registration screen. On a result (6), the body is decoded as
 * UTF-8 and passed through AppUtil.decodeResponse, and its "result" field is read: true opens
 * ConfirmActivity with type 1 and the trimmed phone, false shows a toast. A failure (9) shows
 * msg.obj in a toast. Both false and a failure reset isSendingCode so another attempt can start.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

final class RegeditHandler extends Handler {
	final RegeditActivity activity;
	RegeditHandler(RegeditActivity activity) {
	    this.activity = activity;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:// 请求成功
			activity.hideLoading();
			// 处理请求返回的数据
			String json = "";
			byte[] bytes = (byte[]) msg.obj;
			String js = null;
			try {
				// UTF-8 is a standard charset, so the encoding exception is not expected here.
				js = new String(bytes, "UTF-8");
				json = AppUtil.decodeResponse(js);
				Logger.log("RegeditActivity", "json = " + json);
				// A body that is not a JSON object throws JSONException, which is caught below;
				// loading was already hidden above.
				JSONObject obj = new JSONObject(json);

				// isNull is true for a missing key and for JSON null. For example, {"result":null}
				// only logs and leaves isSendingCode unchanged.
				if (!obj.isNull("result")) {
					// getBoolean accepts true/false or the strings "true"/"false"; any other value
					// throws JSONException.
					if (obj.getBoolean("result")) {
						String phone = activity.phoneEdit.getText().toString().trim();
						Intent it = new Intent(activity, ConfirmActivity.class);
						it.putExtra("type", 1);
						it.putExtra("phone", phone);
						activity.startActivity(it);
					} else {
						// 手机已被注册
						AppUtil.showToast(activity, "手机已被注册，请直接登录");
						// isSendingCode is set back to false here and in case 9.
						activity.isSendingCode = false;
					}
				} else {
					Logger.log("RegeditActivity", "Server Exception!");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 8:// 显示转圈对话框
			activity.showLoading();
			break;
		case 9:// 请求失败
			activity.hideLoading();
			// 提示信息
			AppUtil.showToast(activity, (String) msg.obj);
			activity.isSendingCode = false;
			break;
		default:
			break;
		}

	}
}
