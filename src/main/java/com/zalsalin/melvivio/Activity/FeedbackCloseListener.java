/*
 * Click listener that closes the feedback screen by finishing its activity.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class FeedbackCloseListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackCloseListener(FeedbackActivity feedbackActivity) {
	  activity = feedbackActivity;
    }

    public final void onClick(View view) {
	  activity.finish();
    }
}
