package com.zalsalin.melvivio.Activity;

import android.view.View;

//点击tab切换页面
public final class TabClickListener implements View.OnClickListener {
	final MainNavigationActivityA activity;

	private int index = 0;

	public TabClickListener(final MainNavigationActivityA act, final int i) {
		activity = act;
		index = i;
	}

	public final void onClick(final View v) {
		activity.contentPager.setCurrentItem(index, true);
		
	}
}
