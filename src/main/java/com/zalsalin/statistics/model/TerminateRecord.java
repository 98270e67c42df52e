package com.zalsalin.statistics.model;

public final class TerminateRecord extends BaseRecord {

    private String id;

    private String sessionId;

    private int status;

    private String duration;

    private String time;

    private String date;

    private String downTraffic;

    private String upTraffic;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getDuration() {
        return duration;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final String getTime() {
        return time;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getDownTraffic() {
        if (null == downTraffic) {
            downTraffic = "-1";
        }
        return downTraffic;
    }

    public final void setDownTraffic(String downTraffic) {
        this.downTraffic = downTraffic;
    }

    public final String getUpTraffic() {
        if (null == upTraffic) {
            upTraffic = "-1";
        }
        return upTraffic;
    }

    public final void setUpTraffic(String upTraffic) {
        this.upTraffic = upTraffic;
    }

    public final int getStatus() {
        return status;
    }

}
