/*
 * Closes the notice page when the bound view is tapped.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class NoticeFinishClickListener implements View.OnClickListener {
	private final NoticePageActivity activity;

	NoticeFinishClickListener(final NoticePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
