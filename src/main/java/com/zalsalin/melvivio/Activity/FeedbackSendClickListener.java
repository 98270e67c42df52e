package com.zalsalin.melvivio.Activity;

import android.view.View;

/**
 * Same send routine as FeedbackSubmitListener, bound to another view.
 */
final class FeedbackSendClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSendClickListener(FeedbackActivity feedbackactivity0) {
	  activity = feedbackactivity0;
    }

    public final void onClick(View view0) {
	  FeedbackActivity.sendFeedback(activity);
    }
}
