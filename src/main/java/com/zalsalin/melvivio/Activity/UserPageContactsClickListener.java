/*
 * Opens the contacts page from the user page on each click.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class UserPageContactsClickListener implements View.OnClickListener {
    UserPageContactsClickListener(UserPageActivityA activity) {
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        Intent p = new Intent(activity, ContactsPageActivity.class);
        activity.startActivity(p);
    }

    final UserPageActivityA activity;
}
