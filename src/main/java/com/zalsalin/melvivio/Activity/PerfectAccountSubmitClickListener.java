/*
 * Checks that the account is an email address and, if it is, sends the account and the password
 * after AppConfig.swapCharPairs to the account endpoint with the current user id.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class PerfectAccountSubmitClickListener implements View.OnClickListener {
	
	private final PerfectAccountActivity activity;
	
	PerfectAccountSubmitClickListener(final PerfectAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String userAccount = activity.accountEdit.getText().toString();
		String password = activity.passwordEdit.getText().toString();
		// An invalid email stops here with a toast, so no request is built.
		if (!AppUtil.isValidEmail(userAccount)) {
			AppUtil.showToast(activity, "请填写正确的邮箱地址");
			return;
		}
		// A new task replaces any earlier one on the activity, and its responses go to
		// activity.handler.
		activity.httpTask = new HttpRequestTask(activity, activity.handler, 0);
		String url = PerfectAccountActivity.buildLoginUrl(
				ApiUrls.perfectAccountUrl, AppConfig.userId,
				userAccount, AppConfig.swapCharPairs(password), "1016and");
		activity.httpTask.request(url, 0, 3);
	}
}
