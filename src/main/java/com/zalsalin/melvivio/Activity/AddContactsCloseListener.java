/*
 * Click listener that closes the contacts-adding screen by finishing the activity it was built
 * with, whatever view was clicked.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class AddContactsCloseListener implements View.OnClickListener {
    final  AddContactsActivity activity;

    AddContactsCloseListener(AddContactsActivity addContactsActivity) {
	  activity = addContactsActivity;
    }

    public final void onClick(View view) {
	  activity.finish();
    }
}
