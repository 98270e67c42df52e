package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.weibo.WeiboLoginActivity;

//微博登录按钮
final class WeiboLoginClickListener implements View.OnClickListener {
	final LoginCuiniaoActivity activity;

	WeiboLoginClickListener(final LoginCuiniaoActivity act) {
		activity = act;
	}

	public final void onClick(final View v) {
		
		InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

		if (AppUtil.isNetworkAvailable(activity))
		{
			Intent weibologinintent = new Intent();
			weibologinintent.setClass(activity, WeiboLoginActivity.class);
			weibologinintent.putExtra("actionType", "login");
			weibologinintent.putExtra("isFromProduct", activity.fromProduct);
			activity.startActivityForResult(weibologinintent, 9000);
		}else {
			AppUtil.showToast(activity, "网络出现问题，请检查您的网络环境！");
		}
	}
}
