package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class InputTextWatcher implements TextWatcher {
    final  InputActivity activity;

    InputTextWatcher(InputActivity inputactivity0) {
	  activity = inputactivity0;
    }

    public final void afterTextChanged(Editable editable0) {
	  // Non-blank text shows the clear button. Blank hides it with INVISIBLE, so its layout space
	  // is kept.
	  if(!"".equals(editable0.toString().trim()))
	  	activity.clearButton.setVisibility(View.VISIBLE);
	  else
	  	activity.clearButton.setVisibility(View.INVISIBLE);
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
