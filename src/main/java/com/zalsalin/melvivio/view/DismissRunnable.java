/*
 * Closes the owning popup's window when run; posted with a delay after a menu click.
 */
package com.zalsalin.melvivio.view;

final class DismissRunnable implements Runnable {
	final MenuItemClickListener listener;
	
	DismissRunnable(MenuItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.owner.popupWindow.dismiss();
	}
}
