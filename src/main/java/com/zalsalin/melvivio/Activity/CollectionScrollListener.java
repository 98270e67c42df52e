package com.zalsalin.melvivio.Activity;

import android.widget.AbsListView;

import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PointStatistics;

final class CollectionScrollListener implements AbsListView.OnScrollListener {	

	final CollectionPageActivity_A activity;
	
	CollectionScrollListener(CollectionPageActivity_A activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Runs when the scroll state changes with the last row visible. loadMore asks for the page
		// after lastCid while fewer than totalCount products are cached.
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			Logger.log("lyb", "list bottom");
			if (CollectionPageActivity_A.loadMore(activity, activity.lastCid, activity.totalCount)) {
				PointStatistics.getInstance().recordEventPage("3103", activity, false);
			}
		}
	
	}
	
}
