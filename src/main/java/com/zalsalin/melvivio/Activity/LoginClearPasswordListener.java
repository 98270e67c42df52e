/*
 * Click handler that empties LoginCuiniaoActivity's password field; setText also fires any
 * TextWatcher attached to that field.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class LoginClearPasswordListener implements View.OnClickListener {
    final LoginCuiniaoActivity activity;

    LoginClearPasswordListener(LoginCuiniaoActivity loginCuiniaoActivity) {
        super();
        activity = loginCuiniaoActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.passwordEdit.setText("");
    }
}
