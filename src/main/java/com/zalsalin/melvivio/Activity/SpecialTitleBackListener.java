package com.zalsalin.melvivio.Activity;

import android.app.Activity;
import android.view.View;

/** The back button of WebViewSpecialActivity and SpecialDetailActivity. */
final class SpecialTitleBackListener implements View.OnClickListener {
	final Activity activity;

	SpecialTitleBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
