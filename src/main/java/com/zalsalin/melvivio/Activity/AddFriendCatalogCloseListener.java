/*
 * Click listener that closes the AddFriendCatalog screen it was built with by calling its finish
 * method.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class AddFriendCatalogCloseListener implements View.OnClickListener {
	final AddFriendCatalog catalog;
	
	AddFriendCatalogCloseListener(AddFriendCatalog v) {
		catalog = v;
	}
	
	public void onClick(View v) {
		catalog.finish(); 
	}
}
