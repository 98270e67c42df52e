/*
 * Reacts to the Weibo binding switch on the settings screen after setting bindType 2. Switching
 * on, with network available, runs prepareWeiboBind and opens WeiboLoginActivity with actionType
 * bind under request code 9002. Switching off posts what 208 with arg1 2 to the activity's
 * handler, which SettingHandler turns into an unbind page.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.NotifyResultCallback;
import com.zalsalin.melvivio.weibo.WeiboLoginActivity;

final class WeiboBindToggleListener implements NotifyResultCallback {
	final SettingActivity activity;
	
	WeiboBindToggleListener(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void notifyResult(boolean mark) {
		activity.bindType = 2;
		if(mark){
			if(AppUtil.isNetworkAvailable(activity)){
				Intent intent = new Intent();	
				intent.setClass(activity, WeiboLoginActivity.class);
				intent.putExtra("actionType", "bind");
				activity.prepareWeiboBind();
				activity.startActivityForResult(intent, 9002);
			}else{
				AppUtil.showToast(activity, "网络出现问题，请检查您的网络环境！");
			}			
		}else{
			Message msg = new Message();
			msg.arg1 = activity.bindType; //switch mode
			msg.what = 208;
			activity.handler.sendMessage(msg);			
		}		
	}
	
}
