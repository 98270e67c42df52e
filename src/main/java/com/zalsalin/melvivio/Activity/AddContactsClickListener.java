/*
 * Click handler that holds its owning AddContactsActivity and calls startSync on it for every
 * click, whichever view was tapped.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class AddContactsClickListener implements View.OnClickListener {

    final AddContactsActivity activity;

    AddContactsClickListener(AddContactsActivity addcontactsactivity) {
        super();
        activity = addcontactsactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startSync();
    }
}
