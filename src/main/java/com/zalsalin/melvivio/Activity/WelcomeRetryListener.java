package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;

final class WelcomeRetryListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;
	
	WelcomeRetryListener(WelcomeActivity v) {
		activity = v;
	}
	
	public void onClick(DialogInterface dlg, int a) {
		// The retry button hands control back to the activity's retryRequest.
		activity.retryRequest();
	}
}
