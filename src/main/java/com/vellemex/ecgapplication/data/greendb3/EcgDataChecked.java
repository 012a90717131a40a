/*
 * Plain mutable holder for one row of t_ecg_data_checked: a Long id and seven String fields, none
 * of them checked or converted here. EcgDataCheckedDao builds it from cursors through the
 * eight-argument constructor or the setters, and reads it through the getters when binding
 * statements.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ecg_data_checked".
 */
public class EcgDataChecked {

    /**
     * Null until the row is inserted; EcgDataCheckedDao.updateKeyAfterInsert then fills it.
     */
    private Long id;
    private String ssid;
    private String userid;
    private String timestamp;
    private String checkedecgdataid;
    private String ecgdataid;
    private String viewstate;
    private String data;

    public EcgDataChecked() {
    }

    /**
     * Argument order follows the table's columns: id, ssid, userid, timestamp, checkedecgdataid,
     * ecgdataid, viewstate, data. Here timestamp comes before ecgdataid, unlike in EcgData, and a
     * swap of String arguments would not be caught by the compiler.
     */
    public EcgDataChecked(Long id, String ssid, String userid, String timestamp, String checkedecgdataid, String ecgdataid, String viewstate, String data) {
        this.id = id;
        this.ssid = ssid;
        this.userid = userid;
        this.timestamp = timestamp;
        this.checkedecgdataid = checkedecgdataid;
        this.ecgdataid = ecgdataid;
        this.viewstate = viewstate;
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCheckedecgdataid() {
        return checkedecgdataid;
    }

    public void setCheckedecgdataid(String checkedecgdataid) {
        this.checkedecgdataid = checkedecgdataid;
    }

    public String getEcgdataid() {
        return ecgdataid;
    }

    public void setEcgdataid(String ecgdataid) {
        this.ecgdataid = ecgdataid;
    }

    public String getViewstate() {
        return viewstate;
    }

    public void setViewstate(String viewstate) {
        this.viewstate = viewstate;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
