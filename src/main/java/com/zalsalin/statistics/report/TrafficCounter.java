package com.zalsalin.statistics.report;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

/** The app's traffic: [0] bytes received ("dntr"), [1] bytes sent ("uptr"). */
public final class TrafficCounter {

	public static long[] getTraffic(Context context) {
		int uid = Process.myUid();
		return new long[] { TrafficStats.getUidRxBytes(uid), TrafficStats.getUidTxBytes(uid) };
	}
}
