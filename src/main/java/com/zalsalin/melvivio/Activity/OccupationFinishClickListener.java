/*
 * Closes the occupation screen when the bound view is tapped, with no further steps.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class OccupationFinishClickListener implements View.OnClickListener {
	private final OccupationActivity activity;
	
	OccupationFinishClickListener(final OccupationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
