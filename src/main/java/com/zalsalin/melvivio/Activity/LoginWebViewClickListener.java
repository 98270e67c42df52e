package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

//网页登录按钮
final class LoginWebViewClickListener implements View.OnClickListener {
	final LoginCuiniaoActivity activity;

	LoginWebViewClickListener(final LoginCuiniaoActivity act) {
		activity = act;
	}

	public final void onClick(final View v) {
		
		InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		String accountEne = activity.accountEdit.getText()
				.toString().trim();
		String password = activity.passwordEdit.getText()
				.toString().trim();

		int inputType = AppUtil.getInputType(accountEne);
		if (AppUtil
				.isNetworkAvailable(activity)) {
			
			Intent loginintent = new Intent();
			loginintent.setClass(activity, WebViewLoginActivity.class);
			loginintent.putExtra("isFromProduct", activity.fromProduct);
			String url= activity.buildLoginUrl(ApiUrls.LOGIN_URL, accountEne, password, inputType);
			// 地址中含有密码，不写入日志
			Logger.log("webview", "login url built");
			loginintent.putExtra("url",url);
			loginintent.putExtra("logintype", 0);
			activity.startActivityForResult(loginintent, 9000);
		}else {
			AppUtil.showToast(activity, "网络出现问题，请检查您的网络环境！");
		}
	}
}
