package com.zalsalin.melvivio.Activity;

import android.view.View;

/** A tab of TopRankActivity (1 to 3): loads that list. */
final class RankTabClickListener implements View.OnClickListener {
	final TopRankActivity activity;
	private final int tab;

	RankTabClickListener(TopRankActivity activity, int tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public final void onClick(View view) {
		activity.selectedTab = tab;
		activity.networkTask.request(TopRankActivity.buildRankUrl(tab), 0, 0);
	}
}
