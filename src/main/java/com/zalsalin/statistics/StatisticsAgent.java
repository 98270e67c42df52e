/*
 * Public entry point for app statistics. Static event methods build ClickRecord or EventRecord
 * objects, send each on its own LogSender thread, then call ReportScheduler.onAppStart. Timed
 * events share the static durationStarts map: a begin method stores an elapsedRealtime start under
 * the event id, and the matching end method removes it and records the difference. Instance
 * lifecycle methods pair onResume with onPause to time pages, and onSessionStart with onSessionEnd
 * to time sessions. onResume registers a connectivity receiver whose callback asks ReportScheduler
 * to report.
 */
package com.zalsalin.statistics;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalsalin.util.DebugLog;
import com.zalsalin.util.DeviceInfo;
import com.zalsalin.util.PrefsUtil;
import com.zalsalin.statistics.policy.ReportScheduler;
import com.zalsalin.statistics.model.ClickRecord;
import com.zalsalin.statistics.model.ErrorRecord;
import com.zalsalin.statistics.model.EventRecord;
import com.zalsalin.statistics.model.LaunchRecord;
import com.zalsalin.statistics.model.PageRecord;
import com.zalsalin.statistics.receiver.ConnectionChangeReceiver;
import com.zalsalin.statistics.receiver.NetworkChangeListener;
import com.zalsalin.statistics.report.LogSender;
import com.zalsalin.statistics.session.SessionManager;

import java.util.HashMap;

public final class StatisticsAgent implements NetworkChangeListener {

	/**
	 * Created eagerly; the instance serves as the connectivity listener for onResume.
	 */
	private static StatisticsAgent INSTANCE = new StatisticsAgent();

	private StatisticsAgent() {
	}

	public static StatisticsAgent getInstance() {
		return INSTANCE;
	}

	
	/**
	 * A second begin for the same id overwrites the earlier start, so only the latest one is
	 * timed.
	 */
	public static void onEventBegin(String eventId) {
		if (TextUtils.isEmpty(eventId)) {
			DebugLog.error("invalid params in onEventBegin");
			return;
		}
		long duration = SystemClock.elapsedRealtime();
		durationStarts.put(eventId, duration);
	}
	
	public static void onEventEnd(Context context, String eventId) {
		// The start is removed, so a second end without a new begin finds null and is dropped.
		Long du = (Long) durationStarts.remove(eventId);
		if (du == null) {
			DebugLog.error("invalid params du in onEventEnd");
			return;
		}
		long current = SystemClock.elapsedRealtime();
		long last = current - du;
		// Example: begin at 5000 ms and end at 7250 ms records count 1 with duration 2250.
		if (last < 0) {
			last = 0;
		}
		StatisticsAgent.recordEvent(context, eventId, null, 1, last);
	}

	/**
	 * The label is set only when it is non-empty. The session id comes from resumeSession. An
	 * empty event id is logged and nothing is sent.
	 */
	private static void recordEvent(Context context, String eventId,
			String label, int count, long duration) {

		// check params
		if (TextUtils.isEmpty(eventId)) {
			DebugLog.error("invalid params in onEvent");
			return;
		}

		ClickRecord cr = new ClickRecord();
		// Count and duration are stored as text; putEvents later omits du when it equals "0".
		cr.setCount(count + "");
		cr.setDate(DeviceInfo.getDate(context));
		cr.setTime(DeviceInfo.getTime(context));
		cr.setDuration(duration + "");
		if (!TextUtils.isEmpty(label)) {
			cr.setLabel(label);
		}
		SessionManager.getInstance();
		cr.setSessionId(SessionManager.resumeSession(context));
		cr.setEventId(eventId);
		// send the record in background
		LogSender log = new LogSender(context, cr, 6);
		log.start();
		ReportScheduler.onAppStart(context);

	}

	public static void reportNow(Context context) {
		ReportScheduler.startReport(context);
	}

	/**
	 * A zero duration means no du field is sent for this event.
	 */
	public static void onEventCount(Context context, String eventId, int count) {
		recordEvent(context, eventId, null, count, 0);

	}

	/**
	 * A null or empty map makes recordKv log and drop the event.
	 */
	public static void onKVEvent(Context context, String eventId, HashMap map) {
		recordKv(context, eventId, map, 0);
	}
	
