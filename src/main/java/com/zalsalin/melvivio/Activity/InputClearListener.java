/*
 * Click listener that empties the input screen's text field.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class InputClearListener implements android.view.View.OnClickListener {
    final  InputActivity activity;

    InputClearListener(InputActivity inputActivity) {
	  activity = inputActivity;
    }

    public final void onClick(View view) {
	  activity.inputEdit.setText("");
    }
}
