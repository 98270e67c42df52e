package com.zalsalin.melvivio.Activity;

import android.widget.AbsListView;

/** Keeps, per tab, the first and last row of the hot list seen. */
final class RankScrollListener implements AbsListView.OnScrollListener {
	final TopRankActivity activity;

	RankScrollListener(TopRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.startIndexes[activity.selectedTab - 1] = firstVisibleItem;
		activity.endIndexes[activity.selectedTab - 1] = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
