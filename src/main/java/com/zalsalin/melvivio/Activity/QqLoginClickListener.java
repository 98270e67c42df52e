package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalsalin.melvivio.qqlogin.QqLoginListener;
import com.zalsalin.melvivio.qqlogin.QqSession;
import com.zalsalin.melvivio.util.AppUtil;

//QQ登录按钮
final class QqLoginClickListener implements View.OnClickListener {
	final LoginCuiniaoActivity activity;

	QqLoginClickListener(final LoginCuiniaoActivity act) {
		activity = act;
	}

	public final void onClick(final View v) {
		
		InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

		if (AppUtil.isNetworkAvailable(activity))
		{
			QqSession.qqApi.login(activity, 
					"all",
					new QqLoginListener(activity, activity.loginHandler, "qq_login",101012));
			activity.loginHandler.sendEmptyMessage(8);
		}else {
			AppUtil.showToast(activity, "网络出现问题，请检查您的网络环境！");
		}
	}
}
