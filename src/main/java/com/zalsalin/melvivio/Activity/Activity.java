package com.zalsalin.melvivio.Activity;

import android.content.IntentFilter;

/** The base of the app's screens in this package: the screen in front shows "logged in elsewhere". */
public class Activity extends android.app.Activity {
	private final LogoutReceiver logoutReceiver = new LogoutReceiver(this);

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(logoutReceiver, new IntentFilter("com.zalsalin.broadcast.REMOTE_LOGIN"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(logoutReceiver);
	}
}
