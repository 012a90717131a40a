/*
 * Holds one doctor–patient dialog entry: doctor, user and ssid ids, the entry's type, time, name,
 * alias, content and photo URL, its view state, and an embedded DoctorBean. It implements
 * Serializable with a fixed serialVersionUID, and the nested DoctorBean also implements
 * Serializable, so the entry can be passed through Java serialization as one object.
 */
package com.vellemex.ecgapplication.bean;

import java.io.Serializable;

public class DnDialogBean implements Serializable {
    /**
     * Keep this value unchanged; changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -2980416311065256774L;

    private String doctorid;
    private String userid;
    private String ssid;
    private String dialogtype;
    private String dialogtime;
    private String dialogname;
    /**
     * Null until set; nothing here fills it from doctorid, so callers must attach it separately.
     */
    private DoctorBean doctorBean;
    private String dialogcontent;
    /**
     * Kept as text; no URL parsing or validation happens here.
     */
    private String dialogphotourl;
    /**
     * Stored as a raw code string with no check against known codes.
     */
    private String viewstate;
    private String dialogalias;

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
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

    public String getDialogtype() {
        return dialogtype;
    }

    public void setDialogtype(String dialogtype) {
        this.dialogtype = dialogtype;
    }

    public String getDialogtime() {
        return dialogtime;
    }

    public void setDialogtime(String dialogtime) {
        this.dialogtime = dialogtime;
    }

    public String getDialogname() {
        return dialogname;
    }

    public void setDialogname(String dialogname) {
        this.dialogname = dialogname;
    }

    public String getDialogcontent() {
        return dialogcontent;
    }

    public void setDialogcontent(String dialogcontent) {
        this.dialogcontent = dialogcontent;
    }

    public String getDialogphotourl() {
        return dialogphotourl;
    }

    public void setDialogphotourl(String dialogphotourl) {
        this.dialogphotourl = dialogphotourl;
    }

    public String getViewstate() {
        return viewstate;
    }

    public void setViewstate(String viewstate) {
        this.viewstate = viewstate;
    }

    public String getDialogalias() {
        return dialogalias;
    }

    public void setDialogalias(String dialogalias) {
        this.dialogalias = dialogalias;
    }

    public DoctorBean getDoctorBean() {
        return doctorBean;
    }

    public void setDoctorBean(DoctorBean doctorBean) {
        this.doctorBean = doctorBean;
    }
}
