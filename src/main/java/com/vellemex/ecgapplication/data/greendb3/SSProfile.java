/*
 * Plain holder for one t_ss_profile row: a Long key and four string columns, set and read through
 * getters and setters by SSProfileDao.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_profile".
 */
public class SSProfile {

    /**
     * null until the row is inserted; SSProfileDao then sets it to the SQLite row id.
     */
    private Long id;
    private String ssid;
    private String userid;
    /**
     * Kept as text; no date parsing or checking happens in this class.
     */
    private String sscreatedtime;
    private String data;

    public SSProfile() {
    }

    /**
     * Full constructor in column order, which SSProfileDao.readEntity uses to build an entity from
     * a cursor row.
     */
    public SSProfile(Long id, String ssid, String userid, String sscreatedtime, String data) {
        this.id = id;
        this.ssid = ssid;
        this.userid = userid;
        this.sscreatedtime = sscreatedtime;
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

    public String getSscreatedtime() {
        return sscreatedtime;
    }

    public void setSscreatedtime(String sscreatedtime) {
        this.sscreatedtime = sscreatedtime;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
