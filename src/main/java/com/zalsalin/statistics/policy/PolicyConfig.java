/*
 * Holds the upload policy as one process-wide instance, built from cached JSON or from a fresh
 * server reply. loadPolicy creates it lazily from the "policy_json" preference. parsePolicy
 * replaces it only when the JSON has respCode "0000"; otherwise it keeps the existing instance, or
 * creates a default-filled one if none exists. Fields start as zero or null, and most getters
 * treat those as unset, substituting a default and writing it back into the field. sdkSwitch and
 * gpsSwitch have no default, so zero is returned as is.
 */
package com.zalsalin.statistics.policy;

import android.content.Context;
import android.text.TextUtils;

import com.zalsalin.util.DebugLog;
import com.zalsalin.util.PrefsUtil;

import org.json.JSONObject;

/**
 * 上传策略配置
 */
public final class PolicyConfig {

    private int reportPolicy; // 上传策略：1，2，3

    private String pointSend; // 点发送，形如：“3,4,12”，逗号分割

    private int sdkSwitch; // SDK开关，-300或-500时停止上报

    private int wifiInterval; // wifi最小上传时间间隔（秒）

    private int interval4g; // 4g最小上传时间间隔

    private int interval3g; // 3g最小上传时间间隔

    private int interval2g; // 2g最小上传时间间隔

    private int defaultInterval; // 其他网络类型的上传时间间隔

    private int gpsSwitch; // gps开关

    private int updateConfigInterval; // 更新在线参数时间间隔

    private int timeoutInterval; // 接口超时时间

    //////////////////////////////////////////////////////////////////////////////////////////////
    // =================== GETTER =================== //
    public final int getReportPolicy() {
        // A server value of 0 cannot be told apart from unset, and optInt also yields 0 for a
        // missing key. In both cases the default from PolicyDefaults is used.
        if (0 == reportPolicy) {
            reportPolicy = PolicyDefaults.defaultReportPolicy;
        }
        return reportPolicy;
    }

    public final String getPointSend() {
        // Only null falls back. optString gives "" for a missing point_send, which is not null, so
        // the default list applies only when no successful reply has been parsed.
        if (null == pointSend) {
            pointSend = PolicyDefaults.defaultPointSend;
        }
        return pointSend;
    }

    /**
     * There is no default here, so 0 is returned as is. Only -300 or -500 stop uploads, and that
     * check is in ReportScheduler.startReport.
     */
    public final int getSdkSwitch() {
        return sdkSwitch;
    }

    public final int getWifiInterval() {
        if (0 == wifiInterval) {
            // Example: a reply without report_interval_wifi yields 0, so 10 is used, and
            // ReportScheduler multiplies it by 1000 to get 10000 ms.
            wifiInterval = 10; // 默认10S
        }
        return wifiInterval;
    }

    public final int getInterval4g() {
        if (0 == interval4g) {
            interval4g = 15; // 默认15S
        }
        return interval4g;
    }

    public final int getInterval3g() {
        if (0 == interval3g) {
            interval3g = 15; // 默认15S
        }
        return interval3g;
    }

    public final int getInterval2g() {
        if (0 == interval2g) {
            interval2g = 15; // 默认15S
        }
        return interval2g;
    }

    public final int getDefaultInterval() {
        if (0 == defaultInterval) {
            defaultInterval = 15; // 默认15S
        }
        return defaultInterval;
    }

    public final int getGpsSwitch() {
        return gpsSwitch;
    }

    public final int getUpdateConfigInterval() {
        if (0 == updateConfigInterval) {
            // The value is in seconds. refreshConfig multiplies it by 1000 and compares it with
            // elapsed milliseconds, so 120 means a refetch after two minutes.
            updateConfigInterval = 120; // 默认120S
        }
        return updateConfigInterval;
    }

    public final int getTimeoutInterval() {
        if (0 == timeoutInterval) {
            timeoutInterval = PolicyDefaults.defaultTimeout;
        }
        return timeoutInterval;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // =================== MAIN METHODS =================== //
    private static PolicyConfig instance; // 缓存的策略实例，避免每次获取配置时重复从SharedPreferences中读取

    private PolicyConfig() {
    }

    /**
     * 缓存中读取
     */
    public static PolicyConfig loadPolicy(Context context) {
        // Preferences are read only while no instance exists. After the first call, newly cached
        // JSON reaches this class only through parsePolicy.
        if (null == instance) {
            final String tempJson = PrefsUtil.getString(context, "policy_json", "");
            if (TextUtils.isEmpty(tempJson)) {
                instance = new PolicyConfig();
            } else {
                // parsePolicy assigns instance itself. If the cached JSON cannot be parsed,
                // instance stays null and this method returns null.
                parsePolicy(tempJson);
            }
        }
        return instance;
    }

    /**
     * 解析并更新策略
     */
    public static PolicyConfig parsePolicy(final String json) {
        // Empty input never overwrites an existing instance; it only creates a default one when
        // none is set.
        if (TextUtils.isEmpty(json)) {
            if (null == instance) {
                instance = new PolicyConfig(); // 使用默认值
            }
        } else {
            try {
                final PolicyConfig fetched = new PolicyConfig();
                final JSONObject jsonObj = new JSONObject(json);
                final String respCode = jsonObj.optString("respCode");
                // A non-success reply leaves an existing instance untouched, so settings already
                // loaded survive a bad reply.
                if (!"0000".equals(respCode)) {
                    if (null == instance) {
                        instance = fetched; // 使用默认值
                    }
                } else {
                    fetched.pointSend = respCode;
                    fetched.reportPolicy = jsonObj.optInt("report_policy");
                    fetched.wifiInterval = jsonObj.optInt("report_interval_wifi");
                    fetched.interval4g = jsonObj.optInt("report_interval_4g");
                    fetched.interval3g = jsonObj.optInt("report_interval_3g");
                    fetched.interval2g = jsonObj.optInt("report_interval_2g");
                    fetched.sdkSwitch = jsonObj.optInt("sdk_switch");
                    fetched.updateConfigInterval = jsonObj.optInt("update_config_interval");
                    fetched.pointSend = jsonObj.optString("point_send");
                    fetched.gpsSwitch = jsonObj.optInt("gps_switch");
                    fetched.timeoutInterval = jsonObj.optInt("timeout_interval");
                    // The shared reference changes only after every field of the new object has
                    // been filled.
                    instance = fetched;
                }
            } catch (Exception ex) {
                // On malformed JSON the previous instance is returned, or null if there was none.
                DebugLog.error(ex.getMessage());
            }
        }
        return instance;
    }
}
