/*
 * Switches ChoicenessActivity to its first tab. It cancels running tasks, resets paging, and sets
 * type 11 with a three-page limit. It then clears the first product list and requests page 0 with
 * the first column's start time.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import java.util.ArrayList;

final class ChoicenessFirstTabListener implements View.OnClickListener {
	final ChoicenessActivity activity;
	ChoicenessFirstTabListener(ChoicenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.cancelTasks();
		activity.resetCurrentPage();
		activity.resetPageCount();
		
		activity.defaultType = 11;
		activity.maxPages = 3;
		
		activity.switchTab(1);
		activity.firstProducts = new ArrayList<>();
		
		// With no loaded columns no request is made. startTime is stamped just before the request.
		if (activity.columnList != null && activity.columnList.size() > 0) {
			activity.startTime = System.currentTimeMillis();
			activity.requestProducts(true, 11, 0, activity.columnList.get(0).getStartTime());
		}
	}
}
