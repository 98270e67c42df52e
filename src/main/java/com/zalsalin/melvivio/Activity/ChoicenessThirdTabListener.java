/*
 * Switches ChoicenessActivity to its third tab. It cancels running tasks, resets paging, and sets
 * type 33 with a three-page limit. It then clears the third product list and requests page 0 with
 * the third column's start time.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import java.util.ArrayList;

final class ChoicenessThirdTabListener implements View.OnClickListener {
	final ChoicenessActivity activity;
	ChoicenessThirdTabListener(ChoicenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.cancelTasks();
		activity.resetCurrentPage();
		activity.resetPageCount();
		
		activity.defaultType = 33;
		activity.maxPages = 3;
		activity.switchTab(3);
		activity.thirdProducts = new ArrayList<>();
		
		// With no loaded columns no request is made. startTime is stamped just before the request.
		if (activity.columnList != null && activity.columnList.size() > 0) {
			activity.startTime = System.currentTimeMillis();
			activity.requestProducts(true, 33, 0, activity.columnList.get(2).getStartTime());
		}
	}
}