	public static void onEventDuration(Context context, String eventId,
			long duration) {
		// Negative durations are rejected; zero is accepted but later sent without du.
		if (duration < 0) {
			DebugLog.error("duration is not valid in onEventDuration");
			return;
		}
		recordEvent(context, eventId, null, 1, duration);
	}
	
	public static void onKVEventDuration(Context context, String eventId, HashMap map, long duration) {
		if (duration < 0) {
			DebugLog.error("duration is not valid in onEventDuration");
			return;
		}
		recordKv(context, eventId, map, duration);
	}
	
	public static void onEventLabel(Context context, String eventId,
			String label, int count) {
		recordEvent(context, eventId, label, count, 0);
	}
	
	/**
	 * The count is fixed at 1 here, while onEventLabel takes it from the caller.
	 */
	public static void onEventLabelCount(Context context, String eventId,
			String label) {
		recordEvent(context, eventId, label, 1, 0);
	}
	
	public static void onEventLabelDuration(Context context, String eventId,
			String label, long duration) {
		if (duration < 0) {
			DebugLog.error("duration is not valid in onEventDuration");
			return;
		}
		recordEvent(context, eventId, label, 1, duration);
	}

	/**
	 * Maps an event id to a Long start time from elapsedRealtime.
	 */
	private static HashMap durationStarts = new HashMap();

	public static void onEventBeginAlias(String eventId) {
		if (TextUtils.isEmpty(eventId)) {
			DebugLog.error("invalid params in onEventBegin");
			return;
		}
		long duration = SystemClock.elapsedRealtime();
		durationStarts.put(eventId, duration);
	}

	/**
	 * Unlike onEventBegin, this stores the start without checking for an empty id.
	 */
	public static void markEventBegin(String eventId) {
		long duration = SystemClock.elapsedRealtime();
		durationStarts.put(eventId, duration);
	}
	
	/**
	 * The error text, date and time go in the ErrorRecord's error, date and time
	 * fields. putErrors reads them back as context, date and time.
	 */
	public static void reportError(Context context, String error) {
		if (TextUtils.isEmpty(error)) {
			DebugLog.error("invalid params in reportError");
			return;
		}
		ErrorRecord record = new ErrorRecord();
		record.setError(error);
		record.setDate(DeviceInfo.getDate(context));
		record.setTime(DeviceInfo.getTime(context));
		// Error records carry no session id and, unlike event records, do not call
		// ReportScheduler.
		LogSender sender = new LogSender(context, record, 5);
		sender.start();
	}

	public static void onEventCountAlias(Context context, String eventId) {
		recordEvent(context, eventId, null, 1, 0);
	}

	public static void onEventLabelEnd(Context context, String eventId,
			String label) {
		// Timers are keyed only by event id, so the label does not keep separate timers apart.
		Long du = (Long) durationStarts.remove(eventId);
		if (du == null) {
			DebugLog.error("invalid params du in onEventEnd");
			return;
		}
		long current = SystemClock.elapsedRealtime();
		long last = current - du;
		if (last < 0) {
			last = 0;
		}
		StatisticsAgent.recordEvent(context, eventId, label, 1, last);
	}

	private static void recordKv(Context context, String eventId, HashMap map,
			long duration) {

		// check params
		if (TextUtils.isEmpty(eventId) || map == null || map.size() == 0) {
			DebugLog.error("invalid params in onEkv");
			return;
		}

		EventRecord er = new EventRecord();
		er.setId(eventId);
		er.setDuration(duration + "");
		SessionManager.getInstance();
		er.setSessionId(SessionManager.resumeSession(context));
		er.setDate(DeviceInfo.getDate(context));
		er.setTime(DeviceInfo.getTime(context));

		// HashMap.toString gives text such as "{k1=v1, k2=v2}", which putEkvParams later splits on
		// ',' and '='.
		er.setMapKv(map.toString());
		LogSender log = new LogSender(context, er, 7);
		log.start();
		ReportScheduler.onAppStart(context);

	}

