package com.zalsalin.melvivio.Activity;

import android.view.View;

/**
 * Any click on the attached view finishes the feedback activity.
 */
final class FeedbackCloseListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackCloseListener(FeedbackActivity feedbackactivity0) {
	  activity = feedbackactivity0;
    }

    public final void onClick(View view0) {
	  activity.finish();
    }
}
