/*
 * Loads the next page of the selected comments tab when the list comes to rest at its last row.
 * Each tab keeps its own page counter on the activity; the counter is raised before the load and
 * rolled back if the load reports false.
 */
package com.zalsalin.melvivio.Activity;

import android.widget.AbsListView;

import com.zalsalin.melvivio.util.PointStatistics;

final class CommentsScrollListener implements AbsListView.OnScrollListener {
	
	private final MsgCenerCommentsActivity activity;

	CommentsScrollListener(final MsgCenerCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
         // Zero is the idle state, so paging happens only once a fling or drag has stopped, not on
         // every scroll frame.
         if (scrollState == 0) {
             if (view.getLastVisiblePosition() == view.getCount() - 1) {

         		int tab = activity.selectedTab;
         		if (tab == 1) {
     				// Pre-increment passes the new page number: commentPageIndex 2 requests page
     				// 3, and a false return puts it back to 2 and hides the loading indicator.
     				if (activity.loadCommentPage(++activity.commentPageIndex) == false) {
     					activity.commentPageIndex -= 1;
     					activity.hideLoading();
     				}
         		} else if (tab == 2) {
     				if (activity.loadReplyPage(++activity.replyPageIndex) == false) {
     					activity.replyPageIndex -= 1;
     					activity.hideLoading();
     				}
         		} else if (tab == 0) {
     				if (activity.loadFriendPage(++activity.friendPagesLoaded) == false) {
     					activity.friendPagesLoaded -= 1;
     					activity.hideLoading();
     				}
         		}
            
                 // Recorded on every idle stop at the bottom, whichever tab is selected and
                 // whether or not a load started.
                 PointStatistics.getInstance().recordEventPage("3103",
         				activity, false);
             }
     }
 }
	
}
