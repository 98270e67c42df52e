package com.zalsalin.statistics.policy;

/**
 * 策略默认配置
 */
public final class PolicyDefaults {
    /**
     * 默认上报策略
     */
    public static int defaultReportPolicy = 1;

    /**
     * 默认接口超时时间
     */
    public static int defaultTimeout = 30;

    /**
     * 默认需要立即上报的埋点，逗号分隔
     */
    public static String defaultPointSend = "1,2,3";
}
