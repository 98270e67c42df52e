/*
 * Opens the message center from the user page, but only when someone is logged in.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;

final class UserPageMessageClickListener implements View.OnClickListener {
    UserPageMessageClickListener(UserPageActivityA activity) {
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        // When logged out, the click does nothing and shows no prompt.
        if (AppConfig.userId != -1 && AppConfig.userState == 1) {
            Intent p = new Intent(activity, MessageCenterActivity.class);
            activity.startActivity(p);
        }
    }

    final UserPageActivityA activity;
}
