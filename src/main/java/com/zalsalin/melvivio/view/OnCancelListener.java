package com.zalsalin.melvivio.view;

public interface OnCancelListener {
	/**
	 * Callback with no arguments, for the cancel choice.
	 */
	public abstract void onCancel();
}
