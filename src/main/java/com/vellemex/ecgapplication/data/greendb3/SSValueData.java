/*
 * Plain mutable bean for the six column values of one value-table row, which SSValueDataDao reads
 * through the getters when binding statements and fills through the setters when reading cursors.
 * Any field may be null, and a null id marks an entity that is not yet inserted: hasKey reports
 * false for it, and updateKeyAfterInsert replaces it with the row id SQLite assigns.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * The columns every test person's value table shares (id, ssid, userid, timestamp, ssidtimestamp and
 * the value's JSON in data); each table's entity extends it.
 */
public abstract class SSValueData {

    private Long id;
    private String ssid;
    private String userid;
    private String timestamp;
    private String ssidtimestamp;
    private String data;

    public SSValueData() {
    }

    /**
     * Takes the values in the table's column order, id first; a null id lets the database number
     * the row on insert.
     */
    public SSValueData(Long id, String ssid, String userid, String timestamp, String ssidtimestamp, String data) {
        this.id = id;
        this.ssid = ssid;
        this.userid = userid;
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
