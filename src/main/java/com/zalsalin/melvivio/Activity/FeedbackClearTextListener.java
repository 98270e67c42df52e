/*
 * Empties the contact field on the feedback screen when tapped, and does nothing if that field is
 * null.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class FeedbackClearTextListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackClearTextListener(FeedbackActivity feedbackActivity) {
	  activity = feedbackActivity;
    }

    public final void onClick(View view) {
	  if(activity.contactEdit != null)
	  	activity.contactEdit.setText("");
    }
}
