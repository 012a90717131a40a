/*
 * Holds a test person's habit codes, with the owning user and the person named by userid and ssid,
 * and timestamp kept as text. The getter returns the stored list itself rather than a copy, so
 * changes made through it show up in this bean.
 */
package com.vellemex.ecgapplication.bean.http3;

import java.io.Serializable;
import java.util.List;

/**
 * Habits of a test person, as a list of habit codes.
 */
public class SsHabitDataBean implements Serializable {
    private String userid;
    private String ssid;
    private String timestamp;
    private String modifiedtime;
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
