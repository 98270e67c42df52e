/*
 * Cancel listener for a WelcomeActivity dialog, with two outcomes fixed at construction. With
 * finishApp set, it clears the saved check time and both login flags and returns to
 * FirstPageActivity. Otherwise it stamps the check time and sends message 1.
 */
package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalsalin.melvivio.util.AppUtil;

final class WelcomeDialogCancelListener implements DialogInterface.OnCancelListener {
	
	final WelcomeActivity activity;
	private final boolean finishApp;
	
	WelcomeDialogCancelListener(WelcomeActivity activity, boolean finishApp) {
		this.activity = activity;
		this.finishApp = finishApp;
	}
	
	public void onCancel(DialogInterface dlg) {
		if (finishApp) {
			// 清除上一次登录信息
			AppUtil.saveLastCheckTime(activity, 0L);
			AppUtil.isLoggedIn = false;
			AppUtil.needsRelogin = false;
			// 转到登录界面
			final Intent loginIntent = new Intent();
			// FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing FirstPageActivity in the
			// task rather than stacking a new one on top.
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			loginIntent.setClass(activity, FirstPageActivity.class);
			loginIntent.putExtra("type", 1);
			activity.startActivity(loginIntent);
			activity.finish();
		} else {
			AppUtil.saveLastCheckTime(activity, System.currentTimeMillis());
			activity.handler.sendEmptyMessage(1);
		}
	}

}
