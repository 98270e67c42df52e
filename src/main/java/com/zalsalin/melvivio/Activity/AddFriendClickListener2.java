/*
 * Hides the soft keyboard, runs a user search with the text currently in the add-friend screen's
 * search box, and records a statistics event for that page, in that order, on each click.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;

final class AddFriendClickListener2 implements View.OnClickListener {
    AddFriendClickListener2(AddFriendActivity fragmgr) {
        activity = fragmgr;
    }
    
    @Override
    public final void onClick(View v) {
        AppUtil.hideSoftInput(activity.searchInput, activity);
        activity.searchUsers(activity.searchInput.getText().toString());
        PointStatistics.getInstance().recordEventPage("3412", activity, true);
    }

    final AddFriendActivity  activity;
}
