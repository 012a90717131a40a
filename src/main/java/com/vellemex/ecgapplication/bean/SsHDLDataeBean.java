/*
 * Mutable holder that pairs the same three nested GPS, environment and detecting-device entities
 * with six String fields, one of them hdl. Accessors are plain field reads and writes with no
 * checks, so every field is null until set and references are stored as passed, not copied. It has
 * no datatype field and no choldataid, unlike some other beans in this package.
 */
package com.vellemex.ecgapplication.bean;

import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;

public class SsHDLDataeBean {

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

    public String getHdl() {
        return hdl;
    }

    public void setHdl(String hdl) {
        this.hdl = hdl;
    }

    public String getRecordmode() {
        return recordmode;
    }

    public void setRecordmode(String recordmode) {
        this.recordmode = recordmode;
    }

    /**
     * Fields sit after their accessors; Java field lookup inside methods does not depend on
     * declaration order.
     */
    private String userid;
    private String ssid;
    private String timestamp;
    private String detecttime;
    /**
     * Stored as the String given; nothing here parses or range-checks it.
     */
    private String hdl;
    private String recordmode;
}
