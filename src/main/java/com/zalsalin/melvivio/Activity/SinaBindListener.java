/*
 * Handles the Sina Weibo binding switch using bind type 2. Switching on, with a network available,
 * calls prepareWeiboBind and starts WeiboLoginActivity for result with request code 9002 and
 * actionType "bind". Without a network, only a toast appears. Switching off sends message 208 with
 * the bind type in arg1.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Message;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.NotifyResultCallback;
import com.zalsalin.melvivio.weibo.WeiboLoginActivity;

final class SinaBindListener implements NotifyResultCallback {

	@Override
	public void notifyResult(boolean isChecked) {
		activity.bindType = 2;
		if(isChecked){
			if(!AppUtil.isNetworkAvailable(activity)){
				AppUtil.showToast(activity, "网络出现问题，请检查您的网络环境！");
				return;
			}
			Intent intent = new Intent();
			intent.setClass(activity, WeiboLoginActivity.class);
			SettingActivity.buildBindUrl(ApiUrls.bindUrl, AppConfig.userId, activity.bindType, "sina");
			intent.putExtra("actionType", "bind");
			activity.prepareWeiboBind();
			activity.startActivityForResult(intent, 9002);
		}else{
			Message msg = new Message();
			msg.arg1 = activity.bindType;
			msg.what = 208;
			activity.handler.sendMessage(msg);
		}
	}
	
	SinaBindListener(SettingActivity activity) {
		this.activity = activity;
	}

	final SettingActivity activity;
}
