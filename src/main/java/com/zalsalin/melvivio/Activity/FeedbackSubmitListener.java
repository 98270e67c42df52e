package com.zalsalin.melvivio.Activity;

import android.view.View;

/**
 * Hands the click to the feedback activity's send routine.
 */
final class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity feedbackactivity0) {
	  activity = feedbackactivity0;
    }

    public final void onClick(View view0) {
	  FeedbackActivity.sendFeedback(activity);
    }
}
