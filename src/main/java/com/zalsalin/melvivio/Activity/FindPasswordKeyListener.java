package com.zalsalin.melvivio.Activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * The phone field of FindPasswordActivity takes digits only.
 */
final class FindPasswordKeyListener extends NumberKeyListener {
	private static final char[] DIGITS = "0123456789".toCharArray();
	final FindPasswordActivity activity;

	FindPasswordKeyListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected char[] getAcceptedChars() {
		return DIGITS;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_PHONE;
	}
}
