/*
 * Opens a confirmation dialog when the logout view is clicked; only the positive button acts,
 * through LogoutConfirmListener, while the negative button has a null listener and just closes the
 * dialog.
 */
package com.zalsalin.melvivio.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

	/**
	 * 退出登陆按钮
	 * 
	 *
	 */
	final class LogoutDialogClickListener implements OnClickListener {
		final PersonSettingActivity_A activity;

		LogoutDialogClickListener(PersonSettingActivity_A activity) {
		    this.activity = activity;
		}

		public void onClick(View v) {
			new AlertDialog.Builder(activity)
			.setTitle("退出后不会删除您的历史数据\n下次登录依然可使用本帐号")
			.setPositiveButton("退出登录",  new LogoutConfirmListener(this))
			.setNegativeButton("取消", null)
			.show();

		}
	}
