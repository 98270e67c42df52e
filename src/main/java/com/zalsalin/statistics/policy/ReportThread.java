/*
 * Worker thread that builds one batch of pending logs and uploads it. It then calls deletePending
 * after a successful upload or clearPending after a failed one. It locks on the class, so
 * ReportThread instances build and upload one after another. It records the finish time in
 * "report_time" for ReportScheduler's interval checks and passes the upload duration to the report
 * header. At the end it clears the shared slot in ReportScheduler so another thread can be
 * started.
 */
package com.zalsalin.statistics.policy;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalsalin.statistics.report.JsonLogBuilder;
import com.zalsalin.statistics.report.ReportHeader;
import com.zalsalin.statistics.upload.LogUploader;
import com.zalsalin.util.DebugLog;
import com.zalsalin.util.PrefsUtil;

/**
 *
 * 描述：日志上传线程
 *
 */
public class ReportThread extends Thread {

    private Context context;

    public ReportThread(final Context ctx) {
        this.context = ctx;
    }

    /**
     * 构造日志并上传，成功则清除已发送数据，否则恢复。
     */
    @Override
    public void run() {
        // The lock is class-wide, so several ReportThread instances started together run one at a
        // time.
        synchronized (ReportThread.class) {
            // 构造日志jsonParams
            final String jsonParams = JsonLogBuilder.build(context);
            DebugLog.info(" send log = " + jsonParams);

            // With nothing to send, no upload is made and report_time is not updated, so the next
            // scheduler check still measures from the previous upload.
            if (!TextUtils.isEmpty(jsonParams)) {
                final long start = SystemClock.elapsedRealtime();
                if (LogUploader.upload(context, jsonParams)) {
                    JsonLogBuilder.deletePending(context);
                } else {
                    JsonLogBuilder.clearPending();
                }
                // Written after success and failure alike, so a failed upload also waits a full
                // interval before the next policy-driven try.
                PrefsUtil.putLong(context, "report_time", SystemClock.elapsedRealtime());
                final long endTime = SystemClock.elapsedRealtime();
                // The context is cast to Activity, and the elapsed milliseconds are passed as a
                // string, so 350 ms becomes "350".
                ReportHeader.getInstance((Activity) context).recordReportTime(

                (endTime - start) + "");

                DebugLog.info(" send log times = " + (endTime - start));
            }
            // Cleared whether or not anything was sent, while still holding the lock.
            ReportScheduler.reportThreads[0] = null; // 释放线程引用，便于下次重建线程
        }
    }
}
