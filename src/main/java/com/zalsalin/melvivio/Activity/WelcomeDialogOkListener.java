/*
 * Positive-button listener for a WelcomeActivity dialog that mirrors WelcomeDialogCancelListener.
 * With finishApp set, it logs the user out to FirstPageActivity. Otherwise it stamps the check
 * time and starts the init request itself instead of sending message 1.
 */
package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class WelcomeDialogOkListener implements DialogInterface.OnClickListener {
	
	final WelcomeActivity activity;
	private final boolean finishApp;
	
	WelcomeDialogOkListener(WelcomeActivity activity, boolean finishApp) {
		this.activity = activity;
		this.finishApp = finishApp;
	}
	
	public void onClick(DialogInterface dlg, int which) {
		if (finishApp) {
			// 清除上一次登录信息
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
		} else {
			AppUtil.saveLastCheckTime(activity, System.currentTimeMillis());
			// A new HttpRequestTask replaces activity.apiTask and replies to activity.handler;
			// this is the same request WelcomeUiHandler issues for 112244.
			activity.apiTask = new HttpRequestTask(activity, activity.handler, 0, (byte) 0);
			activity.apiTask.request(activity.appendCommonParams(ApiUrls.initUrl), 0, 1);
		}
	}
}
