/*
 * Mutable holder for a weight reading: GPS, environment and detecting-device entities and six
 * String fields, each behind a getter and setter that only read or write it. No field is checked
 * or copied, so all start null and a passed entity stays shared. Field for field it mirrors
 * SsTgDataBean, with weight in place of tg.
 */
package com.vellemex.ecgapplication.bean;

import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;

public class SsWeightDataBean {

    private GpsdataEntity gpsdata;
    private EnvdataEntity envdata;
    private DetectDevEntity detectdev;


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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getRecordmode() {
        return recordmode;
    }

    public void setRecordmode(String recordmode) {
        this.recordmode = recordmode;
    }

    /**
     * These fields are declared after the accessors; Java does not require fields to come before
     * the methods that use them.
     */
    private String userid;
    private String ssid;
    private String timestamp;
    private String detecttime;
    /**
     * weight is held as text, so a value such as "70.5" must be parsed before any arithmetic, and
     * a blank String passes through unchanged.
     */
    private String weight;
    private String recordmode;
}
