/*
 * Reacts to the QQ binding switch on the settings screen, first recording bindType 1 on the
 * activity. Turning it on starts a QQ login, but only when the network is available; its listener
 * reports to the activity's handler with code 101014. Turning it off posts what 208 with arg1 1,
 * which SettingHandler turns into an unbind page.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Message;

import com.zalsalin.melvivio.qqlogin.QqLoginListener;
import com.zalsalin.melvivio.qqlogin.QqSession;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.NotifyResultCallback;

final class QqBindToggleListener implements NotifyResultCallback {
	final SettingActivity activity;
	
	QqBindToggleListener(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void notifyResult(boolean mark) {
		activity.bindType = 1;
		if(mark){
			if(AppUtil.isNetworkAvailable(activity)){
				Logger.log("SettingActivity", "onChanged");
				QqSession.qqInstance.login(activity, "all", new QqLoginListener(activity, activity.handler, "qq_login", 101014));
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
