/*
 * Closes the comments screen it was built with when the bound view is clicked.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

//关闭页面
final class CommentsCloseListener implements android.view.View.OnClickListener {
	final MsgCenerCommentsActivity commentsActivity;

	CommentsCloseListener(MsgCenerCommentsActivity msgActivity) {
		commentsActivity = msgActivity;
	}

	@Override
	public final void onClick(final View v) {
		commentsActivity.finish();
	}

}
