/*
 * Mutable holder for one click entry, with every field kept as a String, including count and
 * duration. Only two members treat nulls specially: the label getter turns a missing label into an
 * empty string, and the duration setter stores "0" in place of null.
 */
package com.zalsalin.statistics.model;

public final class ClickRecord extends BaseRecord {

    private String id;

    private String sessionId;

    private String time;

    private String date;

    private String count;

    private String eventId;

    private String label;

    private String duration;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    public final String getCount() {
        return count;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    public final String getEventId() {
        return eventId;
    }

    public final void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public final String getLabel() {
        // The empty string is written back into the field, so later reads also get it without
        // rechecking.
        if (null == label) {
            label = "";
        }
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getDuration() {
        return duration;
    }

    public final void setDuration(String duration) {
        // A null passed here is stored as "0", so getDuration returns null only if setDuration was
        // never called.
        if (null == duration) {
            duration = "0";
        }
        this.duration = duration;
    }
}
