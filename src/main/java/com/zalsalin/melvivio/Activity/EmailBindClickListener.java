/*
 * Sends the email binding request from the settings screen. A badly formed email only shows a
 * toast. Otherwise the bind URL is built from the user id, the email, the password run through
 * AppConfig.swapCharPairs and a fixed tag. A new HttpRequestTask on the activity's handler sends
 * it.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;

//点击提交时
final class EmailBindClickListener implements View.OnClickListener 
{

	EmailBindClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String email = activity.emailInput.getText().toString();
		String password = activity.passwordInput.getText().toString();
		if(!AppUtil.isValidEmail(email)){
			AppUtil.showToast(activity, "请填写正确的邮箱地址");
		}else{
			// The task replaces any earlier one held in the activity's request field.
			activity.request = new HttpRequestTask(activity, activity.handler
					, 0);
			activity.request.request(PerfectAccountActivity.buildLoginUrl(ApiUrls.emailBindUrl,
					AppConfig.userId,
					email,
					AppConfig.swapCharPairs(password),
					"1016and"),
					0,
					3);
		}
	}

	private final SettingActivity activity;
}
