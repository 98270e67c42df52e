/*
 * Re-checks the registration form after each edit. protocolLayout becomes clickable and themed
 * only while both codeEdit and phoneEdit hold text. backLayout follows phoneEdit, and submitLayout
 * follows codeEdit.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;

final class PhoneRegisterTextWatcher implements TextWatcher {
	final PhoneRegisterActivity activity;
	PhoneRegisterTextWatcher(PhoneRegisterActivity activity) {
	    this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		String identifyingCode = activity.codeEdit.getText().toString();
		String phoneNumber = activity.phoneEdit.getText().toString();
		// The text is not trimmed, so a field that holds only spaces counts as filled.
		if (!phoneNumber.equals("") && !identifyingCode.equals("")) {
			activity.protocolLayout.setOnClickListener(activity.clickListener);
			AppConfig.applyBackground(activity.protocolLayout);
		} else {
			// Clearing the listener makes the layout inert until both fields are filled again.
			activity.protocolLayout.setOnClickListener(null);
			activity.protocolLayout.setBackgroundResource(R.drawable.cell_def);
		}
		if (!"".equals(phoneNumber)) {
			activity.backLayout.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the layout also gives up its space.
			activity.backLayout.setVisibility(View.GONE);
		}
		if (!"".equals(identifyingCode)) {
			activity.submitLayout.setVisibility(View.VISIBLE);
		} else {
			activity.submitLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
