package com.zalsalin.melvivio.Activity;

import android.view.View;

/** ShopDetailsActivity's back button: the saved list position is reset, then the screen closes. */
final class ShopDetailsBackListener implements View.OnClickListener {
	private final ShopDetailsActivity activity;

	ShopDetailsBackListener(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.resetAndFinish();
	}
}
