/*
 * Builds the closing record of a session on a background thread. It fills a TerminateRecord with
 * the session id, the duration passed in, the current time and date, and the traffic counters,
 * sets status 1, and hands the record to LogDatabase.updateTerminate.
 */
package com.zalsalin.statistics;

import android.content.Context;

import com.zalsalin.util.DeviceInfo;
import com.zalsalin.statistics.db.LogDatabase;
import com.zalsalin.statistics.model.TerminateRecord;
import com.zalsalin.statistics.report.TrafficCounter;

final class SessionEndThread extends Thread {
	
	private final String sessionId;
	
	private final long duration;
	
	private final Context context;
	
	final StatisticsAgent agent;
	
	SessionEndThread(StatisticsAgent agent, String sessionId, long duration, Context context) {
		super();
		this.agent = agent;
		this.sessionId = sessionId;
		this.duration = duration;
		this.context = context;
	}
	
	@Override
	public final void run() {
		TerminateRecord terminateRecord = new TerminateRecord();
		terminateRecord.setSessionId(sessionId);
		// The duration arrives in milliseconds from onSessionEnd, already clamped to zero or more,
		// and is stored as text.
		terminateRecord.setDuration(duration + "");
		terminateRecord.setTime(DeviceInfo.getTime(context));
		terminateRecord.setDate(DeviceInfo.getDate(context));
		// getTraffic must return at least two values. Index 0 and index 1 go into the downTraffic
		// and upTraffic fields, which putTerminates sends as "dntr" and "uptr".
		long[] traffic = TrafficCounter.getTraffic(context);
		terminateRecord.setDownTraffic(traffic[0] + "");
		terminateRecord.setUpTraffic(traffic[1] + "");
		// SessionStartThread writes 0 for the opening record of a session; this closing record
		// writes 1.
		terminateRecord.setStatus(1);
		LogDatabase.getInstance(context).updateTerminate(terminateRecord);
	}
}
