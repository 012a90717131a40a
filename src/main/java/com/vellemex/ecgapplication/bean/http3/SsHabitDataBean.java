package com.vellemex.ecgapplication.bean.http3;

import java.util.List;

/**
 * A test person's living habits (habit dictionary codes) at one time.
 */
public class SsHabitDataBean {

    private String userid;
    private String ssid;
    private String timestamp;
    private List<String> sshabit;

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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<String> getSshabit() {
        return sshabit;
    }

    public void setSshabit(List<String> sshabit) {
        this.sshabit = sshabit;
    }

}
