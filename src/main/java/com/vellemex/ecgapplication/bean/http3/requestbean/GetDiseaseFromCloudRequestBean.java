/*
 * Pairs an ssid with a list of integer ECG samples for one request. The only constructor takes
 * both values, so every instance begins with them set.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

import java.util.List;

/**
 * Title: GetDiseaseFromCloudRequestBean
 */

public class GetDiseaseFromCloudRequestBean {
    private String ssid;//心电相关数据主体的ID
    /**
     * List of boxed Integers; with no default, it is null only if null is passed in or set later.
     */
    private List<Integer> ecgdata;//一段心电数据

    /**
     * Stores the given list by reference, so changes the caller makes to that list afterwards are
     * visible in this request.
     */
    public GetDiseaseFromCloudRequestBean(String ssid, List<Integer> ecgdata) {
        this.ssid = ssid;
        this. ecgdata = ecgdata;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public List<Integer> getEcgdata() {
        return ecgdata;
    }

    public void setEcgdata(List<Integer> ecgdata) {
        this.ecgdata = ecgdata;
    }
}
