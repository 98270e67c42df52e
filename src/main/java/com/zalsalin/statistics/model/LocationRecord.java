package com.zalsalin.statistics.model;

public final class LocationRecord extends BaseRecord {

    private String id;

    private String lon;

    private String lat;

    private String gpsTime;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getLon() {
        return lon;
    }

    public final void setLon(String lon) {
        this.lon = lon;
    }

    public final String getLat() {
        return lat;
    }

    public final void setLat(String lat) {
        this.lat = lat;
    }

    public final String getGpsTime() {
        return gpsTime;
    }

    public final void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }
}
