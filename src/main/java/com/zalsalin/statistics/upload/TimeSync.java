/*
 * Asks the server for its current time with the device time zone id, and keeps the offset from the
 * local clock under "norm_time_interval" via PrefsUtil, reporting whether the stored offset
 * changed.
 */
package com.zalsalin.statistics.upload;

import android.content.Context;

import com.zalsalin.util.DebugLog;
import com.zalsalin.util.PrefsUtil;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 取服务器时间来校正手机时间。
 */
public final class TimeSync {

	/**
	 * 时间校准。
	 * 如果时间误差超过一定值，且与已保存的误差相差超过一定值，则保存新的时间误差intv；
	 * 如果时间误差小于该值，则intv置为0。
	 * @return	true:intv发生改变； false:intv无改变
	 */
	public static boolean syncTime(Context context) {
		// 先获取时区id
		TimeZone tz = Calendar.getInstance().getTimeZone();
		String tzId = tz.getID();
		
		boolean intervalChanged = false;

		// 去请求时间
		UtcTimeRequest utcRequest = new UtcTimeRequest(context, tzId);
		boolean reqSucc = utcRequest.requestUtcTime();
		long interval = 0;
		if (!reqSucc) {
			DebugLog.info("get net utc time fail..");
			return intervalChanged;
		} else {

			long netTime = utcRequest.getServerTime(); // 返回utc时间
			
			// interval is positive when the server clock is ahead. Example: 400000 ahead with 0
			// stored exceeds 300000 and differs from the stored value by at least 300000, so it is
			// saved and true is returned.
			interval = netTime - System.currentTimeMillis(); // 取时间差
			DebugLog.info("net utc intv = " + interval);
			if (Math.abs(interval) > 300000) { // 如果大于阈值则保存差值，并标记有改变
				long oldInterval = PrefsUtil.getLong( context, "norm_time_interval");
				if (Math.abs(oldInterval - interval) >= 300000) {
					PrefsUtil.putLong(context, "norm_time_interval", interval); // 存新时间间隔
					intervalChanged = true;
				}
			} else if (Math.abs(interval) < 300000) {
				intervalChanged = PrefsUtil.getLong(context, "norm_time_interval") != 0;
				PrefsUtil.putLong(context, "norm_time_interval", 0);
			}
		}
		return intervalChanged;
	}
}
