/*
 * Mutable holder for one height record: GPS, environment and detecting-device entities, six String
 * fields with height among them, and an int datatype. Each accessor only reads or writes its
 * field, with no checks or copying, so Strings and entities are null and datatype is 0 until set.
 * It matches SsHdlDataBean field for field, except that height replaces hdl.
 */
package com.vellemex.ecgapplication.bean;

import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;

public class SsHeightDataBean {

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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    private String userid;

    public String getRecordmode() {
        return recordmode;
    }

    public void setRecordmode(String recordmode) {
        this.recordmode = recordmode;
    }

    private String ssid;
    private String timestamp;
    private String detecttime;
    /**
     * height is kept as text; no unit or numeric form is enforced here, so whatever String the
     * setter receives comes back unchanged.
     */
    private String height;
    private String recordmode;

    public GpsdataEntity getGpsdata() {
        return gpsdata;
    }

    public void setGpsdata(GpsdataEntity gpsdata) {
        this.gpsdata = gpsdata;
    }

    private int datatype;

    public EnvdataEntity getEnvdata() {
        return envdata;
    }

    public void setEnvdata(EnvdataEntity envdata) {
        this.envdata = envdata;
    }

    /**
     * These capital-D accessor names match SsHdlDataBean and SsUaDataBean but not the lowercase
     * getDetectdev used by the other beans in this package.
     */
    public DetectDevEntity getDetectDev() {
        return detectdev;
    }

    public void setDetectDev(DetectDevEntity detectdev) {
        this.detectdev = detectdev;
    }

}
