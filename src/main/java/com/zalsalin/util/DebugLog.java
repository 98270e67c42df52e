package com.zalsalin.util;

import android.util.Log;

import com.zalsalin.statistics.DebugConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's logger. Errors are always logged; info and debug only when DebugConfig.debugMode is on.
 */
public final class DebugLog {

	private static final String TAG = "ZalsalinStatistics";

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		if (DebugConfig.debugMode) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void debug(String msg) {
		if (DebugConfig.debugMode) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static String stackTraceToString(Throwable t) {
		StringWriter writer = new StringWriter();
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
