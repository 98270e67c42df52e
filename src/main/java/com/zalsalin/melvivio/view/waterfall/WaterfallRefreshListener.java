package com.zalsalin.melvivio.view.waterfall;

/**
 * Told when the user pulls a MultiColumnPullToRefreshListView down to refresh it.
 */
public interface WaterfallRefreshListener {
	void onRefresh();
}
