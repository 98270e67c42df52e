package com.zalsalin.statistics.model;

public final class ExitRecord extends BaseRecord {

    private String exitTime;

    private String sessionDuration;

    private String exitPage;

    private String exitReason;

    public final String getExitTime() {
        return exitTime;
    }

    public final void setExitTime(String exitTime) {
        this.exitTime = exitTime;
    }

    public final String getSessionDuration() {
        return sessionDuration;
    }

    public final void setSessionDuration(String sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    public final String getExitPage() {
        return exitPage;
    }

    public final void setExitPage(String exitPage) {
        this.exitPage = exitPage;
    }

    public final String getExitReason() {
        return exitReason;
    }

    public final void setExitReason(String exitReason) {
        this.exitReason = exitReason;
    }

}
