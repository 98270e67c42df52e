/*
 * A HandlerThread that also serves as a Handler.Callback, logging the current thread name;
 * returning false lets the Handler's own handleMessage still run.
 */
package com.zalsalin.melvivio.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public final class LoggingHandlerThread extends HandlerThread
										implements Handler.Callback {
	public LoggingHandlerThread(String threadname) {
		super(threadname);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Logger.log("handlerMessage", "curHanderThread: " + Thread.currentThread().getName());
		return false;
	}
}
