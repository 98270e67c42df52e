/*
 * Runs the pull-to-refresh reload for whichever comment tab is selected. It builds a fresh
 * HttpRequestTask on the activity's loadHandler, prepares it, resets that tab's page index to 0,
 * records the tab's selectedPosition and requests the first page. Tab 1 loads friend comments, tab
 * 2 reply comments and tab 0 myCommentsUrl.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.view.OnConfirmListener;

//下拉刷新
final class RefreshListener implements OnConfirmListener {
	final MsgCenerCommentsActivity commentsActivity;

	RefreshListener(MsgCenerCommentsActivity commentActivity) {
		commentsActivity = commentActivity;
	}

	@Override
	public final void onConfirm() {
		commentsActivity.pageLoader = new HttpRequestTask(commentsActivity,
				commentsActivity.loadHandler, 0, (byte) 0);
		// prepare() is called before any branch runs, so with a selectedTab outside 0 to 2 the
		// task is prepared but nothing is requested.
		commentsActivity.pageLoader.prepare();

		if (commentsActivity.selectedTab == 1) {
			commentsActivity.commentPageIndex = 0;
			commentsActivity.selectedPosition = 2;
			// Builds, for example, friendCommentsUrl + "&pi=0". The last argument is the
			// selectedPosition just set: 2 here, and 3 and 1 for the other tabs.
			commentsActivity.pageLoader
					.request(new StringBuilder(String.valueOf(commentsActivity.friendCommentsUrl))
							.append("&pi=")
							.append(commentsActivity.commentPageIndex).toString(),
							4,
							5,
							commentsActivity.selectedPosition);
		} else if (commentsActivity.selectedTab == 2) {
			commentsActivity.replyPageIndex = 0;
			commentsActivity.selectedPosition = 3;
			commentsActivity.pageLoader
					.request(new StringBuilder(String.valueOf(commentsActivity.replyCommentsUrl))
							.append("&pi=")
							.append(commentsActivity.replyPageIndex).toString(),
							4,
							6,
							commentsActivity.selectedPosition);
		} else if (commentsActivity.selectedTab == 0) {
			commentsActivity.friendPagesLoaded = 0;
			commentsActivity.selectedPosition = 1;

			commentsActivity.pageLoader
					.request(new StringBuilder(String.valueOf(commentsActivity.myCommentsUrl))
							.append("&pi=").append(commentsActivity.friendPagesLoaded)
							.toString(), 4,
							11,
							commentsActivity.selectedPosition);

		}
	}
	
}
