package com.zalsalin.melvivio.Activity;

import android.view.View;

/**
 * Clears the contact field, and does nothing while contactEdit is null.
 */
final class FeedbackClearTextListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackClearTextListener(FeedbackActivity feedbackactivity0) {
	  activity = feedbackactivity0;
    }

    public final void onClick(View view0) {
	  if(activity.contactEdit != null)
	  	activity.contactEdit.setText("");
    }
}
