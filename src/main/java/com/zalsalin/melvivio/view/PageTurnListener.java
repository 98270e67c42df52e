package com.zalsalin.melvivio.view;

/**
 * Told by FlipPagerView when the user flings to the next or the previous page.
 */
public interface PageTurnListener {
	void showNextPage();

	void showPreviousPage();
}
