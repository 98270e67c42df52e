/*
 * Closes the account screen when the bound view is tapped, with no data returned.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class PerfectAccountFinishClickListener implements View.OnClickListener {
	private final PerfectAccountActivity activity;
	
	PerfectAccountFinishClickListener(final PerfectAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
