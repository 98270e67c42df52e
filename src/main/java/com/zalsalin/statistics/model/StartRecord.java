package com.zalsalin.statistics.model;

public final class StartRecord extends BaseRecord {

    private String deviceModel;

    private String screenSize;

    private String language;

    private String launchTime;

    public final String getDeviceModel() {
        return deviceModel;
    }

    public final void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public final String getScreenSize() {
        return screenSize;
    }

    public final void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final String getLaunchTime() {
        return launchTime;
    }

    public final void setLaunchTime(String launchTime) {
        this.launchTime = launchTime;
    }
}
