/*
 * Plain data holder for one record: user and ssid strings, timestamp and detect time, a bg value
 * kept as a string, an int data type, a record mode, and nested GPS, environment and
 * detecting-device entities. Every getter returns its field and every setter replaces it, with no
 * checks or conversion.
 */
package com.vellemex.ecgapplication.bean;

import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;

public class SsBgDataBean {

    /**
     * Every String and entity field starts as null until its setter is called.
     */
    private String  userid;
    private String  ssid;
    private String  timestamp;
    private String  detecttime;
    private String  bg;
    /**
     * The only primitive field, so it reads 0 rather than null when never set.
     */
    private int     datatype;
    private String  recordmode;
    private GpsdataEntity        gpsdata;
    private EnvdataEntity        envdata;
    private DetectDevEntity      detectdev;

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

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public String getRecordmode() {
        return recordmode;
    }

    public void setRecordmode(String recordmode) {
        this.recordmode = recordmode;
    }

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
     * The accessor pair is named DetectDev while the field is detectdev, so tools that take
     * property names from getters see detectDev.
     */
    public DetectDevEntity getDetectDev() {
        return detectdev;
    }

    public void setDetectDev(DetectDevEntity dev) {
        // Keeps the passed entity itself, so later changes to that object show through this bean.
        this.detectdev = dev;
    }
}
