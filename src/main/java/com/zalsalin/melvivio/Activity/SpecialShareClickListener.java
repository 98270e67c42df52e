package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** The right title button of WebViewSpecialActivity: shares the special topic (share type 3). */
final class SpecialShareClickListener implements View.OnClickListener {
	final WebViewSpecialActivity activity;

	SpecialShareClickListener(WebViewSpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, ShareDetailActivity.class);
		intent.putExtra("title", activity.title);
		intent.putExtra("image", activity.image);
		intent.putExtra("commodityInfoString", activity.intro);
		intent.putExtra("commodityid", activity.specId);
		intent.putExtra("type", 3);
		intent.putExtra("specType", activity.specType);
		activity.startActivity(intent);
	}
}
