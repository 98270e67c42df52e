/*
 * Click listener that closes the AddWeiboFriend_bind screen it holds by calling its finish method.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class BindTitleListener implements View.OnClickListener {
	final AddWeiboFriend_bind activity;
	
	BindTitleListener(AddWeiboFriend_bind v) {
		activity = v;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
}
