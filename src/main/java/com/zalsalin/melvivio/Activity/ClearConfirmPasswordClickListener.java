/*
 * Click handler that empties the reset-password screen's confirm-password field, leaving every
 * other field and all other state alone.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearConfirmPasswordClickListener implements OnClickListener {
	final ResetPasswordActivity activity;
	
	ClearConfirmPasswordClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.confirmEdit.setText("");
	}
	
}
