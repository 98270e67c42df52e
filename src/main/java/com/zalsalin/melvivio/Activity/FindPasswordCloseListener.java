/*
 * Click listener that closes the password recovery screen by finishing its activity.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class FindPasswordCloseListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordCloseListener(FindPasswordActivity findPasswordActivity) {
	  activity = findPasswordActivity;
    }

    public final void onClick(View view) {
	  activity.finish();
    }
}
