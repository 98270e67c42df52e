package com.zalsalin.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time of a log row: now, corrected by the server time offset that TimeSync stores under
 * "norm_time_interval".
 */
public final class DeviceInfo {

	public static String getDate(Context context) {
		return format(context, "yyyy-MM-dd");
	}

	public static String getTime(Context context) {
		return format(context, "HH:mm:ss");
	}

	private static String format(Context context, String pattern) {
		long now = System.currentTimeMillis() + PrefsUtil.getLong(context, "norm_time_interval");
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(now));
	}
}
