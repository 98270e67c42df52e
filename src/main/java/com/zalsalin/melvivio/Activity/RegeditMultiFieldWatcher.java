/*
 * Re-checks the registration form after each edit. registerButton gets its click listener and
 * theme only while nickname, email and password are all non-empty, and each field's clear view is
 * shown only while that field has text.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;

final class RegeditMultiFieldWatcher implements TextWatcher {
	final RegeditActivity activity;
	RegeditMultiFieldWatcher(RegeditActivity activity) {
	    this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		String nickName = activity.nicknameEdit.getText().toString();
		String pwdStr = activity.passwordEdit.getText().toString();
		String emailStr = activity.emailEdit.getText().toString();

		// The text is not trimmed, so a single space counts as filled.
		if (!nickName.equals("") && !emailStr.equals("") && !pwdStr.equals("")) {
			activity.registerButton.setOnClickListener(activity.registerClickListener);
			AppConfig.applyBackground(activity.registerButton);
		} else {
			// Removing the listener makes the button inert while any of the three fields is empty.
			activity.registerButton.setOnClickListener(null);
			activity.registerButton.setBackgroundResource(R.drawable.cell_def);
		}

		if (!"".equals(nickName))
			activity.nicknameClear.setVisibility(View.VISIBLE);
		else
			activity.nicknameClear.setVisibility(View.GONE);

		if (!"".equals(emailStr))
			activity.emailClear.setVisibility(View.VISIBLE);
		else
			activity.emailClear.setVisibility(View.GONE);

		if (!"".equals(pwdStr))
			activity.passwordClear.setVisibility(View.VISIBLE);
		else
			activity.passwordClear.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
