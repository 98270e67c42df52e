package com.zalsalin.common;

import android.content.Context;

import com.zalsalin.statistics.StatisticsAgent;
import com.zalsalin.util.DebugLog;

/**
 * Reports uncaught exceptions to the statistics SDK as error rows, then hands them on to the
 * handler that was installed before.
 */
public final class ErrorReporter implements Thread.UncaughtExceptionHandler {

	private static ErrorReporter instance;

	private Context context;

	private Thread.UncaughtExceptionHandler previous;

	public static synchronized ErrorReporter getInstance() {
		if (instance == null) {
			instance = new ErrorReporter();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StatisticsAgent.reportError(context, DebugLog.stackTraceToString(ex));
		// The error row is written by a background thread: give it time before the process ends.
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			DebugLog.error(e.getMessage());
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
