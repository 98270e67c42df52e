/*
 * Brackets the header animation of ListViewForPullToRefresh. At start it saves the refresh state
 * and height, shrinks the list by offset and may hide the scrollbar. At end it places the header,
 * restores height and scrollbar, then completes a pending refresh or returns to PULL_TO_REFRESH.
 */
package com.zalsalin.melvivio.view;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class PullRefreshAnimationListener implements Animation.AnimationListener {
	private int previousHeight;

	final ListViewForPullToRefresh list;
	private RefreshState state;
	private int offset;

	public PullRefreshAnimationListener(ListViewForPullToRefresh listView, int offset) {
		this.list = listView;
		this.offset = offset;
	}


	@Override
	public final void onAnimationStart(Animation animation) {
		// The state is taken at start, so a change during the animation does not affect how
		// onAnimationEnd places the header.
		state = list.state;
		ViewGroup.LayoutParams lp = list.getLayoutParams();
		previousHeight = lp.height;
		lp.height = list.getHeight() - offset;
		list.setLayoutParams(lp);
		if (list.scrollbarHidden) {
			list.setVerticalScrollBarEnabled(false);
		}
	}


	@Override
	public final void onAnimationEnd(Animation animation) {
		// Padding 0 keeps the header shown while refreshing; otherwise headerHeight 120 with
		// header top -20 gives -120 - (-20) = -100.
		list.setHeaderPadding(state == RefreshState.REFRESHING ? 0 : -ListViewForPullToRefresh.headerHeight - list.headerView.getTop());
		ViewGroup.LayoutParams lp = list.getLayoutParams();
		lp.height = previousHeight;
		list.setLayoutParams(lp);

		if (list.scrollbarHidden) {
			list.setVerticalScrollBarEnabled(true);
		}
		if (list.refreshPending) {
			list.notifyRefresh();
			// Posted rather than called, so onRefreshComplete runs after this callback returns.
			list.postDelayed(new RefreshRunnable(this), 0);
		} else if (state != RefreshState.REFRESHING) {
			list.setState(RefreshState.PULL_TO_REFRESH);
		}
	}


	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
