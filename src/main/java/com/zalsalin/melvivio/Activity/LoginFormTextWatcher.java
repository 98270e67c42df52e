/*
 * Keeps the login form controls in step with both input fields. After any edit it rereads account
 * and password, and makes the login button work only when both hold text. It shows each field's
 * clear icon while that field is non-empty.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import com.zalsalin.melvivio.R;

final class LoginFormTextWatcher implements TextWatcher {
    final LoginCuiniaoActivity activity;

    LoginFormTextWatcher(LoginCuiniaoActivity loginCuiniaoActivity) {
        super();
        activity = loginCuiniaoActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Both fields are read on every call, so one watcher gives the same result whichever field
        // changed.
        String email = activity.accountEdit.getText().toString();
        String pwd = activity.passwordEdit.getText().toString();
        if (!email.equals("") && !pwd.equals("")) {
        	activity.loginButton.setOnClickListener(activity.loginClickListener);
        	activity.loginButton.setBackgroundResource(R.drawable.login_round_red_0);
        } else {
        	// With the listener removed, taps on the button do nothing. A single space counts as
        	// text, since nothing is trimmed.
        	activity.loginButton.setOnClickListener(null);
        	activity.loginButton.setBackgroundResource(R.drawable.login_round_black);
        }
        
        if (!"".equals(email)) {
        	activity.clearAccountIcon.setVisibility(View.VISIBLE);
        } else {
        	activity.clearAccountIcon.setVisibility(View.GONE);
        }
        
        if (!"".equals(pwd)) {
        	activity.clearPasswordIcon.setVisibility(View.VISIBLE);
        } else {
        	activity.clearPasswordIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j,
            int k) {}

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j,
            int k) {
    }
}
