package com.zalsalin.melvivio.view;

/**
 * Callback with no arguments and no result, for a single action.
 */
public interface OnActionListener {
	public abstract void onAction();
}
