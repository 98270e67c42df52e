/*
 * Gives the phone form's send button its listener and active background only when exactly eleven
 * characters are typed, and shows the clear button while there is any non-blank text.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.R;

final class FindPasswordPhoneLengthWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    FindPasswordPhoneLengthWatcher(FindPasswordActivity findPasswordActivity) {
	  activity = findPasswordActivity;
    }

    public final void afterTextChanged(Editable text) {
	  // At 10 or 12 characters the listener is removed and the black background set, so taps are
	  // ignored.
	  if(11 - activity.inputEdit.getText().toString().length() == 0) {
	  	activity.sendButton.setOnClickListener(activity.secondClickListener);
		AppConfig.applyBackground(activity.sendButton);
	  } else {
	  	activity.sendButton.setOnClickListener(null);
		activity.sendButton.setBackgroundResource(R.drawable.login_round_black);
	  }
	  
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
