/*
 * Switches the comments screen to tab 2 and loads its first page from replyCommentsUrl. Tapping
 * the tab that is already selected only records the event.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.PointStatistics;

final class TabTwoClickListener implements View.OnClickListener {
	private final MsgCenerCommentsActivity activity;

	TabTwoClickListener(final MsgCenerCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.selectedTab != 2) {
			activity.selectedTab = 2;
			activity.replyPageIndex = 0;
			// A new task replaces pageLoader, and its results go to loadHandler.
			activity.pageLoader = new HttpRequestTask(activity, activity.loadHandler, 0, (byte) 0);
			// The request becomes replyCommentsUrl + "&pi=0" after the reset; the scroll listener
			// advances replyPageIndex for later pages.
			activity.pageLoader.request(activity.replyCommentsUrl + "&pi=" + activity.replyPageIndex, 4,
						2, 3);
		}
		PointStatistics.getInstance().recordEventPage("3406",
					activity, true);
	}
}
