/*
 * The three pull-to-refresh states; only REFRESHING keeps the header shown after animating.
 */
package com.zalsalin.melvivio.view;

enum RefreshState {
	PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
}
