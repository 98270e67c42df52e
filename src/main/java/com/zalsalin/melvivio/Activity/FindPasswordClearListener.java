/*
 * Click listener that empties the input field on the password recovery screen.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class FindPasswordClearListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordClearListener(FindPasswordActivity findPasswordActivity) {
	  activity = findPasswordActivity;
    }

    public final void onClick(View view) {
	  activity.inputEdit.setText("");
    }
}
