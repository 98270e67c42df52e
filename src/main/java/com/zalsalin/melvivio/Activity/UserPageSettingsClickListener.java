/*
 * Opens the personal settings screen from the user page, waiting for its result under request code
 * 9003.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class UserPageSettingsClickListener implements View.OnClickListener {
    UserPageSettingsClickListener(UserPageActivityA activity) {
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        Intent p = new Intent(activity, PersonSettingActivity_A.class);
        activity.startActivityForResult(p,  9003);
    }

    final UserPageActivityA activity;
}
