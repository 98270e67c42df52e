/*
 * A bottom-menu click listener that keeps its ICNBottomMenuView; each click goes through the
 * inherited toggleChecked call.
 */
package com.zalsalin.melvivio.view;

final class BottomMenuPrimaryListener extends BottomMenuClickListener
{
	final ICNBottomMenuView menu;

	BottomMenuPrimaryListener(ICNBottomMenuView menuView) {
		menu = menuView;
	}
}
