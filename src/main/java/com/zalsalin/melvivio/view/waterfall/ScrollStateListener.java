package com.zalsalin.melvivio.view.waterfall;

/**
 * Told when a waterfall list starts or stops scrolling (state 0 = idle).
 */
public interface ScrollStateListener {
	void onScrollStateChanged(PLA_AbsListView view, int scrollState);
}
