/*
 * An EditText that wraps the framework's input connection in a SoftInputConnection built with this
 * view. It also holds a Handler and a SoftInputRunnable, both tied to this view, for that helper
 * code to use.
 */
package com.zalsalin.melvivio.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class EditTextForSoftInput extends EditText{

	public EditTextForSoftInput(Context context) {
		super(context);
	}

	public EditTextForSoftInput(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextForSoftInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setHandler (Handler handler) {
		// handler stays null until this is called.
		this.handler = handler;
	}

	Handler handler;
	/**
	 * Created once per view, with a reference to this view.
	 */
	public Runnable pendingRunnable = new SoftInputRunnable(this);

	@Override
	public InputConnection onCreateInputConnection (EditorInfo outAttrs) {
		// wrap the default input connection
		return new SoftInputConnection(this, super.onCreateInputConnection(outAttrs));
	}

}
