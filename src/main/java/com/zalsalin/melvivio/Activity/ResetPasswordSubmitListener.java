/*
 * Checks the new and repeated passwords on the reset screen. When they qualify, it opens
 * WebViewLoginActivity with a login URL built from the activity's phone and the new password.
 * Validation runs new-password length, then confirm length, then equality, and stops at the first
 * failure with a toast.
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

final class ResetPasswordSubmitListener implements OnClickListener {
	final ResetPasswordActivity activity;
	
	ResetPasswordSubmitListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		InputMethodManager mInputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mInputMethodManager != null){
			mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		
		String nPass = activity.passwordEdit.getText().toString().trim();//密码
		String reNPass = activity.confirmEdit.getText().toString().trim();//重复密码
		
		// Both lengths are measured after trimming, and the trimmed value is what goes into the
		// URL; for example, " abc123 " logs in with "abc123".
		if (nPass.length() >= 6) {//密码输入符合要求
			
			if(reNPass.length() >= 6){//重复密码输入符合要求
				
				if (nPass.equals(reNPass)) {
					Intent intent = new Intent();
					intent.setClass(activity, WebViewLoginActivity.class);
					intent.putExtra("isFromProduct", false);
					String loginUrl = activity.buildLoginUrl(ApiUrls.LOGIN_URL, activity.phone, nPass);
					Logger.log("webview", "login url = " + ApiUrls.LOGIN_URL);
					intent.putExtra("url", loginUrl);
					intent.putExtra("logintype", 0);
					// Started with request code 9000, logintype 0 and isFromProduct false, so the
					// result comes back to the activity under 9000.
					activity.startActivityForResult(intent, 9000);
					
				} else {
					AppUtil.showToast(activity, "两次输入的密码不一致");
				}
				
			} else {//重复密码输入有误
				AppUtil.showToast(activity, "两次输入的密码不一致");
				activity.confirmEdit.requestFocus();
			}
			
		} else {//密码输入有误
			AppUtil.showToast(activity, "请输入6-16位密码，区分大小写");
			activity.passwordEdit.requestFocus();
		}
	}
	
}
