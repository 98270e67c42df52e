package com.zalsalin.melvivio.Activity;

import android.widget.AbsListView;

import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PointStatistics;

final class CommodityListScrollListener implements AbsListView.OnScrollListener {

	final CommodityListActivity activity;
	
	CommodityListScrollListener(CommodityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			Logger.log("lyb", "list bottom");
			// pageIndex is advanced before the request and restored if loadPage refuses
			// it, so it stays on the last accepted page.
			if (activity.loadPage(++activity.pageIndex, true, false)) {
				activity.unusedCounter = 0;
				// Reaching the bottom allows four follow-up Wi-Fi prefetches. The early prefetch
				// below allows two.
				activity.fetchCount = 4;
				PointStatistics.getInstance().recordEventPage("3103", activity, false);
			} else {
				activity.pageIndex--;
			}
		// prefetch when the last visible row is one or two page sizes away from the end
		} else if (activity.isWifiAfterFirstPages()
				&& (view.getLastVisiblePosition() == view.getCount()
						- activity.pageSize * 2 - 1 || view
						.getLastVisiblePosition() == view.getCount()
						- activity.pageSize * 1 - 1)) {
			// With pageSize 20 and 100 rows, this fires when the last visible position is 59 or
			// 79.
			if (activity.loadPage(++activity.pageIndex, false, true)) {
				activity.unusedCounter = 0;
				activity.fetchCount = 2;
			} else {
				activity.pageIndex--;
			}
		}
		
	}
}
