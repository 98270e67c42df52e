package com.zalsalin.statistics.report;

import android.content.Context;

import com.zalsalin.statistics.db.LogDatabase;
import com.zalsalin.statistics.model.BaseRecord;
import com.zalsalin.statistics.model.ClickRecord;
import com.zalsalin.statistics.model.ErrorRecord;
import com.zalsalin.statistics.model.EventRecord;
import com.zalsalin.statistics.model.LaunchRecord;
import com.zalsalin.statistics.model.LocationRecord;
import com.zalsalin.statistics.model.PageRecord;
import com.zalsalin.statistics.model.TerminateRecord;

/**
 * Stores one log record in the SDK's database, in the background. The type names the table:
 * 1 launch, 2 activities, 3 terminate, 4 location, 5 error, 6 event, 7 ekv.
 */
public final class LogSender extends Thread {

	private final Context context;

	private final BaseRecord record;

	private final int type;

	public LogSender(Context context, BaseRecord record, int type) {
		this.context = context;
		this.record = record;
		this.type = type;
	}

	@Override
	public void run() {
		LogDatabase db = LogDatabase.getInstance(context);
		switch (type) {
		case 1:
			db.insertLaunch((LaunchRecord) record);
			break;
		case 2:
			db.insertActivity((PageRecord) record);
			break;
		case 3:
			db.insertTerminate((TerminateRecord) record);
			break;
		case 4:
			db.insertLocation((LocationRecord) record);
			break;
		case 5:
			db.insertError((ErrorRecord) record);
			break;
		case 6:
			db.insertEvent((ClickRecord) record);
			break;
		case 7:
			db.insertEkv((EventRecord) record);
			break;
		default:
			break;
		}
	}
}
