/*
 * Dialog cancel listener that sends 112244 to the WelcomeActivity handler, the same code
 * JsonRequestThread sends on failure.
 */
package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;

final class WelcomeCancelListener implements DialogInterface.OnCancelListener {
	final WelcomeActivity activity;
	
	WelcomeCancelListener(WelcomeActivity v) {
		activity = v;
	}
	
	public void onCancel(DialogInterface dlg) {
		activity.handler.sendEmptyMessage(112244);
	}
}
