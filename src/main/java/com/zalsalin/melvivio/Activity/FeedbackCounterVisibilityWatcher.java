package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FeedbackCounterVisibilityWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackCounterVisibilityWatcher(FeedbackActivity feedbackactivity0) {
	  activity = feedbackactivity0;
    }

    public final void afterTextChanged(Editable editable0) {
	  // Whitespace-only text counts as empty, so the submit button is GONE until real text is
	  // typed.
	  if(!"".equals(editable0.toString().trim()))
	  	activity.submitButton.setVisibility(View.VISIBLE);
	  else
	  	activity.submitButton.setVisibility(View.GONE);
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
