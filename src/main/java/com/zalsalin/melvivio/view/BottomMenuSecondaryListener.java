/*
 * A bottom-menu click listener that keeps its ICNBottomMenuView; each click goes through the
 * inherited toggleChecked call.
 */
package com.zalsalin.melvivio.view;

final class BottomMenuSecondaryListener extends BottomMenuClickListener
{
	final ICNBottomMenuView menu;

	BottomMenuSecondaryListener(ICNBottomMenuView menuView) {
		menu = menuView;
	}
}
