package com.zalsalin.statistics.report;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zalsalin.statistics.ZalsalinClickAgent;
import com.zalsalin.util.DebugLog;
import com.zalsalin.util.PrefsUtil;
import com.zalsalin.util.net.NetworkUtil;

import org.json.JSONObject;

/**
 * The header of every request to the statistics server: who sends (device, user, app) and from
 * where (model, system, screen, network), with the time the last report took.
 */
public final class ReportHeader {

	private static ReportHeader instance;

	private Activity activity;

	private String reportTime = "0";

	public static synchronized ReportHeader getInstance(Activity activity) {
		if (instance == null) {
			instance = new ReportHeader();
		}
		instance.activity = activity;
		return instance;
	}

	public void recordReportTime(String ms) {
		reportTime = ms;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("sdk_id", ZalsalinClickAgent.getSDKId(activity));
			json.put("userid", PrefsUtil.getString(activity, "login_userid", ""));
			json.put("package", activity.getPackageName());
			PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			json.put("app_version", pi.versionName);
			json.put("model", Build.MODEL);
			json.put("os_version", Build.VERSION.RELEASE);
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			json.put("resolution", dm.widthPixels + "*" + dm.heightPixels);
			json.put("access", NetworkUtil.getNetworkType(activity));
			json.put("report_time", reportTime);
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
		return json;
	}
}
