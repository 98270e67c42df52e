package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The title of BrandPageActivity: back. */
final class BrandTitleClickListener implements View.OnClickListener {
	final BrandPageActivity activity;

	BrandTitleClickListener(BrandPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
