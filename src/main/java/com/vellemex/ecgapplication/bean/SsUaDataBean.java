/*
 * Mutable holder for a ua reading: GPS, environment and detecting-device entities plus six String
 * fields with plain accessors. Each setter stores its argument as is, so fields are null until set
 * and nested entities are shared, not copied. Unlike SsTgDataBean it uses the capital-D
 * getDetectDev/setDetectDev, so code that moves data between the two must call differently named
 * methods.
 */
package com.vellemex.ecgapplication.bean;

import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;

public class SsUaDataBean {

    private GpsdataEntity gpsdata;
    private EnvdataEntity envdata;
    private DetectDevEntity detectdev;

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

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getRecordmode() {
        return recordmode;
    }

    public void setRecordmode(String recordmode) {
        this.recordmode = recordmode;
    }



    private String userid;
    private String ssid;
    private String timestamp;
    private String detecttime;
    /**
     * ua is text only, and no unit, range or format is enforced here; a blank or non-numeric
     * String is stored and returned unchanged.
     */
    private String ua;
    private String recordmode;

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

    /**
     * The accessor name differs in case from the detectdev field, so JavaBeans-style property
     * naming yields detectDev for this pair.
     */
    public DetectDevEntity getDetectDev() {
        return detectdev;
    }

    public void setDetectDev(DetectDevEntity detectdev) {
        this.detectdev = detectdev;
    }

}
