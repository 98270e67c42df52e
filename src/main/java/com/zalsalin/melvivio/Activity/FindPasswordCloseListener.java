package com.zalsalin.melvivio.Activity;

import android.view.View;

/**
 * Any click on the attached view finishes the find-password activity.
 */
final class FindPasswordCloseListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordCloseListener(FindPasswordActivity findpasswordactivity0) {
	  activity = findpasswordactivity0;
    }

    public final void onClick(View view0) {
	  activity.finish();
    }
}
