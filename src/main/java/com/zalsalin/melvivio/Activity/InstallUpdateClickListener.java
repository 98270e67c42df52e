package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;

final class InstallUpdateClickListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;
	
	InstallUpdateClickListener(WelcomeActivity v) {
		activity = v;
	}
	
	public void onClick(DialogInterface dlg, int a) {
		// 立即安装 on the downloaded-update dialog: installDownloadedUpdate opens the saved APK.
		activity.installDownloadedUpdate();
	}
}
