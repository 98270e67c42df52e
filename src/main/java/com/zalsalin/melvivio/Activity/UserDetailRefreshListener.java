package com.zalsalin.melvivio.Activity;

import android.view.View;

/**
 * Click listener that calls changeNatural on the detail screen.
 */
final class UserDetailRefreshListener implements View.OnClickListener {
    UserDetailRefreshListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.changeNatural();
    }    

    final UserDetailActivity activity;
}
