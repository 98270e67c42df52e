/*
 * Opens the user management screen for the user shown on the detail screen, passing that screen's
 * remark, uid, report flag and relation as extras.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class UserDetailManageClickListener implements View.OnClickListener {
    UserDetailManageClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        final Intent settingsIntent = new Intent(activity, UserManagementActivity.class);
        settingsIntent.putExtra("remark", activity.remark);
        settingsIntent.putExtra("uid", activity.userId);
        settingsIntent.putExtra("isReport", activity.isReport);
        settingsIntent.putExtra("relation", activity.relation);
        // Started for a result, so the reply returns to the detail screen under request code 9.
        activity.startActivityForResult(settingsIntent, 9);
    }

    final UserDetailActivity activity;
}
