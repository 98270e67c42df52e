/*
 * Enables the settings screen's submit button only while both the email and password inputs hold
 * text. After each edit it reads both fields again. If either is empty, it removes the click
 * listener and shows the disabled background. Otherwise it reattaches the activity's
 * submitListener and lets AppConfig apply the current background.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.Logger;

final class BindInputWatcher implements TextWatcher 
{

	BindInputWatcher(SettingActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {
		String email = activity.emailInput.getText().toString();
		String password = activity.passwordInput.getText().toString();
		Logger.log(email);
		if (email.equals("") || password.equals(""))	{
			// Removing the listener, not only changing the look, is what makes taps on an
			// incomplete form do nothing.
			activity.submitButton.setOnClickListener(null);
			activity.submitButton.setBackgroundResource(R.drawable.button_level1_dis);
		}else{
			activity.submitButton.setOnClickListener(activity.submitListener);
			AppConfig.applyBackground(activity.submitButton);
		}
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		
	}

	private final SettingActivity activity;
}
