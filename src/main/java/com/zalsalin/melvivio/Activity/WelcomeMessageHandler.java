/*
 * Handler for WelcomeActivity with two codes. 1000 starts a WelcomeHandlerThread so the update
 * check runs in the background. 9 shows the message text as a toast, logs the user out and returns
 * to FirstPageActivity. Other codes are ignored.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

final class WelcomeMessageHandler extends Handler {
	final WelcomeActivity activity;
	
	WelcomeMessageHandler(WelcomeActivity v) {
		activity = v;
	}
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1000:
            (new WelcomeHandlerThread(this)).start();
            break;
            
        case 9:
			// 清除上一次登录信息
			AppUtil.showToast(activity, (String)msg.obj);
			// The reset follows the same order as the dialog listeners: zero the check time, clear
			// both login flags, then restart at FirstPageActivity with type 1 and finish.
			AppUtil.saveLastCheckTime(activity, 0L);
			AppUtil.isLoggedIn = false;
			AppUtil.needsRelogin = false;
			// 转到登录界面
			final Intent loginIntent = new Intent();
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			loginIntent.setClass(activity, FirstPageActivity.class);
			loginIntent.putExtra("type", 1);
			activity.startActivity(loginIntent);
			activity.finish();
			break;
        }
	}
}
