/*
 * Thread that runs the static WelcomeActivity.copyFriendsImage with the Context passed in, keeping
 * that work off the calling thread.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;

final class WelcomeInitThread extends Thread {
	final WelcomeActivity activity;
	private final Context context;
	
	WelcomeInitThread(WelcomeActivity v, Context c) {
		activity = v;
		context = c;
	}
	
	public final void run() {
        WelcomeActivity.copyFriendsImage(context);
	}
}
