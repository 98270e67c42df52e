/*
 * Closes the user management screen by finishing its activity.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class UserManagementCloseListener implements View.OnClickListener {
    UserManagementCloseListener(UserManagementActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }

    final UserManagementActivity activity;
}
