/*
 * Carries one alert record as plain strings: event, doctor, user and ssid ids, the alert time,
 * code and description, and the id of its source data, plus a list of per-condition entries. Each
 * accessor only stores or returns its field. Nothing parses the time or checks the codes, so
 * callers must interpret these strings themselves.
 */
package com.vellemex.ecgapplication.bean;

import java.util.List;

/**
 * @description: 智能预警
 */
public class AlertDataBean {
    private String eventid;
    private String doctorid;
    private String userid;
    private String ssid;
    private String alerttime;
    private String alertcode;
    private String srcdataid;
    private String alertdesc;
    /**
     * Each entry pairs an alert code with a value and an enable flag, all kept as strings; the
     * list is null until set.
     */
    private List<conditions> alertconditions;

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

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

    public String getAlerttime() {
        return alerttime;
    }

    public void setAlerttime(String alerttime) {
        this.alerttime = alerttime;
    }

    public String getAlertcode() {
        return alertcode;
    }

    public void setAlertcode(String alertcode) {
        this.alertcode = alertcode;
    }

    public String getSrcdataid() {
        return srcdataid;
    }

    public void setSrcdataid(String srcdataid) {
        this.srcdataid = srcdataid;
    }

    /**
     * Returns the stored list object itself, so changes made through it show up in this bean.
     */
    public List<conditions> getAlertconditions() {
        return alertconditions;
    }

    public void setAlertconditions(List<conditions> alertconditions) {
        this.alertconditions = alertconditions;
    }

    public String getAlertdesc() {
        return alertdesc;
    }

    public void setAlertdesc(String alertdesc) {
        this.alertdesc = alertdesc;
    }

    /**
     * Private and non-static, so each instance belongs to an enclosing AlertDataBean and code
     * outside this class cannot name the type; the public list accessors expose it only as
     * List<conditions>.
     */
    private class conditions {
        private String alertcode;
        private String alertvalue;
        private String enableflag;

        public String getAlertcode() {
            return alertcode;
        }

        public void setAlertcode(String alertcode) {
            this.alertcode = alertcode;
        }

        public String getAlertvalue() {
            return alertvalue;
        }

        public void setAlertvalue(String alertvalue) {
            this.alertvalue = alertvalue;
        }

        public String getEnableflag() {
            return enableflag;
        }

        /**
         * The enable flag is a string, not a boolean, and no accepted values are checked here.
         */
        public void setEnableflag(String enableflag) {
            this.enableflag = enableflag;
        }
    }

}
