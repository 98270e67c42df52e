/*
 * Dialog button listener that records the current time as the last update check. It then opens
 * SoftUpdateActivity with the download url, file size and version number given at construction.
 */
package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalsalin.melvivio.util.AppUtil;

final class SoftUpdateClickListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;
	private final String url;
	private final int fileSize;
	private final String versionNumber;
	
	SoftUpdateClickListener(WelcomeActivity activity, String url, int fileSize, String versionNumber) {
		this.activity = activity;
		this.url = url;
		this.fileSize = fileSize;
		this.versionNumber = versionNumber;
	}
	
	public void onClick(DialogInterface dlg, int which) {
		// Stamping the time here means the 991122 case in WelcomeUiHandler waits another day
		// before offering the download dialog again.
		AppUtil.saveLastCheckTime(activity, System.currentTimeMillis());
		final Intent i = new Intent();
		i.putExtra("url", url);
		i.putExtra("filesize", fileSize);
		i.putExtra("versionnumber", versionNumber);
		i.setClass(activity, SoftUpdateActivity.class);
		activity.startActivity(i);
	}
}
