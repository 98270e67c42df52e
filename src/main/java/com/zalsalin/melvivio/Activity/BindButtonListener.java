/*
 * Click listener on the AddWeiboFriend_bind screen that starts WeiboLoginActivity with
 * isFindFriend true and actionType bindWeiboFriend.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.weibo.WeiboLoginActivity;

final class BindButtonListener implements View.OnClickListener {
	final AddWeiboFriend_bind activity;
	
	BindButtonListener(AddWeiboFriend_bind v) {
		activity = v;
	}
	
	public final void onClick(View v) {
		final Intent intent = new Intent(activity, WeiboLoginActivity.class);
		intent.putExtra("isFindFriend", true);
		intent.putExtra("actionType", "bindWeiboFriend");
		activity.startActivity(intent);
		// The bind screen finishes right after the launch, so back does not return to it.
		activity.finish();
	}
}
