package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;

final class WelcomeRetryListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;
	
	WelcomeRetryListener(WelcomeActivity v) {
		activity = v;
	}
	
	public void onClick(DialogInterface dlg, int a) {
		// 立即安装 on the downloaded-update dialog: retryRequest opens the saved APK.
		activity.retryRequest();
	}
}
