package com.zalsalin.statistics;

import android.content.Context;

import com.zalsalin.util.DeviceInfo;
import com.zalsalin.statistics.db.LogDatabase;
import com.zalsalin.statistics.model.ActionRecord;
import com.zalsalin.statistics.report.LocationRecorder;

final class SessionEndThread extends Thread {
	
	private final String pageName;
	
	private final long duration;
	
	private final Context context;
	
	final StatisticsAgent agent;
	
	SessionEndThread(StatisticsAgent agent, String pageName, long duration, Context context) {
		super();
		this.agent = agent;
		this.pageName = pageName;
		this.duration = duration;
		this.context = context;
	}
	
	@Override
	public final void run() {
		ActionRecord actionRecord = new ActionRecord();
		actionRecord.setTargetPage(pageName);
		actionRecord.setClickType(duration + "");
		actionRecord.setButtonId(DeviceInfo.getTime(context));
		actionRecord.setActionTime(DeviceInfo.getDate(context));
		// getTraffic must return at least two values. Index 0 and index 1 go into the error code
		// and message fields, which putTerminates sends as "dntr" and "uptr".
		long[] locations = LocationRecorder.getTraffic(context);
		actionRecord.setErrorCode(locations[0] + "");
		actionRecord.setErrorMessage(locations[1] + "");
		actionRecord.setStatus(1);
		LogDatabase.getInstance(context).updateTerminate(actionRecord);
	}
}
