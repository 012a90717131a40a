/*
 * Plain mutable holder for one row of t_ecg_data: a Long id and eight String fields. The fields
 * named for times are stored as Strings, and this class neither parses nor checks them. EcgDataDao
 * fills it from cursors through the nine-argument constructor or the setters, and reads it through
 * the getters when binding statements.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ecg_data".
 */
public class EcgData {

    /**
     * Null until inserted, when EcgDataDao.updateKeyAfterInsert sets it.
     */
    private Long id;
    private String ssid;
    private String userid;
    private String ecgdataid;
    private String detecttime;
    private String checktime;
    private String timestamp;
    private String ssidtimestamp;
    private String data;

    public EcgData() {
    }

    /**
     * Argument order matches the column order that EcgDataDao reads: id, ssid, userid, ecgdataid,
     * detecttime, checktime, timestamp, ssidtimestamp, data. Swapping two String arguments still
     * compiles but puts values in the wrong fields.
     */
    public EcgData(Long id, String ssid, String userid, String ecgdataid, String detecttime, String checktime, String timestamp, String ssidtimestamp, String data) {
        this.id = id;
        this.ssid = ssid;
        this.userid = userid;
        this.ecgdataid = ecgdataid;
        this.detecttime = detecttime;
        this.checktime = checktime;
        this.timestamp = timestamp;
        this.ssidtimestamp = ssidtimestamp;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEcgdataid() {
        return ecgdataid;
    }

    public void setEcgdataid(String ecgdataid) {
        this.ecgdataid = ecgdataid;
    }

    public String getDetecttime() {
        return detecttime;
    }

    public void setDetecttime(String detecttime) {
        this.detecttime = detecttime;
    }

    public String getChecktime() {
        return checktime;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSsidtimestamp() {
        return ssidtimestamp;
    }

    public void setSsidtimestamp(String ssidtimestamp) {
        this.ssidtimestamp = ssidtimestamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
