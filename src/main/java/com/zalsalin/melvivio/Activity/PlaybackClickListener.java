package com.zalsalin.melvivio.Activity;

import android.view.View;

//显示菜单
final class PlaybackClickListener implements View.OnClickListener {
	final MainNavigationActivityA activity;

	PlaybackClickListener(final MainNavigationActivityA act) {
		activity = act;
	}

	public final void onClick(final View v) {
		if (!activity.menuHelper.isMenuShowing()) {
			activity.menuHelper.showMenu(activity.isLoggedIn,activity.hasNewMessages, activity.hasNotifications);
		}
	}
}
