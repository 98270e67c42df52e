/*
 * Click listener that also calls FeedbackActivity.sendFeedback for its activity, the same call as
 * the send listener.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity feedbackActivity) {
	  activity = feedbackActivity;
    }

    public final void onClick(View view) {
	  FeedbackActivity.sendFeedback(activity);
    }
}
