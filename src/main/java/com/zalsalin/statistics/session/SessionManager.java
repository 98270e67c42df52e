package com.zalsalin.statistics.session;

import android.content.Context;
import android.text.TextUtils;

import com.zalsalin.statistics.StatisticsAgent;
import com.zalsalin.statistics.model.PageRecord;
import com.zalsalin.statistics.report.LogSender;
import com.zalsalin.util.DebugLog;

import java.util.UUID;

/**
 * Keeps the id of the running session: the first event or resumed screen starts one (launch and
 * terminate rows), and it ends when no screen of the app is left in the foreground or the app exits.
 */
public final class SessionManager {

	private static final SessionManager INSTANCE = new SessionManager();

	private static String sessionId;

	/** The screen resumed last and not paused since, or null. */
	private String resumedActivity;

	public static SessionManager getInstance() {
		return INSTANCE;
	}

	/** The current session id; starts a new session when there is none. */
	public static synchronized String resumeSession(Context context) {
		if (TextUtils.isEmpty(sessionId)) {
			sessionId = UUID.randomUUID().toString().replace("-", "");
			DebugLog.info(" new session = " + sessionId);
			StatisticsAgent.getInstance().onSessionStart(context, sessionId);
		}
		return sessionId;
	}

	public static synchronized String getSessionId(Context context) {
		return sessionId == null ? "" : sessionId;
	}

	/** Ends the current session (point code "1"). */
	public static synchronized void suspendSession(Context context) {
		if (!TextUtils.isEmpty(sessionId)) {
			StatisticsAgent.getInstance().onSessionEnd(context, sessionId, "1");
			sessionId = null;
		}
	}

	public void activateSession(Context context) {
		resumeSession(context);
		resumedActivity = context.getClass().getName();
		StatisticsAgent.getInstance().onResume(context);
	}

	public void onPause(Context context) {
		StatisticsAgent.getInstance().onPause(context);
		if (context.getClass().getName().equals(resumedActivity)) {
			resumedActivity = null;
		}
	}

	/** Called from onStop: when no screen was resumed after this one paused, the app has left the foreground. */
	public void checkAppForeground(Context context) {
		if (resumedActivity == null) {
			suspendSession(context);
		}
	}

	public void recordPage(Context context, String activityName, String pageName) {
		PageRecord record = new PageRecord();
		record.setActivityName(activityName + "_" + pageName);
		record.setDuration("0");
		record.setSessionId(resumeSession(context));
		new LogSender(context, record, 2).start();
	}
}
