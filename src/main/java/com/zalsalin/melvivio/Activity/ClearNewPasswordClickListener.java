/*
 * Click handler that clears the reset-password screen's new-password field, leaving the confirm
 * field and other state untouched.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearNewPasswordClickListener implements OnClickListener {
	final ResetPasswordActivity activity;
	
	ClearNewPasswordClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.passwordEdit.setText("");
	}
	
}
