/*
 * Calls onRefreshComplete on the listener's list; PullRefreshAnimationListener posts it when a
 * refresh was pending.
 */
package com.zalsalin.melvivio.view;

final class RefreshRunnable implements Runnable {
	final PullRefreshAnimationListener animationListener;

	RefreshRunnable(PullRefreshAnimationListener listener) {
		animationListener = listener;
	}

	@Override
	public final void run() {
		animationListener.list.onRefreshComplete();
	}

}
