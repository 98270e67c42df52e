package com.zalsalin.melvivio.view.stickylistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView under a header that stays on top. When its adapter's rows are replaced
 * (notifyDataSetInvalidated, e.g. another category loaded from page 0) the list asks its
 * ScrollToTopListener to show the new rows from the first one.
 */
public class StickyListHeadersListView extends ListView {
	private ScrollToTopListener scrollToTopListener;
	private ListAdapter observedAdapter;
	private final DataSetObserver replacedObserver = new DataSetObserver() {
		@Override
		public void onInvalidated() {
			if (scrollToTopListener != null) {
				scrollToTopListener.scrollListToTop();
			}
		}
	};

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setScrollToTopListener(ScrollToTopListener listener) {
		scrollToTopListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(replacedObserver);
		}
		observedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(replacedObserver);
		}
		super.setAdapter(adapter);
	}
}
