package com.zalsalin.melvivio.Activity;

import android.view.View;

/**
 * Any click on the attached view finishes the input activity.
 */
final class InputCloseListener implements View.OnClickListener {
    final  InputActivity activity;

    InputCloseListener(InputActivity inputactivity0) {
	  activity = inputactivity0;
    }

    public final void onClick(View view0) {
	  activity.finish();
    }
}
