package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.R;

final class FindPasswordPhoneLengthWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    FindPasswordPhoneLengthWatcher(FindPasswordActivity findpasswordactivity0) {
	  activity = findpasswordactivity0;
    }

    public final void afterTextChanged(Editable editable0) {
	  // Send is armed with secondClickListener only at exactly 11 characters. 10 or 12 characters
	  // disable it.
	  if(11 - activity.inputEdit.getText().toString().length() == 0) {
	  	activity.sendButton.setOnClickListener(activity.secondClickListener);
		AppConfig.applyBackground(activity.sendButton);
	  } else {
	  	activity.sendButton.setOnClickListener(null);
		activity.sendButton.setBackgroundResource(R.drawable.login_round_black);
	  }
	  
	  // The clear button shows only for non-blank text.
	  if(!"".equals(editable0.toString().trim()))
	  	activity.clearButton.setVisibility(View.VISIBLE);
	  else
	  	activity.clearButton.setVisibility(View.GONE);
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
