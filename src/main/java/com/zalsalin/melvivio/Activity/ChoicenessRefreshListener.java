/*
 * Pull-to-refresh listener for ChoicenessActivity. It cancels running tasks, resets paging and the
 * three-page limit, and marks refreshing. It then reloads page 0 of the current tab, or issues a
 * fresh request to buildConnUrl() with code 4 when no columns are loaded.
 */
package com.zalsalin.melvivio.Activity;

import java.util.ArrayList;

import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.waterfall.WaterfallRefreshListener;

final class ChoicenessRefreshListener implements WaterfallRefreshListener  {

	final ChoicenessActivity activity;
	ChoicenessRefreshListener(ChoicenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		Logger.log("ChoicenessActivity", "onRefresh");
		activity.cancelTasks();
		activity.resetCurrentPage();
		activity.resetPageCount();
		activity.refreshing = true;
		activity.maxPages = 3;
		if (activity.columnList != null && activity.columnList.size() > 0) {
			// defaultType selects the tab: 11, 22, 33 and 44 map to columns 0 to 3. The matching
			// list is replaced and page 0 is requested with false as the first argument, unlike
			// tab clicks, which pass true. Event 3549 is recorded with value 1. Any other type
			// requests nothing.
			switch (activity.defaultType) {
			case 11:
				activity.firstProducts = new ArrayList<>();
				activity.requestProducts(false, 11, 0, activity.columnList.get(0).getStartTime());
				PointStatistics.getInstance().recordEventLong("3549", activity, 1L, false);
				break;
			case 22:
				activity.secondProducts = new ArrayList<>();
				activity.requestProducts(false, 22, 0, activity.columnList.get(1).getStartTime());
				PointStatistics.getInstance().recordEventLong("3549", activity, 1L, false);
				break;
			case 33:
				activity.thirdProducts = new ArrayList<>();
				activity.requestProducts(false, 33, 0, activity.columnList.get(2).getStartTime());
				PointStatistics.getInstance().recordEventLong("3549", activity, 1L, false);
				break;
			case 44:
				activity.fourthProducts = new ArrayList<>();
				activity.requestProducts(false, 44, 0, activity.columnList.get(3).getStartTime());
				PointStatistics.getInstance().recordEventLong("3549", activity, 1L, false);
				break;
			}
		}
		else {
			// A new HttpRequestTask bound to workerHandler replaces the previous httpTask
			// reference.
			activity.httpTask = new HttpRequestTask(activity.context, activity.workerHandler, false);
			activity.httpTask.request(ChoicenessActivity.buildConnUrl(), 4, 0);
		}
	}

}
