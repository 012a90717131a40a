/*
 * Holds one doctor link for a user and ssid: the doctor id, a nested DoctorInfoBean, and sign flag
 * and sign step strings. It implements Serializable with a fixed serialVersionUID, so it can
 * travel inside DnDialogBean, and DnDialogCreate builds it by parsing cached text with fromJson.
 */
package com.vellemex.ecgapplication.bean;

import java.io.Serializable;

public class DoctorBean implements Serializable{
    /**
     * Keep this value unchanged so that serialized DnDialogBean objects, which embed this type,
     * still deserialize.
     */
    private static final long serialVersionUID = -1474035934409521234L;
    private String doctorid;
    private DoctorInfoBean doctorinfo;
    private String userid;
    private String ssid;
    /**
     * Both sign fields are raw strings; no accepted values or ordering between them are checked
     * here.
     */
    private String signflag;
    private String signstep;

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public DoctorInfoBean getDoctorinfo() {
        return doctorinfo;
    }

    public void setDoctorinfo(DoctorInfoBean doctorinfo) {
        this.doctorinfo = doctorinfo;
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

    public String getSignflag() {
        return signflag;
    }

    public void setSignflag(String signflag) {
        this.signflag = signflag;
    }

    public String getSignstep() {
        return signstep;
    }

    public void setSignstep(String signstep) {
        this.signstep = signstep;
    }
}
