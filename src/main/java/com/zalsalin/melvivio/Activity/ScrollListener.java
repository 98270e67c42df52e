package com.zalsalin.melvivio.Activity;

import android.widget.AbsListView;

/** CoquetryActivity's list: at its end the next page is asked for, while there is one. */
final class ScrollListener implements AbsListView.OnScrollListener {
	final CoquetryActivity activity;

	ScrollListener(CoquetryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			if (++activity.pageIndex < activity.maxPage) {
				activity.requestProductList();
			} else {
				activity.pageIndex--;
			}
		}
	}
}
