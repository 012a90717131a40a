/*
 * Mutable holder with the same GPS, environment and detecting-device entities and String fields as
 * SsHDLDataeBean, plus an int datatype. Fields are interleaved with accessors, but each accessor
 * only reads or writes its own field with no checks. Strings and entities start null, and datatype
 * starts at 0 until it is set.
 */
package com.vellemex.ecgapplication.bean;

import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;

public class SsHdlDataBean {


    private GpsdataEntity gpsdata;
    private DetectDevEntity detectdev;
    private EnvdataEntity envdata;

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
    private String hdl;
    private String recordmode;

    public GpsdataEntity getGpsdata() {
        return gpsdata;
    }

    public void setGpsdata(GpsdataEntity gpsdata) {
        this.gpsdata = gpsdata;
    }

    /**
     * datatype is a primitive int, so it can never be null. A bean whose setter was never called
     * reports 0, which callers cannot tell apart from an explicit 0.
     */
    private int datatype;

    public EnvdataEntity getEnvdata() {
        return envdata;
    }

    public void setEnvdata(EnvdataEntity envdata) {
        this.envdata = envdata;
    }

    /**
     * The accessors are named getDetectDev/setDetectDev with a capital D while the field is
     * detectdev. Tools that derive property names from JavaBeans accessors therefore see detectDev
     * here but detectdev on SsHDLDataeBean.
     */
    public DetectDevEntity getDetectDev() {
        return detectdev;
    }

    public void setDetectDev(DetectDevEntity detectdev) {
        this.detectdev = detectdev;
    }


}
