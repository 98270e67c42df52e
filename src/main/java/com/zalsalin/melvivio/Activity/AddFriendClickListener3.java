/*
 * Click listener on AddFriendCatalog that opens AddFriendActivity with isFindFriend set to false,
 * the counterpart of FindFriendClickListener, which passes true.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class AddFriendClickListener3 implements View.OnClickListener {
	final AddFriendCatalog catalog;
	
	AddFriendClickListener3(AddFriendCatalog v) {
		catalog = v;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(catalog,AddFriendActivity.class);
        intent.putExtra("isFindFriend", false);
        catalog.startActivity(intent);
	}
}
