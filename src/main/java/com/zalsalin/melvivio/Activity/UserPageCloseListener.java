/*
 * Click handler that closes the user page by calling finish on its activity for any tap.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class UserPageCloseListener implements View.OnClickListener{
	final UserPageActivityA activity;
	UserPageCloseListener(UserPageActivityA activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
