package com.zalsalin.melvivio.view;

public interface OnSelectListener {
	/**
	 * Callback with no arguments, invoked on selection.
	 */
	public abstract void onSelect();
}
