package com.zalsalin.statistics.model;

public final class LoginRecord extends BaseRecord {

    private String loginTime;

    private String deviceId;

    private String networkType;

    private String osVersion;

    public final String getLoginTime() {
        return loginTime;
    }

    public final void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getNetworkType() {
        return networkType;
    }

    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
