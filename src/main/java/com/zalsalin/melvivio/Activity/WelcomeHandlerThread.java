/*
 * Thread that runs the WelcomeActivity update downloader's check off the calling thread, reaching
 * the activity through the handler it holds.
 */
package com.zalsalin.melvivio.Activity;

final class WelcomeHandlerThread extends Thread {
	final WelcomeMessageHandler handler;
	
	WelcomeHandlerThread(WelcomeMessageHandler v) {
		handler = v;
	}
	
	public final void run() {
		handler.activity.updateDownloader.check(); 
	}
}
