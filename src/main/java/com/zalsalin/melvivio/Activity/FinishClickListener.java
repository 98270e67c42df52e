/*
 * Click handler that closes the reset-password screen by calling finish on it, with no result set
 * here.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class FinishClickListener implements OnClickListener {
	final ResetPasswordActivity activity;
	
	FinishClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
