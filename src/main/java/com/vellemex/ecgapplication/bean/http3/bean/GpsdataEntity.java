/*
 * Holds a place as a city name plus latitude and longitude strings. The coordinates are not parsed
 * or range-checked here, so a reader must convert and validate them.
 */
package com.vellemex.ecgapplication.bean.http3.bean;

import java.io.Serializable;

/**
 * Where a measurement was taken.
 */
public class GpsdataEntity implements Serializable {
    private String city;
    private String lat;
    private String lon;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
