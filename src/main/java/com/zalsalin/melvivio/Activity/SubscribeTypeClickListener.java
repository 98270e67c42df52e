package com.zalsalin.melvivio.Activity;

import android.view.View;

/** A tab of SubscribeActivity (4 or 5): shows that tab's subscribable items. */
final class SubscribeTypeClickListener implements View.OnClickListener {
	final SubscribeActivity activity;
	final int tab;

	SubscribeTypeClickListener(SubscribeActivity activity, int tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		activity.subType = tab;
		activity.adapter.setSubscribes(tab == 4 ? activity.subscribes : activity.cachedSubscribes);
	}
}
