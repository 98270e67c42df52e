/*
 * Wraps an input connection so that each time composing text finishes, the edit text's pending
 * runnable is moved to 200 ms later.
 */
package com.zalsalin.melvivio.view;

import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public final class SoftInputConnection extends InputConnectionWrapper {
	final EditTextForSoftInput editText;
	
	public SoftInputConnection(EditTextForSoftInput textview, InputConnection target) {
		// false makes the wrapper non-mutable, so the target given here stays in use.
		super(target, false);
		this.editText = textview;
	}

	@Override
	public final boolean finishComposingText() {
		boolean ret = super.finishComposingText();
		Log.v("lyb", "finishComposing =" + ret );
		if(editText.handler !=null)
		{
			// Removing before posting leaves one run, 200 ms after the last finish; nothing is
			// scheduled while handler is null.
			editText.handler.removeCallbacks(editText.pendingRunnable);
			editText.handler.postDelayed(editText.pendingRunnable,200);
		}
		return ret;
	}
}
