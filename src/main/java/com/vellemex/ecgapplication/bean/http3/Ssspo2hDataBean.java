/*
 * Request parameters for uploading a blood-oxygen reading: user and SSID, the request and
 * detection times, the average SpO2 value, the record mode and the same GpsdataEntity,
 * DetectDevEntity and EnvdataEntity types used by EcgDataBean. It holds values only through
 * getters and setters and, unlike EcgDataBean, does not implement Serializable.
 */
package com.vellemex.ecgapplication.bean.http3;

import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;

/**
 * 上传血氧数据
 * 参数数据
 *
 */
public class Ssspo2hDataBean {


    /**
     * timestamp : 当前时间
     * userid : 用户ID
     * ssid : SSID
     * detecttime : 检测时间
     * spo2h : 平均血氧
     * recordmode : 记录方式：10000-手动；20000-自动
     */

    private String timestamp;
    private String userid;
    private String ssid;
    private String detecttime;
    /**
     * The average oxygen value is a String, so range checks or comparisons need parsing first.
     */
    private String spo2h;
    private GpsdataEntity gpsdata;
    private DetectDevEntity detectdev;
    private EnvdataEntity envdata;
    /**
     * The record-mode codes match EcgDataBean.ECGRecordMode.ManualMode and AutomaticMode, which
     * can be used instead of literal strings.
     */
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

    public String getSpo2h() {
        return spo2h;
    }

    public void setSpo2h(String spo2h) {
        this.spo2h = spo2h;
    }

    public String getRecordmode() {
        return recordmode;
    }

    public void setRecordmode(String recordmode) {
        this.recordmode = recordmode;
    }
}
