/*
 * Sets the registration screen to register type 1. It hides the soft keyboard, then shows the
 * phone tab indicator and hides the email tab indicator.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class RegeditPhoneTabListener implements OnClickListener {
	final RegeditActivity activity;
	RegeditPhoneTabListener(RegeditActivity activity) {
	    this.activity = activity;
	}
	public void onClick(View inV) {
		
		// getSystemService may return null, so hiding the keyboard is skipped in that case.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
		        Context.INPUT_METHOD_SERVICE);     
		if (imm != null) {    
		    imm.hideSoftInputFromWindow(inV.getWindowToken(),0);    
		}
		activity.registerType = 1;
		activity.phoneTabIndicator.setVisibility(View.VISIBLE);
		activity.emailTabIndicator.setVisibility(View.INVISIBLE);
	}
}
