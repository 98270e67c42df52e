package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;

/** CouponDetailActivity's collect button: collects the deal (100), or drops it when collected (200). */
final class MenuCollectClickListener implements View.OnClickListener {
	private final CouponDetailActivity activity;

	MenuCollectClickListener(CouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.isLiked) {
			activity.requestTask.request(CouponDetailActivity.buildCollectUrl(ApiUrls.favoriteRemoveUrl), 4, 200);
		} else {
			activity.requestTask.request(CouponDetailActivity.buildCollectUrl(ApiUrls.favoriteAddUrl), 4, 100);
		}
	}
}
