/*
 * Closes the user detail screen by finishing the activity it was built with.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class UserDetailCloseListener implements View.OnClickListener {
    UserDetailCloseListener(UserDetailActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        activity.finish();
    }

    final UserDetailActivity activity;
}
