/*
 * A one-shot global-layout listener that stores the list's contentView height in the static
 * headerHeight and hides the header by that much, unless the list is refreshing.
 */
package com.zalsalin.melvivio.view;

import android.view.ViewTreeObserver;

final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ListViewForPullToRefresh list;

	private LayoutHeightListener(ListViewForPullToRefresh listView) {
		list = listView;
	}

	LayoutHeightListener(ListViewForPullToRefresh listView, byte unused) {
		this(listView);
	}


	@Override
	public final void onGlobalLayout() {
		int initialHeaderHeight = list.contentView.getHeight();

		// A zero height is not stored, and since the listener removes itself anyway, headerHeight
		// keeps its old value.
		if (initialHeaderHeight > 0) {
			ListViewForPullToRefresh.headerHeight = initialHeaderHeight;
			if (ListViewForPullToRefresh.headerHeight > 0 && list.state != RefreshState.REFRESHING) {
				list.setHeaderPadding(-ListViewForPullToRefresh.headerHeight);
				list.requestLayout();
			}
		}
		list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
