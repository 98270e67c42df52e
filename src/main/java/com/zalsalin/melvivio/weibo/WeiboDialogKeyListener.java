/*
 * Forwards every key event of a dialog to WeiboDialog.onKeyPressed. It returns false so the event
 * is not consumed and the dialog's default key handling still runs.
 */
package com.zalsalin.melvivio.weibo;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class WeiboDialogKeyListener implements android.content.DialogInterface.OnKeyListener {
	final WeiboDialog dialog;
	WeiboDialogKeyListener(WeiboDialog weibodialog) {
        super();
        dialog = weibodialog;
    }
	
	public final boolean onKey(DialogInterface dialoginterface, int keyCode,
			KeyEvent keyevent) {
		dialog.onKeyPressed();
		return false;
	}
}
