package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The back button of TopRankActivity. */
final class RankTitleClickListener implements View.OnClickListener {
	final TopRankActivity activity;

	RankTitleClickListener(TopRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
