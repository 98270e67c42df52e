/*
 * Switches ChoicenessActivity to its second tab. It cancels running tasks, resets paging, and sets
 * type 22 with a three-page limit. It then clears the second product list and requests page 0 with
 * the second column's start time.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import java.util.ArrayList;

final class ChoicenessSecondTabListener implements View.OnClickListener {
	final ChoicenessActivity activity;
	ChoicenessSecondTabListener(ChoicenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.cancelTasks();
		activity.resetCurrentPage();
		activity.resetPageCount();
		
		activity.defaultType = 22;
		activity.maxPages = 3;
		activity.switchTab(2);
		activity.secondProducts = new ArrayList<>();
		
		// With no loaded columns no request is made. startTime is stamped just before the request.
		if (activity.columnList != null && activity.columnList.size() > 0) {
			activity.startTime = System.currentTimeMillis();
			activity.requestProducts(true, 22, 0, activity.columnList.get(1).getStartTime());
		}
	}

}
