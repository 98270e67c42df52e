/*
 * Shows the feedback screen's submit button only while the watched text has non-blank content, and
 * hides it otherwise.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FeedbackCounterVisibilityWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackCounterVisibilityWatcher(FeedbackActivity feedbackActivity) {
	  activity = feedbackActivity;
    }

    public final void afterTextChanged(Editable text) {
	  // GONE takes the button out of the layout; text made only of spaces also hides it.
	  if(!"".equals(text.toString().trim()))
	  	activity.submitButton.setVisibility(View.VISIBLE);
	  else
	  	activity.submitButton.setVisibility(View.GONE);
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
