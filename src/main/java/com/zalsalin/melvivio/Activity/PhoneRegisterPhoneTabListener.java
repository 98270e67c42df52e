/*
 * Sets the phone registration screen to register type 1. It hides the soft keyboard, then shows
 * phoneClearImage and hides codeClearImage.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class PhoneRegisterPhoneTabListener implements OnClickListener {
	final PhoneRegisterActivity activity;
	PhoneRegisterPhoneTabListener(PhoneRegisterActivity activity) {
	    this.activity = activity;
	}
	public void onClick(View inV) {
		// getSystemService may return null, so hiding the keyboard is skipped in that case.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);     
		if (imm != null) {    
			imm.hideSoftInputFromWindow(inV.getWindowToken(), 0);    
		}
		activity.registerType = 1;
		activity.phoneClearImage.setVisibility(View.VISIBLE);
		activity.codeClearImage.setVisibility(View.INVISIBLE);
	}
}
