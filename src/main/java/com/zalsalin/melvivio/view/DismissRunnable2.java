/*
 * When run, dismisses the popup window of the SharePopup held by the given ShareItemClickListener,
 * which posts this runnable 200 ms after a click.
 */
package com.zalsalin.melvivio.view;

final class DismissRunnable2 implements Runnable
{
	final ShareItemClickListener listener;
	
	DismissRunnable2(ShareItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.dialog.popupWindow.dismiss();
	}

}
