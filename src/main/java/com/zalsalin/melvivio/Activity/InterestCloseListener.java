/*
 * Click handler that closes its InterestActivity through finish, whichever view it is attached to.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class InterestCloseListener implements View.OnClickListener {
    final InterestActivity activity;

    InterestCloseListener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
