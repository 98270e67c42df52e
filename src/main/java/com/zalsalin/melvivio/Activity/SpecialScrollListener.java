package com.zalsalin.melvivio.Activity;

import android.widget.AbsListView;

/** At the end of SpecialPageActivity's list, the next page of 6 specials is added. */
final class SpecialScrollListener implements AbsListView.OnScrollListener {
	final SpecialPageActivity activity;

	SpecialScrollListener(SpecialPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.adapter != null && activity.currentPage < activity.totalPages) {
			activity.currentPage++;
			activity.fillCurrentPage();
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
