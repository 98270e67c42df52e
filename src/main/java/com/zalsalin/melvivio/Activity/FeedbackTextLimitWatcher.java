/*
 * Tracks how many of 140 characters remain in the feedback message, shows that number, and gives
 * the content area its click handler once any text is entered.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.R;

final class FeedbackTextLimitWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextLimitWatcher(FeedbackActivity feedbackActivity) {
	  activity = feedbackActivity;
    }

    public final void afterTextChanged(Editable text) {
	  // The warning toast fires on every change while the length is at or above 140, not just
	  // once.
	  if(activity.messageEdit.getText().length() >= 140)
	  	AppUtil.showToast(activity, "\u8D85\u51FA\u6700\u5927\u5B57\u6570");
	 
	  // Example: 12 characters shows 128; an empty field gives 140, which removes the listener and
	  // sets the black background.
	  activity.maxLength = 140 - activity.messageEdit.getText().length();
	  activity.counterText.setText("" + activity.maxLength);
	  if(activity.maxLength < 140) {
	  	activity.contentLayout.setOnClickListener(activity.backClickListener);
		activity.contentLayout.setBackgroundResource(R.drawable.login_round_red_0);
	  } else {
	  	activity.contentLayout.setOnClickListener(null);
		activity.contentLayout.setBackgroundResource(R.drawable.login_round_black);
	  }
    }

    /**
     * The before and on callbacks only redisplay the last computed count; the new count is
     * computed in afterTextChanged.
     */
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	  activity.counterText.setText("" + activity.maxLength);
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
	  activity.counterText.setText("" + activity.maxLength);
    }
}
