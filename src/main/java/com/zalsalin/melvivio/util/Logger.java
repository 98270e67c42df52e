package com.zalsalin.melvivio.util;

import android.util.Log;

/** The app's log: android.util.Log behind the debug switch. */
public class Logger {
	private static final String TAG = "melvivio";
	private static boolean debug = true;

	public static void setDebug(boolean on) {
		debug = on;
	}

	public static void log(String tag, String msg) {
		if (debug) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void error(String tag, String msg) {
		if (debug) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
