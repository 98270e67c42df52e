/*
 * Asks the new-friend screen for its next page whenever a scroll callback finds the last row on
 * screen.
 */
package com.zalsalin.melvivio.Activity;

import android.widget.AbsListView;

final class NewFriendScrollListener implements AbsListView.OnScrollListener {
	
	private final NewFriendActivity activity;
	
	NewFriendScrollListener(final NewFriendActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This runs on every scroll callback, not only when scrolling stops, so loadNextPage can
		// be called several times while the last row stays visible.
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			activity.loadNextPage();
		}
	}
}