	public static void onKVEventEnd(Context context, String eventId, HashMap map) {
		Long du = (Long) durationStarts.remove(eventId);
		if (du == null) {
			DebugLog.error("invalid params du in onEventEnd");
			return;
		}
		long current = SystemClock.elapsedRealtime();
		long last = current - du;
		if (last < 0) {
			last = 0;
		}
		StatisticsAgent.recordKv(context, eventId, map, last);
	}

	private ConnectionChangeReceiver mConnectionReceiver = new ConnectionChangeReceiver();

	/**
	 * Matches connectivity broadcasts; registered in each onResume and unregistered in onPause.
	 */
	private IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

	/**
	 * Only one page is tracked at a time; onPause compares its context class name against this
	 * value.
	 */
	private static String mCurrentActivityName = "";

	private static long mActivityStartTime = 0;

	public final void onResume(Context context) {
		/* get name and start time of current activity */
		mCurrentActivityName = context.getClass().getName();
		mActivityStartTime = SystemClock.elapsedRealtime();

		/* register receiver to detect connection status */
		if (!mConnectionReceiver.hasListener()) {
			mConnectionReceiver.setListener(this);
		}
		// Registration happens on every resume, so onPause must unregister to keep them balanced.
		context.registerReceiver(mConnectionReceiver, mFilter);

		ReportScheduler.reportByPolicy(context);
	}

	public final void onSessionStart(Context context, String sessionId) {

		/* record and save session start time */
		long sessionStartTime = SystemClock.elapsedRealtime();
		// Kept in preferences for onSessionEnd to read. elapsedRealtime restarts at boot, so a reboot
		// in between gives a negative difference, which onSessionEnd clamps to 0.
		PrefsUtil.putLong(context, "session_start_Time", sessionStartTime);

		/* send session start log in background */
		LaunchRecord launchRecord = new LaunchRecord();
		launchRecord.setSessionId(sessionId);
		launchRecord.setDate(DeviceInfo.getDate(context));
		launchRecord.setTime(DeviceInfo.getTime(context));

		LogSender appLog = new LogSender(context, launchRecord, 1);
		appLog.start();

		ReportScheduler.refreshConfig(context);
		// The session start thread handles earlier unfinished terminates and queues the status 0
		// record.
		new SessionStartThread(this, context, sessionId).start();
	}

	public final void onSessionStartAlias(Context context, String sessionId) {
		this.onSessionStart(context, sessionId);
	}

	public final void onSessionEnd(Context context, String sessionId, String point) {
		// Reads the start that onSessionStart saved. Example: a start of 100000 and an end of
		// 160000 passes 60000 to SessionEndThread.
		long halt = PrefsUtil.getLong(context, "session_start_Time");
		long current = SystemClock.elapsedRealtime();
		long last = (current - halt) >= 0 ? (current - halt) : 0;
		new SessionEndThread(this, sessionId, last, context).start();
		ReportScheduler.reportOnPoint(context, point);
	}

	public final void onPause(Context context) {

		/* unregister connection change receiver */
		try {
			context.unregisterReceiver(this.mConnectionReceiver);
		} catch (Exception e) {
			DebugLog.error("Receiver not registered: com.zalsalin.statistics.receiver.ConnectionChangeReceiver");
		}

		/* save current page log in background */
		String currentName = context.getClass().getName();
		// A page record is written only when the pausing context matches the one saved by
		// onResume.
		if (mCurrentActivityName.equals(currentName)) {
			long halt = SystemClock.elapsedRealtime();
			long last = (halt - mActivityStartTime) >= 0 ? (halt - mActivityStartTime) : 0;

			PageRecord pageRecord = new PageRecord();
			pageRecord.setActivityName(currentName);
			pageRecord.setDuration(last + "");
			SessionManager.getInstance();
			// Page records take the id from getSessionId, while event records use resumeSession.
			pageRecord.setSessionId(SessionManager.getSessionId(context));

			LogSender pageLog = new LogSender(context, pageRecord, 2);
			pageLog.start();

			// Clearing the name means a second onPause without a new onResume writes no record.
			mCurrentActivityName = "";
		}
	}

	@Override
	public final void onNetworkChanged(Context context, String netState) {
		DebugLog.info(" recover network and net = " + netState);
		// A network change triggers a report with point "3".
		ReportScheduler.reportOnPoint(context, "3");
	}
	
}
