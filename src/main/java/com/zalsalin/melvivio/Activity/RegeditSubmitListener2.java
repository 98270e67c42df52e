/*
 * Validates the registration form when submit is clicked and, if it passes, opens
 * WebViewLoginActivity on a built registration URL. The checks run in order: email format, then
 * password length, then network. The first failure shows a toast, and the first two also move
 * focus to the failing field.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

final class RegeditSubmitListener2 implements OnClickListener{
	final RegeditActivity activity;
	
	RegeditSubmitListener2(RegeditActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Hides the soft keyboard before validating; the null check skips this when the service is
		// unavailable.
		InputMethodManager mInputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mInputMethodManager != null){
			mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		
		String email = activity.emailEdit.getText().toString().trim();//邮箱地址
		String nickname = activity.nicknameEdit.getText().toString().trim();//昵称
		String oPass = activity.passwordEdit.getText().toString().trim();//密码
		
		if(AppUtil.isValidEmail(email) == true){//邮箱验证通过
			// Only a minimum of 6 characters is enforced, after trimming: "abc12" (5) is rejected
			// and "abc123" passes. The nickname is not checked at all.
			if(oPass.length() >= 6){//密码输入符合要求
				
				if (AppUtil.isNetworkAvailable(activity)) {
					Intent intent = new Intent();
					intent.setClass(activity, WebViewLoginActivity.class);
					String regeditUrl = activity.buildRegeditUrl(ApiUrls.REGEDIT_URL, email, nickname, oPass, activity.extraParam);
					Logger.log("webview", "regedit url = " + ApiUrls.REGEDIT_URL);
					intent.putExtra("url", regeditUrl);
					intent.putExtra("isFromProduct", activity.isFromProduct);
					// Request code 9001 marks this result when it returns to the activity. The URL
					// carries the email, nickname, trimmed password and extraParam.
					activity.startActivityForResult(intent, 9001);
				} else {
					AppUtil.showToast(activity, "网络出现问题，请检查您的网络环境！");
				}
				
			}else{//密码输入有误
				AppUtil.showToast(activity, "请输入6-16位密码，区分大小写");
				activity.passwordEdit.requestFocus();
			}
		}else{//邮箱输入格式错误
			AppUtil.showToast(activity, "请填写正确的邮箱地址");
			activity.emailEdit.requestFocus();
		}
	}
	
}
