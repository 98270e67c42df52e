package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The back button of LookMapActivity. */
final class LookMapTitleListener implements View.OnClickListener {
	final LookMapActivity activity;

	LookMapTitleListener(LookMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
