/*
 * On click, calls the activity's showLoginingDialog when AppConfig.userId is not -1 and userState
 * is 1; otherwise shows a toast asking the user to log in or register and starts
 * LoginCuiniaoActivity.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

// 登录确认的监听器
final class LoginGatedClickListener implements View.OnClickListener{
	final UserPageActivityA activity;
	
	LoginGatedClickListener(UserPageActivityA activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(AppConfig.userId != -1  && AppConfig.userState == 1){
			activity.showLoginingDialog();
		}else{
			// 未注册或者未登录
			AppUtil.showToast(activity, "请登录或者注册，更多精彩内容");
			Intent intent = new Intent();
			intent.setClass(activity, LoginCuiniaoActivity.class);
			activity.startActivity(intent);
		}
	}	
}
