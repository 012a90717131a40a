/*
 * Names a user, an ssid and a list of message ids whose status the request updates. It offers an
 * empty constructor for setter-based filling and a full constructor that sets all three fields at
 * once.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

import java.util.List;

/**
 * Title: UpdateDnMsgStatusBean
 */

public class UpdateDnMsgStatusBean {

    private String userid;
    private String ssid;
    private List<String> msgidlist;

    /**
     * Leaves all three fields null; callers using this form must call the setters before sending.
     */
    public UpdateDnMsgStatusBean() {
    }

    /**
     * Assigns the arguments directly, so a null or duplicate-containing list is kept as given and
     * the list is shared with the caller.
     */
    public UpdateDnMsgStatusBean(String userid, String ssid, List<String> msgidlist) {
        this.userid = userid;
        this.ssid = ssid;
        this.msgidlist = msgidlist;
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

    public List<String> getMsgidlist() {
        return msgidlist;
    }

    public void setMsgidlist(List<String> msgidlist) {
        this.msgidlist = msgidlist;
    }
}
