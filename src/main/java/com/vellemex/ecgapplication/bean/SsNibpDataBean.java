/*
 * Mutable holder for one reading: GPS, environment and detecting-device entities, nine String
 * fields including systolic, diastoic, hr and nibpfile, and a boolean medsflag. Accessors read or
 * write a single field with no checks or conversion, so values come back exactly as stored.
 * Strings and entities start null, and medsflag starts false.
 */
package com.vellemex.ecgapplication.bean;

import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;

public class SsNibpDataBean {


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

    public String getSystolic() {
        return systolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    /**
     * The name is spelled diastoic in the field and in both accessors; code that matches this
     * member by name must use that exact spelling.
     */
    public String getDiastoic() {
        return diastoic;
    }

    public void setDiastoic(String diastoic) {
        this.diastoic = diastoic;
    }

    public String getHr() {
        return hr;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    public String getNibpfile() {
        return nibpfile;
    }

    public void setNibpfile(String nibpfile) {
        this.nibpfile = nibpfile;
    }

    public String getRecordmode() {
        return recordmode;
    }

    public void setRecordmode(String recordmode) {
        this.recordmode = recordmode;
    }

    /**
     * The boolean getter uses the is prefix, so the accessor pair is isMedsflag/setMedsflag rather
     * than a get method.
     */
    public boolean isMedsflag() {
        return medsflag;
    }

    public void setMedsflag(boolean medsflag) {
        this.medsflag = medsflag;
    }


    private String userid;
    private String ssid;
    private String timestamp;
    private String detecttime;
    /**
     * systolic, diastoic and hr are all Strings, so comparing them as text orders them by
     * characters, not by number. For example, "120" sorts before "95" because '1' precedes '9', so
     * parse them before comparing.
     */
    private String systolic;
    private String diastoic;
    private String hr;
    private String nibpfile;
    private String recordmode;
    private boolean medsflag;



}
