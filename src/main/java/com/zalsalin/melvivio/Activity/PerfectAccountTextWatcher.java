/*
 * Enables the submit button only while both the account and password fields are non-empty, by
 * attaching or removing the activity's click listener and switching the button's background.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.R;

final class PerfectAccountTextWatcher implements TextWatcher {
	
	private final PerfectAccountActivity activity;
	
	PerfectAccountTextWatcher(final PerfectAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		//检测按钮是否允许按下
		String useraccount = activity.accountEdit.getText().toString();
		String password = activity.passwordEdit.getText().toString();
		
		if (   !useraccount.equals("")
			&& !password.equals(""))
		{
			activity.buttonLayout.setOnClickListener(activity.clickListener);
			AppConfig.applyBackground(activity.buttonLayout);
		} else {
			// Clearing the listener, not disabling the view, is what makes taps do nothing while a
			// field is empty.
			activity.buttonLayout.setOnClickListener(null);
			activity.buttonLayout.setBackgroundResource(R.drawable.login_round_black);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
