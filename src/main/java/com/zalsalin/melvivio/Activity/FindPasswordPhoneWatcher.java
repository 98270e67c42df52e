/*
 * Gives the send button clickListener and the active background once more than two characters are
 * typed, and shows the clear button while the text is non-blank.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.R;

final class FindPasswordPhoneWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    FindPasswordPhoneWatcher(FindPasswordActivity findPasswordActivity) {
	  activity = findPasswordActivity;
    }

    public final void afterTextChanged(Editable text) {
	  // Example: two characters keep the button inactive with the black background; a third
	  // enables it.
	  if(activity.inputEdit.getText().toString().length() > 2) {
	  	activity.sendButton.setOnClickListener(activity.clickListener);
		AppConfig.applyBackground(activity.sendButton);
	  } else {
		activity.sendButton.setOnClickListener(null);
		activity.sendButton.setBackgroundResource(R.drawable.login_round_black);
	  }
	  // Spaces alone count as empty and hide the clear button.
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
