package com.zalsalin.statistics;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalsalin.common.ErrorReporter;
import com.zalsalin.statistics.policy.ReportScheduler;
import com.zalsalin.statistics.session.SessionManager;
import com.zalsalin.util.DebugLog;
import com.zalsalin.util.PrefsUtil;

import java.util.HashMap;

/**
 * Static facade. Every call forwards to the SessionManager or StatisticsAgent singleton captured
 * at class load, so instances carry no state.
 */
public class ZalsalinClickAgent {
	private static SessionManager agent = SessionManager.getInstance();

	private static StatisticsAgent eventAgent = StatisticsAgent.getInstance();

	public ZalsalinClickAgent() {

	}

	/**
	 * 发送缓存的统计数据
	 * 
	 * @param context
	 *            the context of statistics
	 */
	public static void flush(Context context) {
		ReportScheduler.startReport(context);
	}

	/*
	 * 内容： 获取设备标识，IMEI无效时使用ANDROID_ID
	 * 
	 * @param context，上下文
	 * 
	 * @return 设备标识
	 */
	public static String getSDKId(Context context) {
		String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// IDs that are empty, shorter than 5 characters or contain five zeros in a row fall back
		// to ANDROID_ID; e.g. "12340000056" is rejected.
		if (TextUtils.isEmpty(deviceId) || deviceId.contains("00000") || deviceId.length() < 5) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (TextUtils.isEmpty(deviceId)) {
			// A fixed fallback, so this method never returns null or empty.
			deviceId = "000000000000000";
		}
		return (deviceId);
	}

	public static void onError(Context context) {
		// Only initializes ErrorReporter with the context; it reports nothing itself.
		ErrorReporter.getInstance().init(context);
	}

	/**
	 * 内容：用事件ID记录“计数类型事件”的发生。<br>
	 * 
	 * @param context
	 *            , 上下文
	 * @param eventID
	 *            , 事件的ID
	 */
	public static void onEvent(Context context, String eventID) {
		eventAgent.onEventCountAlias(context, eventID);
	}

	/**
	 * 内容：用事件ID记录“计数类型事件”的发生，记录的次数由参数acc表示 <br>
	 * 
	 * @param context
	 *            , context of calling activity
	 * @param eventID
	 *            , ID of a countable event
	 * @param acc
	 *            , 事件发生的次数
	 */
	public static void onEvent(Context context, String eventID, int acc) {
		eventAgent.onEventCount(context, eventID, acc);

	}

	/**
	 * 内容：用事件ID记录“计数类型事件”的发生。<br>
	 * 该事件被触发的次数由事件ID+标签标识。<br>
	 * 
	 * @param context
	 *            , context of calling activity
	 * @param eventID
	 *            , ID of a countable event
	 * @param label
	 *            , 用户自定义事件标签
	 */
	public static void onEvent(Context context, String eventID, String label) {
		eventAgent.onEventLabelCount(context, eventID, label);
	}

	/**
	 * 内容：用事件ID记录“计数类型事件”的发生，记录的次数由参数acc表示。<br>
	 * 事件被触发的次数由事件ID+标签标识。<br>
	 * 
	 * @param context
	 *            , context of calling activity
	 * @param eventID
	 *            , ID of a countable event
	 * @param label
	 *            , 用户自定义事件标签
	 * @param acc
	 *            , 事件发生的次数
	 */
	public static void onEvent(Context context, String eventID, String label, int acc) {
		eventAgent.onEventLabel(context, eventID, label, acc);
	}

	/**
	 * 用事件ID记录“计数类型事件”的发生。<br>
	 * 同一事件ID的事件根据属性和key值来区分类型<br>
	 * 
	 * @param context
	 *            , context of calling activity
	 * @param eventID
	 *            , 事件ID
	 * @param hashMap
	 *            事件属性和key值
	 * 
	 */
	public static void onEvent(Context context, String eventID, HashMap hashMap) {
		eventAgent.onKVEvent(context, eventID, hashMap);
	}

	/** 标记时长类事件开始，事件名称为eventID */
	public static void onEventBegin(Context context, String eventID) {
		// The context is not passed on; only the event ID reaches the agent.
		eventAgent.onEventBegin(eventID);
	}

	/** 标记时长类事件开始 */
	public static void onEventBegin(Context context, String eventID, String aliasID) {
		eventAgent.onEventBeginAlias(eventID);
	}

