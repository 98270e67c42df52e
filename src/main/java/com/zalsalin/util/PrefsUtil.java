package com.zalsalin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's one preferences file (session start, report time, policy, time offset, login user id).
 */
public final class PrefsUtil {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("zalsalin_statistics", Context.MODE_PRIVATE);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, 0L);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String def) {
		return prefs(context).getString(key, def);
	}
}
