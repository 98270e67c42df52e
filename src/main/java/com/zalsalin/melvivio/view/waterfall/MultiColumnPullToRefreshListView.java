package com.zalsalin.melvivio.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * A MultiColumnListView that refreshes when pulled down from its top: a pull longer than the
 * refresh header's threshold calls the WaterfallRefreshListener, and the header shows until
 * onRefreshComplete().
 */
public class MultiColumnPullToRefreshListView extends MultiColumnListView {

	private static final int PULL_DISTANCE = 80;
	private final TextView refreshHeader;
	private WaterfallRefreshListener refreshListener;
	private float downY = -1;
	private boolean refreshing;

	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeader = new TextView(context);
		refreshHeader.setText(com.zalsalin.melvivio.R.string.waterfall_refreshing);
		refreshHeader.setVisibility(View.GONE);
		addHeaderView(refreshHeader);
	}

	public void addListHeader(View header) {
		addHeaderView(header);
	}

	public void setListAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void setRefreshListener(WaterfallRefreshListener listener) {
		refreshListener = listener;
	}

	public void setScrollListener(ScrollStateListener listener) {
		setOnScrollListener(listener);
	}

	public void onRefreshComplete() {
		refreshing = false;
		refreshHeader.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && !refreshing && event.getY() - downY > PULL_DISTANCE && refreshListener != null) {
				refreshing = true;
				refreshHeader.setVisibility(View.VISIBLE);
				refreshListener.onRefresh();
			}
			downY = -1;
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}
