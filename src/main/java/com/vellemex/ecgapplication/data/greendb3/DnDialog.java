/*
 * Holds one t_dn_dialog row: a Long id that DnDialogDao fills in after an insert, the dialogtime,
 * ssid, doctorid and doctoridssid strings, and a data string. Every field may be null. Values are
 * set either through the all-field constructor, whose argument order matches the column order
 * DnDialogDao reads, or through the setters DnDialogDao calls when it refreshes an existing
 * object.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_dn_dialog".
 */
public class DnDialog {

    private Long id;
    private String dialogtime;
    private String ssid;
    private String doctorid;
    private String doctoridssid;
    private String data;

    public DnDialog() {
    }

    public DnDialog(Long id, String dialogtime, String ssid, String doctorid, String doctoridssid, String data) {
        this.id = id;
        this.dialogtime = dialogtime;
        this.ssid = ssid;
        this.doctorid = doctorid;
        this.doctoridssid = doctoridssid;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDialogtime() {
        return dialogtime;
    }

    public void setDialogtime(String dialogtime) {
        this.dialogtime = dialogtime;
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

    public String getDoctoridssid() {
        return doctoridssid;
    }

    public void setDoctoridssid(String doctoridssid) {
        this.doctoridssid = doctoridssid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
