/*
 * Decides when queued logs are uploaded by combining the report policy, network type, stored
 * timestamps and the SDK switch. Policy 1 uploads once enough time has passed for the current
 * network type. Policy 3 uploads only on Wi-Fi after the Wi-Fi interval. Policy 2 passes straight
 * to an upload, but only from refreshConfig, and listed points can force an upload too. Every path
 * ends in startReport, which starts a ReportThread only while the shared one-slot array is empty;
 * the thread clears the slot when it finishes.
 */
package com.zalsalin.statistics.policy;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalsalin.util.DebugLog;
import com.zalsalin.util.PrefsUtil;
import com.zalsalin.util.net.NetworkUtil;

/**
 * 日志上报调度控制器
 */
public final class ReportScheduler {

    /**
     * 当前上报线程，避免上报线程重复创建
     */
    public static ReportThread[] reportThreads = new ReportThread[1];

    /**
     * 上传策略为1或3时，检查后上传日志。
     */
    public static void reportByPolicy(final Context context) {
        // Policy 2 is not acted on here; only refreshConfig handles it.
        final int policy = PolicyConfig.loadPolicy(context).getReportPolicy();
        if (1 == policy || 3 == policy) {
            reportIfDue(context, policy);
        }
    }

    /**
     * 检查上传时间间隔
     */
    private static void reportIfDue(final Context context, final int policy) {
        // Starts true, so any policy other than 1 or 3, such as 2, falls to the default branch and
        // uploads without a time check.
        boolean check = true;
        switch (policy) {
            case 1:
                final String netType = NetworkUtil.getNetworkType(context);
                long interval = 0L;
                final long lastReportTime = PrefsUtil.getLong(context, "report_time");
                if ("wifi".equalsIgnoreCase(netType)) { // 判断WiFi间隔
                    // Example: with a 10 s Wi-Fi interval and report_time at 5000 ms since boot,
                    // an upload is allowed once elapsedRealtime reaches 15000.
                    interval = PolicyConfig.loadPolicy(context).getWifiInterval() * 1000;
                } else if ("3g".equalsIgnoreCase(netType)) {
                    interval = PolicyConfig.loadPolicy(context).getInterval3g() * 1000;
                } else if ("2g".equalsIgnoreCase(netType)) {
                    interval = PolicyConfig.loadPolicy(context).getInterval2g() * 1000;
                } else if ("4g".equalsIgnoreCase(netType)) {
                    interval = PolicyConfig.loadPolicy(context).getInterval4g() * 1000;
                } else if ("UNKNOWN".equalsIgnoreCase(netType)) {
                    // The break leaves the switch before the interval test below, so check stays
                    // false.
                    check = false; // UNKNOWN停止上传
                    break;
                } else {
                    interval = PolicyConfig.loadPolicy(context).getDefaultInterval() * 1000;
                }

                // After a reboot, elapsedRealtime restarts near zero while the stored time does
                // not. The absolute value keeps the gap positive in that case.
                check = Math.abs(SystemClock.elapsedRealtime() - lastReportTime) >= interval;
                break;
            case 3:
                // 只在WIFI情况下上传
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Any network type other than wifi leaves check false and skips the interval test.
                check = "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType(tm, context));
                if (check) {
                    final long time = PrefsUtil.getLong(context, "report_time");
                    final long waitInterval = PolicyConfig.loadPolicy(context).getWifiInterval() * 1000;
                    final long delta = Math.abs(SystemClock.elapsedRealtime() - time);
                    check = delta >= waitInterval;
                }
                break;
            default:
                break;
        }

        DebugLog.debug(" --> check policy Report interval and policy = " + policy + " , toSend = " + check);
        if (check) {
            startReport(context);
        }
    }

    /**
     * 根据埋点策略发送日志数据
     */
    public static void reportOnPoint(final Context context, final String point) {
        // Matching is by substring of the comma-separated list, not by whole entries. With the
        // list "3,4,12", point "1" matches because "12" contains it. An empty point never
        // triggers.
        if (!TextUtils.isEmpty(point) && PolicyConfig.loadPolicy(context).getPointSend().contains(point)) {
            DebugLog.info(" point = " + point + " , need send");
            startReport(context);
        }
    }

    /**
     * 按策略上报或触发启动埋点，并在需要时更新在线参数
     */
    public static void refreshConfig(final Context context) {
        final int policy = PolicyConfig.loadPolicy(context).getReportPolicy();
        // Policy 2 goes through reportIfDue, whose default branch uploads at once. Policies 1 and
        // 3 upload here only if point "2" is in the point list.
        if (2 == policy) {
            reportIfDue(context, policy);
        } else {
            reportOnPoint(context, "2");
        }

        final long updateConfigTime = PrefsUtil.getLong(context, "updateConfigTime");
        // A stored value of 0 is treated as never fetched, so a fetch starts right away.
        if (updateConfigTime == 0L) {
            new ConfigUpdateThread(context).start();
        } else {
            final long now = SystemClock.elapsedRealtime();
            final long wait = PolicyConfig.loadPolicy(context).getUpdateConfigInterval();
            // Example: with the default 120 s interval and a fetch at 60000 ms, the next fetch
            // starts once elapsedRealtime passes 180000.
            if (Math.abs(now - updateConfigTime) > wait * 1000) {
                new ConfigUpdateThread(context).start(); // 距上次更新超过配置间隔，重新拉取在线参数
            } else {
                DebugLog.info("donot need update online config , interval < 30 ");
            }
        }
    }

    /**
     * App启动时按上传策略上传日志
     */
    public static void onAppStart(final Context ctx) {
        // Goes through reportByPolicy, so only policies 1 and 3 upload at app start.
        reportByPolicy(ctx);
    }

    /**
     * 如果不存在上传线程则创建线程进行上传
     */
    public static void startReport(final Context context) {
        final int sdkSwitch = PolicyConfig.loadPolicy(context).getSdkSwitch();
        // These two switch values turn reporting off whatever the policy or trigger.
        if (-300 == sdkSwitch || -500 == sdkSwitch) {
            DebugLog.info("Sdk_Switch - SDK OFF , no send ");
        } else if (!"UNKNOWN".equals(NetworkUtil.getNetworkType(context))) {
            // A new thread starts here only while the slot is empty. ReportThread sets it back to
            // null at the end of its run.
            if (null == reportThreads[0]) {
                reportThreads[0] = new ReportThread(context);
                reportThreads[0].start();
            } else {
                DebugLog.info(" other report log thread is running...");
            }
        } else {
            DebugLog.info(" log not to send , because net is unknown.. ");
        }
    }
}