	/**
	 * 用事件ID记录“时长类型事件”的发生，时长由参数ts表示 <br>
	 * 
	 * @param context
	 *            , context of calling activity
	 * @param eventID
	 *            , ID of a countable event
	 * @param ts
	 *            , 事件持续的时间
	 */
	public static void onEventDuration(Context context, String eventID, long ts) {
		eventAgent.onEventDuration(context, eventID, ts);
	}

	/**
	 * 用事件ID记录“时长类型事件”的发生，时长由参数ts表示 <br>
	 * 
	 * @param context
	 *            , context of calling activity
	 * @param eventID
	 *            , ID of a countable event
	 * @param label
	 *            , 用户自定义事件标签
	 * @param ts
	 *            , 事件持续的时间
	 */
	public static void onEventDuration(Context context, String eventID, String label, long ts) {
		eventAgent.onEventLabelDuration(context, eventID, label, ts);
	}

	/**
	 * 记录KV时长类事件的发生。<br>
	 * ts是这个事件已经消耗的时长<br>
	 * 
	 * @param context
	 *            , context of calling activity
	 * @param eventID
	 *            , 事件ID
	 * @param hashMap
	 *            事件属性和key值
	 * @param ts
	 *            , 事件持续的时间
	 */
	public static void onEventDuration(Context context, String eventID, HashMap hashMap, long ts) {
		eventAgent.onKVEventDuration(context, eventID, hashMap, ts);
	}

	/** 标记时长类事件结束，事件名称为eventID */
	public static void onEventEnd(Context context, String eventID) {
		eventAgent.onEventEnd(context, eventID);
	}

	/** 标记时长类事件结束，事件名称为eventID */
	public static void onEventEnd(Context context, String eventID, String label) {
		eventAgent.onEventLabelEnd(context, eventID, label);
	}

	/** 标记KV时长类事件开始，事件名称为eventID */
	public static void onKVEventBegin(Context context, String eventID) {
		eventAgent.markEventBegin(eventID);
	}

	/**
	 * 标记KV时长类事件结束。<br>
	 * 同一事件ID的事件根据属性和key值来区分类型<br>
	 * 注意：要和onKVEventBegin(eventID)一起使用
	 * 
	 * @param context
	 *            , context of calling activity
	 * @param eventID
	 *            , 事件ID
	 * @param hashMap
	 *            事件属性和key值
	 */
	public static void onKVEventEnd(Context context, String eventID, HashMap hashMap) {
		eventAgent.onKVEventEnd(context, eventID, hashMap);
	}

	/**
	 * Call this in the onDestroy() event of your first Activity.
	 * 
	 * @param context
	 *            , context of calling activity
	 * 
	 */
	public static void onKillProcess(Context context) {
		SessionManager.getInstance();
		// Blocks the caller 200 ms after suspending the session. An interrupt cuts the wait short
		// and is only logged.
		SessionManager.suspendSession(context);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			DebugLog.error(e.getMessage());
		}
	}

	/**
	 * must be called in onPause event. Only use this if you use onResume in this
	 * class.
	 * 
	 * @param context
	 *            the context of application
	 */
	public static void onPause(Context context) {
		// Pair with onResume(Context) on the same activity.
		agent.onPause(context);
	}

	/**
	 * Call this in onResume().
	 * 
	 * @param context
	 *            Context of calling activity
	 */
	public static void onResume(Context context) {
		agent.activateSession(context);
	}

	/**
	 * Call this in onStop().
	 * 
	 * @param context
	 *            the context of application
	 */
	public static void onStop(Context context) {
		agent.checkAppForeground(context);
	}

	/*
	 * 内容：统计页面，其中activityName是activity的名字，pageName可以加上其他标记。
	 */
	public static void onResume(Context context, String activityName, String pageName) {
		// Records a page via recordPage; unlike onResume(Context) it does not activate the
		// session.
		agent.recordPage(context, activityName, pageName);
	}

	/** 内容：上报字符串形式的错误信息 */
	public static void reportError(Context context, String errorMessage) {
		eventAgent.reportError(context, errorMessage);
	}

	/** 内容：上报异常信息 */
	public static void reportError(Context context, Throwable throwable) {
		// The throwable becomes its stack-trace string, so both reportError overloads reach the
		// same agent method.
		eventAgent.reportError(context, DebugLog.stackTraceToString(throwable));
	}

	public static void setDebugMode(boolean enabled) {
		// Process-wide static flag, read from DebugConfig by any thread.
		DebugConfig.debugMode = enabled;
	}

	private static void setEnableEventBuffer(boolean b) {

	}

	public static void setUserid(Context context, String userid) {
		// Stored in preferences under "login_userid", so the value outlives the process.
		PrefsUtil.putString(context, "login_userid", userid);
	}

}
