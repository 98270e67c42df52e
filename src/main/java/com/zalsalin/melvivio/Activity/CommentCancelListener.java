/*
 * Clears the submitted flag and closes the comment page when cancel is clicked.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class CommentCancelListener implements View.OnClickListener {
	final CommentPageActivity_A activity;

	CommentCancelListener(CommentPageActivity_A activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.submitted = false;
		activity.finish();
	}
}
