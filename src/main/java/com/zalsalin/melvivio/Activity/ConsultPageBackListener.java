package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The back button of WebViewConsultActivity. */
final class ConsultPageBackListener implements View.OnClickListener {
	final WebViewConsultActivity activity;

	ConsultPageBackListener(WebViewConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
