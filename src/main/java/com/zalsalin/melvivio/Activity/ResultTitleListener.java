/*
 * Click listener that closes the AddWeiboFriend_result screen it holds by calling its finish
 * method.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class ResultTitleListener implements View.OnClickListener {
	final AddWeiboFriend_result activity;
	
	ResultTitleListener(AddWeiboFriend_result v) {
		activity = v;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
}
