/*
 * Requests a verification code for the phone number typed on the registration screen. The
 * isSendingCode flag blocks repeat requests: clicks are ignored while it is set, and this listener
 * sets it just before sending. Nothing here clears it again.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class SendCodeClickListener implements OnClickListener {
	final RegeditActivity activity;

	SendCodeClickListener(RegeditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.isSendingCode) {
			InputMethodManager mInputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (mInputMethodManager != null){
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			
			String phone = activity.phoneEdit.getText().toString().trim();
			
			// The trimmed number is checked only for a leading 1; any such string goes on to the
			// network check.
			if (!phone.startsWith("1")) {//手机号不是1开头
				AppUtil.showToast(activity, "你输入的手机号码错误");
			} else {
				if (AppUtil.isNetworkAvailable(activity)) {
					activity.isSendingCode = true;
					// The task reports back to the activity's handler. The URL carries the global
					// userId as oid and the phone as loginMoblie.
					activity.codeTask = new HttpRequestTask(activity, activity.handler, 0, (byte) 0);
					activity.codeTask.request(ApiUrls.SEND_CODE_URL + "?oid=" + AppConfig.userId + "&loginMoblie=" + phone, 0, 0);
				} else {
					AppUtil.showToast(activity, "网络出现问题，请检查您的网络环境！");
				}
			}
		}
	}
	
}
