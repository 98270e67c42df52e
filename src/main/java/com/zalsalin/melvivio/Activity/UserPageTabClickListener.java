/*
 * Switches the user page to the tab index fixed at construction and reloads it on each click.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class UserPageTabClickListener implements View.OnClickListener {
    UserPageTabClickListener(UserPageActivityA activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    public final void onClick(View v) {
        activity.switchTabAndReload(tabIndex);
    }
    
    final UserPageActivityA activity;
    private final int tabIndex;
}
