/*
 * Click listener on AddFriendCatalog that opens AddFriendActivity with isFindFriend set to true,
 * unlike AddFriendClickListener3, which passes false.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class FindFriendClickListener implements View.OnClickListener {
	final AddFriendCatalog catalog;
	
	FindFriendClickListener(AddFriendCatalog v) {
		catalog = v;
	}
	
	public void onClick(View v) {
        Intent intent=new Intent(catalog,AddFriendActivity.class);
        intent.putExtra("isFindFriend", true);
        catalog.startActivity(intent);
	}
}
