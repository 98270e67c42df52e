/*
 * Click handler that empties the InputCaptchaActivity's captcha field by setting its text to an
 * empty string, changing nothing else.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class ClearCaptchaInputListener implements View.OnClickListener {
    final InputCaptchaActivity activity;

    ClearCaptchaInputListener(InputCaptchaActivity inputcaptchaactivity) {
        super();
        activity = inputcaptchaactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.captchaEdit.setText("");
    }
}
