package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The back button of WebViewConsultActivity. */
final class ConsultClickListener3 implements View.OnClickListener {
	final WebViewConsultActivity activity;

	ConsultClickListener3(WebViewConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
