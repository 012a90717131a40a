/*
 * Ties one test person's profile to its owner: userid and ssid identify the owner and the profile,
 * and ssinfo holds the personal facts. The two time fields stay text as received. The getter and
 * setter pass the same SsinfoEntity object in and out, so editing the returned entity changes this
 * profile. Serializable works only because SsinfoEntity is Serializable too.
 */
package com.vellemex.ecgapplication.bean.http3;

import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import java.io.Serializable;

/**
 * A test person's profile (ss = the person measured).
 */
public class SsProfileBean implements Serializable {
    private String userid;
    private String ssid;
    private String sscreatedtime;
    private String timestamp;
    private SsinfoEntity ssinfo;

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

    public String getSscreatedtime() {
        return sscreatedtime;
    }

    public void setSscreatedtime(String sscreatedtime) {
        this.sscreatedtime = sscreatedtime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public SsinfoEntity getSsinfo() {
        return ssinfo;
    }

    public void setSsinfo(SsinfoEntity ssinfo) {
        this.ssinfo = ssinfo;
    }
}
