package com.zalsalin.melvivio.Activity;

import android.view.View;

/**
 * Click listener that sends the relation action of the detail screen.
 */
final class UserDetailRefreshListener implements View.OnClickListener {
    UserDetailRefreshListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	UserDetailActivity.sendRelationAction(activity);
    }    

    final UserDetailActivity activity;
}
