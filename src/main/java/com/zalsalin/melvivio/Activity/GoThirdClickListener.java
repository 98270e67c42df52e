package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** The third-party link of SpecialDetailActivity: opens the cover URL in the jump web view. */
final class GoThirdClickListener implements View.OnClickListener {
	final SpecialDetailActivity activity;
	final String coverUrl;

	GoThirdClickListener(SpecialDetailActivity activity, String coverUrl) {
		this.activity = activity;
		this.coverUrl = coverUrl;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebViewJumpActivity.class);
		intent.putExtra("url", coverUrl);
		activity.startActivity(intent);
	}
}
