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

		// Runs when the scroll state changes with the last row visible. judgeLoadNextPage uses
		// lastCid and hasMore to decide whether another page exists.
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			Logger.log("lyb", "list bottom");
			if (activity.judgeLoadNextPage(activity.lastCid, activity.hasMore)) {
				activity.prepareNextPage();
				activity.loadNextPage();
				PointStatistics.getInstance().recordEventPage("3103", activity, false);
			}
		}
	
	}
	
}
