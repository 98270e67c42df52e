/*
 * Opens the registration screen for a result with request code 9001, passing the activity's
 * fromProduct flag as isFromProduct, after hiding the keyboard.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LoginRegisterClickListener implements View.OnClickListener {
    final LoginCuiniaoActivity activity;

    LoginRegisterClickListener(LoginCuiniaoActivity loginCuiniaoActivity) {
        super();
        activity = loginCuiniaoActivity;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager inputmanger = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the tapped view's window token, and only when the input
		// method service is available.
		if(inputmanger!=null) 
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0); 
        Intent regeditIntent = new Intent(activity, RegeditActivity.class);
        regeditIntent.putExtra("isFromProduct", activity.fromProduct);
        activity.startActivityForResult(regeditIntent, 9001);
    }
}
