/*
 * Holds one t_dn_msg row: a Long id that DnMsgDao sets after an insert, the ssid, doctorid,
 * timestamp and msgfrom strings, a doctoridssidtimestampmsgfrom string and a data string. The
 * class does no formatting or checking, so every value, the timestamp included, is stored and
 * returned exactly as set, and any of them may be null. DnMsgDao builds instances with the
 * seven-argument constructor, whose order follows the table's columns, and refreshes existing ones
 * through the setters.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_dn_msg".
 */
public class DnMsg {

    private Long id;
    private String ssid;
    private String doctorid;
    private String timestamp;
    private String msgfrom;
    /**
     * Set on its own like every other field; nothing here derives it from the four fields before
     * it.
     */
    private String doctoridssidtimestampmsgfrom;
    private String data;

    public DnMsg() {
    }

    public DnMsg(Long id, String ssid, String doctorid, String timestamp, String msgfrom, String doctoridssidtimestampmsgfrom, String data) {
        this.id = id;
        this.ssid = ssid;
        this.doctorid = doctorid;
        this.timestamp = timestamp;
        this.msgfrom = msgfrom;
        this.doctoridssidtimestampmsgfrom = doctoridssidtimestampmsgfrom;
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

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMsgfrom() {
        return msgfrom;
    }

    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }

    public String getDoctoridssidtimestampmsgfrom() {
        return doctoridssidtimestampmsgfrom;
    }

    public void setDoctoridssidtimestampmsgfrom(String doctoridssidtimestampmsgfrom) {
        this.doctoridssidtimestampmsgfrom = doctoridssidtimestampmsgfrom;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
