/*
 * Loads the next page of the current tab when the waterfall list settles on its last item. This
 * happens only while more pages remain and the header is hidden.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.waterfall.PLA_AbsListView;
import com.zalsalin.melvivio.view.waterfall.ScrollStateListener;

final class ChoicenessScrollListener implements ScrollStateListener {

	final ChoicenessActivity activity;
	
	ChoicenessScrollListener(ChoicenessActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onScrollStateChanged(PLA_AbsListView view, int scrollState) {

		// All four conditions must hold: scrollState 0, the last visible position equal to count
		// minus one, currentPage below pageCount, and headerHidden set.
		if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.currentPage < activity.pageCount && activity.headerHidden) {

			// maxPages grows by three on each load. After a tab click it is 3, becoming 6 and then
			// 9. showTopLayout runs even when no columns are loaded.
			activity.maxPages += 3;
			activity.showTopLayout();
			if (activity.columnList != null && activity.columnList.size() > 0) {
				Logger.log("ChoicenessActivity", "currLabelId = " + activity.defaultType);
				// Each type requests its next-page code (11 to 12, 22 to 23, 33 to 34, 44 to 45)
				// for currentPage. Event 3545 is recorded with that column's start time. Any other
				// type requests nothing.
				switch (activity.defaultType) {
				case 11:
					activity.requestProducts(false, 12, activity.currentPage, activity.columnList.get(0).getStartTime());
					PointStatistics.getInstance().recordEventLong("3545", activity, activity.columnList.get(0).getStartTime(), false);
					break;
				case 22:
					activity.requestProducts(false, 23,activity.currentPage, activity.columnList.get(1).getStartTime());
					PointStatistics.getInstance().recordEventLong("3545", activity, activity.columnList.get(1).getStartTime(), false);
					break;
				case 33:
					activity.requestProducts(false, 34, activity.currentPage, activity.columnList.get(2).getStartTime());
					PointStatistics.getInstance().recordEventLong("3545", activity, activity.columnList.get(2).getStartTime(), false);
					break;
				case 44:
					activity.requestProducts(false, 45, activity.currentPage, activity.columnList.get(3).getStartTime());
					PointStatistics.getInstance().recordEventLong("3545", activity, activity.columnList.get(3).getStartTime(), false);
					break;
				}
			}
		}
	}

}
