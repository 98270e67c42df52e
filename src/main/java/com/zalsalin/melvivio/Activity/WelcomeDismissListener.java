/*
 * Dialog button listener that stamps the current time as the last check, dismisses the dialog, and
 * sends 112244 to the activity's handler.
 */
package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;

import com.zalsalin.melvivio.util.AppUtil;

final class WelcomeDismissListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;
	
	WelcomeDismissListener(WelcomeActivity v) {
		activity = v;
	}
	
	public void onClick(DialogInterface dlg, int a) {
		AppUtil.saveLastCheckTime(activity, System.currentTimeMillis());
		dlg.dismiss();
		activity.handler.sendEmptyMessage(112244);
	}
}
