/*
 * Opens the password-setting screen only when AppConfig.loginType is 0, 1, 2 or 3. Any other value
 * shows a toast asking the user to log in or register instead.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

//设置密码时
final class LoginRequiredClickListener implements View.OnClickListener 
{

	LoginRequiredClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {	
		if (AppConfig.loginType == 0||
				AppConfig.loginType == 1 ||
				AppConfig.loginType == 2 ||
				AppConfig.loginType == 3) {
			Intent it = new Intent();
			it.setClass(activity, SettingPwActivity.class);
			activity.startActivity(it);
		}else{
			AppUtil.showToast(activity, "请登录或者注册，更多精彩内容。");
		}
	}

	private final SettingActivity activity;
}
