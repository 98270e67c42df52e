/*
 * Shows the input screen's clear button while the typed text is non-blank and hides it otherwise.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class InputTextWatcher implements TextWatcher {
    final  InputActivity activity;

    InputTextWatcher(InputActivity inputActivity) {
	  activity = inputActivity;
    }

    public final void afterTextChanged(Editable text) {
	  // INVISIBLE keeps the button's space in the layout, where other screens use GONE, so hiding
	  // it does not shift the field.
	  if(!"".equals(text.toString().trim()))
	  	activity.clearButton.setVisibility(View.VISIBLE);
	  else
	  	activity.clearButton.setVisibility(View.INVISIBLE);
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
