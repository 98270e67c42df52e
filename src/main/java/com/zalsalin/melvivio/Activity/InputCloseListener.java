/*
 * Click listener that closes the input screen by finishing its activity.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class InputCloseListener implements View.OnClickListener {
    final  InputActivity activity;

    InputCloseListener(InputActivity inputActivity) {
	  activity = inputActivity;
    }

    public final void onClick(View view) {
	  activity.finish();
    }
}
