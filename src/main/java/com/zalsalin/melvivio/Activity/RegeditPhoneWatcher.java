/*
 * Enables phoneNextButton only while phoneEdit matches the mobile-number pattern, and shows
 * phoneClear while the field is not empty.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;

final class RegeditPhoneWatcher implements TextWatcher {
	final RegeditActivity activity;
	RegeditPhoneWatcher(RegeditActivity activity) {
	    this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		String phone = activity.phoneEdit.getText().toString();

		// 弱手机号码验证
		String num = "^0?(13[0-9]|15[012356789]|18[0236789]|14[57])[0-9]{8}$";
		Pattern p = Pattern.compile(num);
		Matcher m = p.matcher(phone);

		// Because the pattern is anchored with ^ and $, find() matches only the whole text.
		if (m.find()) {
			activity.phoneNextButton.setOnClickListener(activity.phoneNextClickListener);
			AppConfig.applyBackground(activity.phoneNextButton);
		} else {
			// Removing the listener makes the button inert until the number matches.
			activity.phoneNextButton.setOnClickListener(null);
			activity.phoneNextButton.setBackgroundResource(R.drawable.cell_def);
		}

		if (!"".equals(phone))
			activity.phoneClear.setVisibility(View.VISIBLE);
		else
			activity.phoneClear.setVisibility(View.GONE);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
