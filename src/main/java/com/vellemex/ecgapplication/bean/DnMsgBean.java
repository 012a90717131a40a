/*
 * Holds one message record: who it belongs to (user, ssid and doctor), its type and sender, two
 * times kept as text, a view state and the nested content. Because it is Serializable it can be
 * passed whole, for example as an Intent extra. That only works if every nested type is
 * Serializable too, as MsgContent is. CustomData is not a field here; it is read separately from
 * the customdata text.
 */
package com.vellemex.ecgapplication.bean;

import java.io.Serializable;

/**
 * One message between a test person and a doctor (get_diagnosis_msg_list / reply_diagnosis_msg).
 */
public class DnMsgBean implements Serializable {

    private String userid;
    private String ssid;
    private String doctorid;
    private String msgtype;
    private String msgfrom;
    /**
     * msgtime and timestamp are stored as given; nothing here parses or compares them.
     */
    private String msgtime;
    private String timestamp;
    private String viewstate;
    private MsgContent msgcontent;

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

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsgfrom() {
        return msgfrom;
    }

    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }

    public String getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(String msgtime) {
        this.msgtime = msgtime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getViewstate() {
        return viewstate;
    }

    public void setViewstate(String viewstate) {
        this.viewstate = viewstate;
    }

    public MsgContent getMsgcontent() {
        return msgcontent;
    }

    public void setMsgcontent(MsgContent msgcontent) {
        this.msgcontent = msgcontent;
    }

    /**
     * The body of a message: its text, the customdata text and an event id.
     */
    public static class MsgContent implements Serializable {

        private String msgtext;
        /**
         * There is a getter but no setter, so outside code can set this field only by reflection,
         * as JSON mappers do.
         */
        private String customdata;
        private String eventid;

        public String getMsgtext() {
            return msgtext;
        }

        public void setMsgtext(String msgtext) {
            this.msgtext = msgtext;
        }

        /**
         * Returns the raw JSON text unparsed; it is null when nothing set it.
         */
        public String getCustomdata() {
            return customdata;
        }

        public String getEventid() {
            return eventid;
        }

        public void setEventid(String eventid) {
            this.eventid = eventid;
        }

    }

    /**
     * JSON held in MsgContent.customdata: the alert behind the message and its ECG record.
     */
    public static class CustomData implements Serializable {

        /**
         * Both fields are null until they are set.
         */
        private String alertcode;
        private String srcdataid;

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

    }

}
