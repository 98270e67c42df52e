package com.zalsalin.statistics.model;

public final class EventRecord extends BaseRecord {

    private String timestamp;

    private String sessionId;

    private String pageName;

    private String eventId;

    private String label;

    private String extra;

    private String duration;

    public final String getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final String getDuration() {
        if (null == duration) {
            duration = "0";
        }
        return duration;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getPageName() {
        return pageName;
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final String getEventId() {
        return eventId;
    }

    public final void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getExtra() {
        return extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
