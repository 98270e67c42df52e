/*
 * Opens a session on a background thread. It first passes the terminate records that the database
 * reports as unfinished to markTerminatesOver. Then it queues a zeroed terminate record with
 * status 0 for the new session through LogSender.
 */
package com.zalsalin.statistics;

import android.content.Context;

import com.zalsalin.util.DeviceInfo;
import com.zalsalin.statistics.db.LogDatabase;
import com.zalsalin.statistics.model.TerminateRecord;
import com.zalsalin.statistics.report.LogSender;

import java.util.ArrayList;

final class SessionStartThread extends Thread {
	
	private final Context context;
	
	private final String sessionId;
	
	final StatisticsAgent agent;
	
	SessionStartThread(StatisticsAgent agent, Context context, String sessionId) {
		super();
		this.agent = agent;
		this.context = context;
		this.sessionId = sessionId;
	}
	
	@Override
	public final void run() {
		final LogDatabase db = LogDatabase.getInstance(this.context);
		final ArrayList<TerminateRecord> records = db.getUnfinishedTerminates();
		// The unfinished list is read before the new record exists, so the new session's record
		// cannot be in it.
		db.markTerminatesOver(records, context);
		TerminateRecord terminateRecord = new TerminateRecord();
		terminateRecord.setSessionId(sessionId);
		terminateRecord.setDuration("0");
		terminateRecord.setTime(DeviceInfo.getTime(context));
		terminateRecord.setDate(DeviceInfo.getDate(context));
		terminateRecord.setDownTraffic("0");
		terminateRecord.setUpTraffic("0");
		terminateRecord.setStatus(0);
		// Each LogSender caller here uses its own number for each kind of record: 1 launch, 2
		// page, 3 terminate, 5 error, 6 click, 7 ekv.
		LogSender terminateLog = new LogSender(context, terminateRecord, 3);
		terminateLog.start();
	}
}
