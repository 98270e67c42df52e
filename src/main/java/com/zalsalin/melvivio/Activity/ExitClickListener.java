package com.zalsalin.melvivio.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;

/** 退出当前用户: after the confirmation the logout request (101) goes out; UiMessageHandler takes the answer. */
final class ExitClickListener implements View.OnClickListener {
	private final PersonSettingActivity activity;

	ExitClickListener(PersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(activity)
		.setTitle("退出后不会删除您的历史数据\n下次登录依然可使用本帐号")
		.setPositiveButton("退出登录", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String url = ApiUrls.LOGOUT_URL + "?oid=" + AppConfig.userId + "&deviceid=" + AppUtil.getImei(activity);
				new HttpRequestTask(activity, activity.uiHandler, 0, 0).request(url, 0, 101);
			}
		})
		.setNegativeButton("取消", null)
		.show();
	}
}
