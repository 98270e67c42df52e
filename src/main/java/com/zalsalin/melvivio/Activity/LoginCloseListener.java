/*
 * Click handler that closes its LoginCuiniaoActivity through finish, whichever view it is attached
 * to.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class LoginCloseListener implements View.OnClickListener {
    final LoginCuiniaoActivity activity;

    LoginCloseListener(LoginCuiniaoActivity loginCuiniaoActivity) {
        super();
        activity = loginCuiniaoActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
