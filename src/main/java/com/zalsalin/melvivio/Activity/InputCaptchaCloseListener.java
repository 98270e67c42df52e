/*
 * Click handler that closes its InputCaptchaActivity by calling finish, whichever view the
 * listener is attached to.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class InputCaptchaCloseListener implements View.OnClickListener {
    final InputCaptchaActivity activity;

    InputCaptchaCloseListener(InputCaptchaActivity inputcaptchaactivity) {
        super();
        activity = inputcaptchaactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
