/*
 * Keeps the captcha screen's submit button and clear button in step with what the user has typed
 * into the captcha field.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.R;

final class CaptchaInputWatcher implements TextWatcher {
    final  InputCaptchaActivity activity;

    CaptchaInputWatcher(InputCaptchaActivity inputCaptchaActivity) {
	  activity = inputCaptchaActivity;
    }

    public final void afterTextChanged(Editable text) {
	  // Submit gets its listener and active background only when the field holds exactly six
	  // characters; at 5 or 7 the listener is removed, so taps on it do nothing.
	  if(6 - activity.captchaEdit.getText().toString().length() == 0) {
	  	activity.submitButton.setOnClickListener(activity.submitListener);
		AppConfig.applyBackground(activity.submitButton);
	  } else {
	  	activity.submitButton.setOnClickListener(null);
		activity.submitButton.setBackgroundResource(R.drawable.login_round_black);
	  }
	  // Text made only of spaces counts as empty here, so the clear button is hidden for it.
	  if(!"".equals(text.toString().trim()))
	  	activity.clearButton.setVisibility(View.VISIBLE);
	  else
	  	activity.clearButton.setVisibility(View.GONE);
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
