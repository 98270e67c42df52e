/*
 * Click listener that opens AddContactsActivity from the AddFriendCatalog screen it holds, using
 * that catalog as both Intent context and starter.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class AddContactsClickListener2 implements View.OnClickListener {
	final AddFriendCatalog catalog;
	
	AddContactsClickListener2(AddFriendCatalog v) {
		catalog = v;
	}
	
	public void onClick(View v) {
		Intent intent=new Intent(catalog,AddContactsActivity.class);
        catalog.startActivity(intent);
	}
}
