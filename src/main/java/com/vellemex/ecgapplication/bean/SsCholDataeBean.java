/*
 * Mutable holder for one record: three nested entities for GPS, environment and detecting-device
 * data plus eight String fields, each reached through a plain getter and setter that neither
 * checks nor converts. Every field stays null until its setter runs. Setters keep the reference
 * they are given, so later changes to a passed entity show through this bean.
 */
package com.vellemex.ecgapplication.bean;

import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;

public class SsCholDataeBean {

    private GpsdataEntity gpsdata;
    private EnvdataEntity envdata;
    private DetectDevEntity detectdev;
    private String choldataid;

    public GpsdataEntity getGpsdata() {
        return gpsdata;
    }

    public void setGpsdata(GpsdataEntity gpsdata) {
        this.gpsdata = gpsdata;
    }

    public EnvdataEntity getEnvdata() {
        return envdata;
    }

    public void setEnvdata(EnvdataEntity envdata) {
        this.envdata = envdata;
    }

    public DetectDevEntity getDetectdev() {
        return detectdev;
    }

    public void setDetectdev(DetectDevEntity detectdev) {
        this.detectdev = detectdev;
    }

    public String getCholdataid() {
        return choldataid;
    }

    public void setCholdataid(String choldataid) {
        this.choldataid = choldataid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDetecttime() {
        return detecttime;
    }

    public void setDetecttime(String detecttime) {
        this.detecttime = detecttime;
    }



    /**
     * These fields are declared below the accessors that use them; inside methods Java resolves
     * fields regardless of order, so moving these lines changes nothing.
     */
    private String userid;
    private String ssid;
    private String timestamp;
    private String detecttime;
    /**
     * tc is held as text, so an empty or non-numeric value is stored unchanged and any parsing
     * falls to the code that reads it.
     */
    private String tc;
    private String recordmode;

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getRecordmode() {
        return recordmode;
    }

    public void setRecordmode(String recordmode) {
        this.recordmode = recordmode;
    }
}
