/*
 * Closes the menu popup on a menu-key press while it shows and consumes that key-down; other keys,
 * key-ups and a hidden popup return false.
 */
package com.zalsalin.melvivio.view;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener implements View.OnKeyListener {
	final SharePopup popup;
	
	MenuKeyListener(SharePopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean b = false;
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_MENU)) {
			if (popup.popupWindow.isShowing()) {
				popup.popupWindow.dismiss();
				b = true;
			}
		}
		return b;
	}
}
