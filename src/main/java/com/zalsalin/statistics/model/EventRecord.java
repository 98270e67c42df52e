/*
 * Mutable holder for one event entry, with every field kept as a String. It differs from
 * ClickRecord in where duration is defaulted: here the getter replaces a null duration with "0"
 * and the setter stores whatever it is given.
 */
package com.zalsalin.statistics.model;

public final class EventRecord extends BaseRecord {

    private String rowId;

    private String sessionId;

    private String id;

    private String mapKv;

    private String time;

    private String date;

    private String duration;

    public final String getRowId() {
        return rowId;
    }

    public final void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public final String getDuration() {
        // Defaulting happens on read, so a null passed to setDuration is later reported as "0" and
        // written back into the field.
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

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getMapKv() {
        return mapKv;
    }

    public final void setMapKv(String mapKv) {
        this.mapKv = mapKv;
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
}
