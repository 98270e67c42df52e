/*
 * Submits phone registration. It hides the keyboard and reads codeEdit and phoneEdit, using the
 * phoneEdit text as the password. If that text is long enough and the network is up, it opens
 * WebViewLoginActivity with a register URL built by the activity; otherwise it shows a toast.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

final class PhoneRegisterSubmitListener implements OnClickListener {
	final PhoneRegisterActivity activity;
	PhoneRegisterSubmitListener(PhoneRegisterActivity activity) {
	    this.activity = activity;
	}
	public void onClick(View inV) {
		
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(activity.INPUT_METHOD_SERVICE);     
		if (imm != null) {    
			imm.hideSoftInputFromWindow(inV.getWindowToken(), 0);    
		}
		String identifyingCode = activity.codeEdit.getText().toString().trim();
		String pwdStr = activity.phoneEdit.getText().toString().trim();

		// Length is measured after trimming. For example, " abc12 " trims to 5 characters, so it
		// is rejected and focus returns to phoneEdit.
		if(pwdStr.length()<6){
			AppUtil.showToast(activity,"请输入6-16位密码，区分大小写");
			activity.phoneEdit.requestFocus();
		}
		else {
			if (AppUtil.isNetworkAvailable(activity)) {
				Intent it = new Intent();
				it.setClass(activity, WebViewLoginActivity.class);
				// The URL combines the activity's stored phoneNumber, the entered code, the
				// password and the current registerType from the tab listeners.
				String requestUrl = activity.buildRegisterUrl(ApiUrls.REGISTER_URL, activity.phoneNumber, identifyingCode, pwdStr, activity.registerType);
				Logger.log("webview", "regedit url = " + ApiUrls.REGISTER_URL);
				it.putExtra("url", requestUrl);
				it.putExtra("isFromProduct", activity.fromProduct);
				// The web view's result comes back to the activity under request code 9001.
				activity.startActivityForResult(it, 9001);
			}
			else{
				AppUtil.showToast(activity,"网络出现问题，请检查您的网络环境！");
			}		
		}	

	}
}
