/*
 * Describes one device linked to a user: type, mode and mode description, manufacturer id,
 * firmware and hardware versions, mac name, MAC address and serial number, all as strings. The
 * accessors do no formatting or checking, so each value keeps whatever form the caller stored.
 */
package com.vellemex.ecgapplication.bean;

public class BleDeviceBean {

    private String userid;
    private String devtype;
    private String devmode;
    private String devmanuid;
    private String devfwver;
    private String devmodedesc;
    private String devmacname;
    private String devhdver;
    private String macaddr;
    private String devsn;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDevsn() {
        return devsn;
    }

    public void setDevsn(String devsn) {
        this.devsn = devsn;
    }

    public String getMacaddr() {
        return macaddr;
    }

    public void setMacaddr(String macaddr) {
        this.macaddr = macaddr;
    }

    public String getDevmanuid() {
        return devmanuid;
    }

    public void setDevmanuid(String devmanuid) {
        this.devmanuid = devmanuid;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getDevmode() {
        return devmode;
    }

    public void setDevmode(String devmode) {
        this.devmode = devmode;
    }

    /**
     * A one-line setter that behaves like the others; the firmware version is stored as text, not
     * parsed.
     */
    public void setDevfwver(String devfwver){this.devfwver = devfwver;}
    public String getDevfwver(){ return devfwver; }

    /**
     * The accessor pair is named DevMacName but reads and writes the field devmacname, so code
     * that matches on field names must use the lowercase spelling.
     */
    public String getDevMacName() {
        return devmacname;
    }

    public void setDevMacName(String devmacname) {
        this.devmacname = devmacname;
    }

    /**
     * The same naming split applies here: the accessors say DevHdver and the field is devhdver.
     */
    public String getDevHdver() {
        return devhdver;
    }

    public void setDevHdver(String devhdver) {
        this.devhdver = devhdver;
    }

    public String getDevmodedesc() {
        return devmodedesc;
    }

    public void setDevmodedesc(String devmodedesc) {
        this.devmodedesc = devmodedesc;
    }
}
