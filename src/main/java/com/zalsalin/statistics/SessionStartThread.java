package com.zalsalin.statistics;

import android.content.Context;

import com.zalsalin.util.DeviceInfo;
import com.zalsalin.statistics.db.LogDatabase;
import com.zalsalin.statistics.model.ActionRecord;
import com.zalsalin.statistics.report.LogSender;

import java.util.ArrayList;

final class SessionStartThread extends Thread {
	
	private final Context context;
	
	private final String pageName;
	
	final StatisticsAgent agent;
	
	SessionStartThread(StatisticsAgent agent, Context context, String pageName) {
		super();
		this.agent = agent;
		this.context = context;
		this.pageName = pageName;
	}
	
	@Override
	public final void run() {
		final LogDatabase db = LogDatabase.getInstance(this.context);
		final ArrayList<ActionRecord> records = db.getUnfinishedTerminates();
		// Earlier unfinished terminate rows are marked over before this session's row is written
		// with status 0. SessionEndThread later updates that row with duration, traffic and status
		// 1.
		db.markTerminatesOver(records, context);
		ActionRecord actionRecord = new ActionRecord();
		actionRecord.setTargetPage(pageName);
		actionRecord.setClickType("0");
		actionRecord.setButtonId(DeviceInfo.getTime(context));
		actionRecord.setActionTime(DeviceInfo.getDate(context));
		actionRecord.setErrorCode("0");
		actionRecord.setErrorMessage("0");
		actionRecord.setStatus(0);
		LogSender pageLog = new LogSender(context, actionRecord, 3);
		pageLog.start();
	}
}
