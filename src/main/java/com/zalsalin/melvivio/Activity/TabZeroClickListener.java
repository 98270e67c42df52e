/*
 * Switches the comments screen to tab 0 and loads its first page from myCommentsUrl. Tapping the
 * tab that is already selected only records the event.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.PointStatistics;

final class TabZeroClickListener implements View.OnClickListener {
	private final MsgCenerCommentsActivity activity;

	TabZeroClickListener(final MsgCenerCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.selectedTab != 0) {
			activity.selectedTab = 0;
			activity.commentPageIndex = 0;
			// A new task replaces pageLoader, and its results go to loadHandler.
			activity.pageLoader = new HttpRequestTask(activity, activity.loadHandler, 0, (byte) 0);
			// This first request always uses pi=0 because commentPageIndex was just reset.
			activity.pageLoader.request(activity.myCommentsUrl + "&pi=" + activity.commentPageIndex, 4,
						9, 1);
		}
		
		PointStatistics.getInstance().recordEventPage("3404",
					activity, true);
	}
}
