package com.zalsalin.melvivio.Activity;

import android.widget.AbsListView;

/** At the end of CollectionPageActivity's product or shop list, the next page is asked for. */
final class CollectionPageScrollListener implements AbsListView.OnScrollListener {
	final CollectionPageActivity activity;
	final boolean shops;

	CollectionPageScrollListener(CollectionPageActivity activity, boolean shops) {
		this.activity = activity;
		this.shops = shops;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE || view.getLastVisiblePosition() != view.getCount() - 1) {
			return;
		}
		if (shops) {
			if (CollectionPageActivity.loadNextPage(activity, activity.shopPage + 1, activity.shopPageCount)) {
				activity.shopPage++;
			}
		} else if (CollectionPageActivity.loadNextPage(activity, activity.proPage + 1, activity.proPageCount)) {
			activity.proPage++;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
