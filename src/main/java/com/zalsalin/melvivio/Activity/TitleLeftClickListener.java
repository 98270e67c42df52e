package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The back button of CoquetryActivity. */
final class TitleLeftClickListener implements View.OnClickListener {
	final CoquetryActivity activity;

	TitleLeftClickListener(CoquetryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
