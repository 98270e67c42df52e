/*
 * Background thread that fetches upload-policy settings from a server and then resyncs time and
 * triggers an immediate report. The request body carries the report header as JSON under
 * "jsonparam". A reply whose respCode is "0000" is cached in preferences under "policy_json" and
 * parsed into the shared PolicyConfig instance. Its fetch time is stored as elapsedRealtime, which
 * ReportScheduler.refreshConfig uses to decide when to fetch again. A failed fetch is logged, and
 * the time sync and report still run afterwards.
 */
package com.zalsalin.statistics.policy;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.zalsalin.statistics.StatisticsAgent;
import com.zalsalin.statistics.report.ReportHeader;
import com.zalsalin.statistics.upload.TimeSync;
import com.zalsalin.util.DebugLog;
import com.zalsalin.util.PrefsUtil;
import com.zalsalin.util.net.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 更新在线参数
 */
public final class ConfigUpdateThread extends Thread {

    private Context context;

    public ConfigUpdateThread(Context ctx) {
        context = ctx;
    }

    @Override
    public final void run() {
        try {
            Context ctx = context;
            try {
                String tempJson = null;
                HashMap<String, String> params = new HashMap<String, String>();
                // The context is cast to Activity, so a non-Activity context fails here and the
                // fetch is skipped through the catch below.
                params.put("jsonparam", ReportHeader.getInstance((Activity) ctx).toJson().toString());
                tempJson = HttpUtil.request(ctx, "http://stats.example:8080/sdkria/logserver/getSendStrategy.do?", params, "POST");

                // 更新在线参数
                String respCode = new JSONObject(tempJson).optString("respCode");
                // Any other reply leaves the cached JSON, the parsed policy and "updateConfigTime"
                // unchanged, so refreshConfig still measures from the last successful fetch.
                if ("0000".equals(respCode)) {
                    PrefsUtil.putString(ctx, "policy_json", tempJson); // 缓存更新后数据到SharedPreferences
                    PolicyConfig.parsePolicy(tempJson); // 解析更新后数据参数
                    // Stored as time since boot, the same clock refreshConfig reads when
                    // comparing.
                    PrefsUtil.putLong(ctx, "updateConfigTime", SystemClock.elapsedRealtime());
                }
            } catch (Exception e) {
                DebugLog.error(e.getMessage());
            }

            // This sits outside the inner try, so a failed fetch still leads to time sync and a
            // report.
            TimeSync.syncTime(context);
            StatisticsAgent.getInstance();
            StatisticsAgent.reportNow(context);
        } catch (Exception e) {
            DebugLog.error(e.getMessage());
        }

    }

}
