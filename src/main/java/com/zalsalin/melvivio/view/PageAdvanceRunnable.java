/*
 * Moves the auto-scrolling pager one page forward, but only when the pager has children.
 */
package com.zalsalin.melvivio.view;

final class PageAdvanceRunnable implements Runnable {
	final AutoScrollTask task;

	PageAdvanceRunnable(AutoScrollTask scrollTask) {
		task = scrollTask;
	}

	@Override
	public final void run() {
		if (task.pager.getChildCount() > 0) {
			int pageCount = task.pager.getCurrentItem();
			// When the next index would reach Integer.MAX_VALUE, the pager jumps back to its
			// currentPage instead.
			if ((pageCount + 1) >= Integer.MAX_VALUE) {
				task.pager.setCurrentItem(task.pager.currentPage);

			}
			else {
				task.pager.setCurrentItem(pageCount + 1);
			}
		}
	}
}
