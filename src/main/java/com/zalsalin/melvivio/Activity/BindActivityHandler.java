/*
 * Drives SettingActivity's UI from message codes. Code 8 shows loading. Code 208 starts a web-view
 * unbind for the account type in arg1. Code 6 passes a response to the activity and then posts
 * 9900 to the activity's handler. Code 9 hides loading and toasts the error text. Code 211 resyncs
 * both switches. Other codes are ignored.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

/**
 * Handler for SettingActivity (once BindActivity). It has no looper argument, so it runs on the looper of the thread that
 * creates it. It dispatches on msg.what.
 */
final class BindActivityHandler extends Handler {

	final SettingActivity activity;
	
	BindActivityHandler(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 8:
			this.activity.showLoading();
			break;
		case 208:
			// arg1 picks the account: 1 is QQ and 2 is Weibo, and any other value does nothing.
			// With no network, only a network-problem toast is shown.
			switch(msg.arg1){
				case 1:		// qq
					if(AppUtil.isNetworkAvailable(this.activity)){
						Intent intent = new Intent();
						intent.setClass(this.activity, WebViewLoginActivity.class);
						this.activity.bindType = 1;
						// bindType is set before the URL is built because buildUnbindUrl takes it,
						// and it stays set on the activity after this message.
						String url = this.activity.buildUnbindUrl(ApiUrls.unbindUrl, AppConfig.userId, AppUtil.getQqId(this.activity), this.activity.bindType);
						Logger.log("webview", "unbind qq url = " + url);
						intent.putExtra("url", url);
						this.activity.startActivityForResult(intent, 9002);
					}else{
						AppUtil.showToast(this.activity, "网络出现问题，请检查您的网络环境！");
					}
					break;
				case 2:		// weibo
					if(AppUtil.isNetworkAvailable(this.activity)){
						Intent intent = new Intent();
						intent.setClass(this.activity, WebViewLoginActivity.class);
						this.activity.bindType = 2;
						String url = this.activity.buildUnbindUrl(ApiUrls.unbindUrl, AppConfig.userId, AppUtil.getWeiboId(this.activity), this.activity.bindType);
						Logger.log("webview", "unbind weibo url = " + url);
						intent.putExtra("url", url);
						this.activity.startActivityForResult(intent, 9002);
					}else{
						AppUtil.showToast(this.activity, "网络出现问题，请检查您的网络环境！");
					}
					
					break;
			}
			break;
		case 6:
			this.activity.dismissLoading();
			// Loading is hidden, then the byte payload and arg1 go to handleBindData, and only
			// then is 9900 posted.
			this.activity.handleBindData((byte[])msg.obj, msg.arg1);	
			this.activity.handler.sendEmptyMessage(9900);
			break;
		case 9:
			this.activity.dismissLoading();
			AppUtil.showToast(this.activity.getApplicationContext(), (String) msg.obj);
			break;
		case 211:
			// Each switch is set from the stored flag, so the UI matches qqBound and weiboBound.
			this.activity.qqSwitch.setChecked(this.activity.qqBound);
			this.activity.weiboSwitch.setChecked(this.activity.weiboBound);
			break;
		
		}
	}

}
