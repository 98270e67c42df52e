package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;

/** "Enter" on SpecialDetailActivity: opens the special's page with its title, id, picture and intro. */
final class EnterClickListener implements View.OnClickListener {
	final SpecialDetailActivity activity;

	EnterClickListener(SpecialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.zalsalin.melvivio.Activity.WebViewSpecialActivity");
		intent.putExtra("url", ApiUrls.specialPageUrl);
		intent.putExtra("title", activity.specialName);
		intent.putExtra("id", activity.specialId);
		intent.putExtra("image", activity.specialImageUrl);
		intent.putExtra("intro", activity.specialDescribe);
		activity.startActivity(intent);
	}
}
