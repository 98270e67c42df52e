/*
 * Turns messages on the settings screen's handler into UI updates and follow-up requests for QQ
 * and Weibo account binding. Codes 8 and 11 show or hide loading, and 9 hides it and toasts
 * msg.obj. Code 6 carries a text/json response whose arg1 chooses between bind-result and
 * bind-data parsing. Code 101012 starts a QQ user-info request whose listener answers with 101013.
 * Code 208, posted by the bind toggles when switched off, opens an unbind page for QQ (arg1 1) or
 * Weibo (arg1 2). Code 211 restores both switches from the stored bound flags.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.qqlogin.QqLoginListener;
import com.zalsalin.melvivio.qqlogin.QqSession;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

final class SettingHandler extends Handler {
	final SettingActivity activity;

	SettingHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 9:
			activity.dismissLoading(); //关闭dialog
			AppUtil.showToast(activity.getApplicationContext(), (String) msg.obj);
			break;
		case 3:
			activity.qqSwitch.setChecked(false);
			break;
		case 8:
			activity.showLoading();
			break;
		case 11:
			activity.dismissLoading(); //关闭dialog
			break;
		case 6 :
			activity.dismissLoading(); //关闭dialog
			String received_content_type = msg.getData().getString("content_type");
			if ("text/json".equals(received_content_type)) {
				switch(msg.arg1) {
				case 10:
				case 13:
					// For arg1 10 and 13 the parsed result is compared with "true" ignoring case,
					// and checkBound uses arg1 plus the tag extra. Success passes isBound on,
					// while failure passes its negation.
					String strResult = activity.parseBindResult((byte[])msg.obj);
					int wbOtherType = msg.getData().getInt("tag");
					boolean isBound = activity.checkBound(msg.arg1, wbOtherType);
					if(strResult.equalsIgnoreCase("true")){// 绑定
						activity.onBindSuccess(msg.arg1 , isBound);
					}else{
						activity.onBindFailed(msg.arg1,  !isBound);
					}
					break;
				case 0:
				case 3:
					activity.handleBindData((byte[])msg.obj, msg.arg1);
					break;
				default:
					break;
				}
			} 
			break;
		case 101012:
			new com.tencent.connect.UserInfo(activity, QqSession.qqInstance.getToken()).getUserInfo(new QqLoginListener(activity, activity.handler, "qq_login", 101013));
			break;
		case 101013:
			if(msg.arg1 == 0){
				// arg1 0 parses and applies the QQ bind data; arg1 1 is only logged.
				activity.onQqBindResult(activity.parseQqBind((byte[])msg.obj));
			}else if(msg.arg1 == 1){
				Logger.log("qq_login", "bind fail");
			}
			break;
		case 208:
			switch (msg.arg1){
			case 1:
				if(AppUtil.isNetworkAvailable(activity)){
					Intent intent = new Intent();	
					intent.setClass(activity, WebViewLoginActivity.class);
					// bindType is set from arg1 before building the URL, which takes it as its
					// last argument. Request code 9002 is the same one WeiboBindToggleListener
					// uses.
					activity.bindType = 1;
					String unbindUrl = activity.buildUnbindUrl(ApiUrls.unbindUrl, AppConfig.userId, AppUtil.getQqId(activity), activity.bindType);
					Logger.log("webview", "unbind qq url = " + unbindUrl);
					intent.putExtra("url", unbindUrl);
					activity.startActivityForResult(intent, 9002);
				}else{
					AppUtil.showToast(activity, "网络出现问题，请检查您的网络环境！");
				}
				
				break;
			case 2:
				if(AppUtil.isNetworkAvailable(activity)){
					Intent intent = new Intent();	
					intent.setClass(activity, WebViewLoginActivity.class);
					activity.bindType = 2;
					String unbindUrl = activity.buildUnbindUrl(ApiUrls.unbindUrl, AppConfig.userId, AppUtil.getWeiboId(activity), activity.bindType);
					Logger.log("webview", "unbind weibo url = " + unbindUrl);
					intent.putExtra("url", unbindUrl);
					activity.startActivityForResult(intent, 9002);
				}else{
					AppUtil.showToast(activity, "网络出现问题，请检查您的网络环境！");
				}
				
				break;
			default:
				break;
			}
			break;
		case 211:
			//恢复switch状态
			activity.qqSwitch.setChecked(activity.qqBound);
			activity.weiboSwitch.setChecked(activity.weiboBound);
			break;
		default :
			break;
		}
	}
	
}
