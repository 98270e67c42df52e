package com.zalsalin.melvivio.Activity;

final class WelcomeTaskThread extends Thread {
	final WelcomeActivity activity;
	
	WelcomeTaskThread(WelcomeActivity v) {
		activity = v;
	}
	
	@Override
	public final void run() {
		// Runs openNextScreenAfterDelay on this background thread, not on the caller's thread.
		activity.openNextScreenAfterDelay();
	}
}
