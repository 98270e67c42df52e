/*
 * Sets the registration screen to register type 0. It hides the soft keyboard, then hides the
 * phone tab indicator and shows the email tab indicator.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class RegeditEmailTabListener implements OnClickListener {
	final RegeditActivity activity;
	RegeditEmailTabListener(RegeditActivity activity) {
	    this.activity = activity;
	}
	public void onClick(View inV) {
		
		// getSystemService may return null, so hiding the keyboard is skipped in that case.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
		        Context.INPUT_METHOD_SERVICE);     
		if (imm != null) {    
		    imm.hideSoftInputFromWindow(inV.getWindowToken(),0);    
		}
		activity.registerType = 0;
		activity.phoneTabIndicator.setVisibility(View.INVISIBLE);
		activity.emailTabIndicator.setVisibility(View.VISIBLE);
	}
}
