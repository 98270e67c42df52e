/*
 * Click listener that sends the feedback by calling FeedbackActivity.sendFeedback for its
 * activity.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class FeedbackSendClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSendClickListener(FeedbackActivity feedbackActivity) {
	  activity = feedbackActivity;
    }

    public final void onClick(View view) {
	  FeedbackActivity.sendFeedback(activity);
    }
}
