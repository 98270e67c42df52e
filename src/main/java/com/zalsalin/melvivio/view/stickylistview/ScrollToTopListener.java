package com.zalsalin.melvivio.view.stickylistview;

/**
 * Asked by StickyListHeadersListView to bring its first row back under the headers.
 */
public interface ScrollToTopListener {
	void scrollListToTop();
}
