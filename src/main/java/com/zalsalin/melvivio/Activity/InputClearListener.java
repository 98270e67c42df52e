package com.zalsalin.melvivio.Activity;

import android.view.View;

/**
 * Empties the input field, and the watcher then hides the clear button.
 */
final class InputClearListener implements android.view.View.OnClickListener {
    final  InputActivity activity;

    InputClearListener(InputActivity inputactivity0) {
	  activity = inputactivity0;
    }

    public final void onClick(View view0) {
	  activity.inputEdit.setText("");
    }
}
