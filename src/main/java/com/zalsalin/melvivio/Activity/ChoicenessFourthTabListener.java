/*
 * Switches ChoicenessActivity to its fourth tab. It cancels running tasks, resets paging, and sets
 * type 44 with a three-page limit. It then clears the fourth product list and requests page 0 with
 * the fourth column's start time.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import java.util.ArrayList;

final class ChoicenessFourthTabListener implements View.OnClickListener {
	final ChoicenessActivity activity;
	ChoicenessFourthTabListener(ChoicenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.cancelTasks();
		activity.resetCurrentPage();
		activity.resetPageCount();
		
		activity.defaultType = 44;
		activity.maxPages = 3;
		activity.switchTab(4);
		activity.fourthProducts = new ArrayList<>();
		
		// With no loaded columns no request is made. startTime is stamped just before the request.
		if (activity.columnList != null && activity.columnList.size() > 0) {
			activity.startTime = System.currentTimeMillis();
			activity.requestProducts(true, 44, 0, activity.columnList.get(3).getStartTime());
		}
	}
}
