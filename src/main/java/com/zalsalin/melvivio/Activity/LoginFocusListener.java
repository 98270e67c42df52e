/*
 * Focus listener for the login screen whose callback body is empty, so gaining or losing focus
 * triggers nothing here.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class LoginFocusListener implements View.OnFocusChangeListener {
    final LoginCuiniaoActivity activity;

    LoginFocusListener(LoginCuiniaoActivity loginCuiniaoActivity) {
        super();
        activity = loginCuiniaoActivity;
    }


	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
	}
}
