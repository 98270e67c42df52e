package com.zalsalin.melvivio.view;

public interface OnConfirmListener {
	/**
	 * Callback with no arguments, for the confirm choice.
	 */
	public abstract void onConfirm();
}
