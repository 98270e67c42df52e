/*
 * Click handler that clears the add-friend activity's search input field whenever its view is
 * tapped.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener{
	final AddFriendActivity activity;
	ClearTextClickListener(AddFriendActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchInput.setText("");		
	}
}
