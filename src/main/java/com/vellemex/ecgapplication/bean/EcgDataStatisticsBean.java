/*
 * Carries one recognition result for an ECG record: the user, ssid, timestamp, ECG data id and
 * hpdeepid, a recognition index, a ratio and a boolean outcome, an aipbver string, and a list of
 * ssid/hpdeepid pairs. Every field is a plain value with direct accessors, and nothing here
 * computes or checks them.
 */
package com.vellemex.ecgapplication.bean;

import java.util.List;

public class EcgDataStatisticsBean {
    private String userid;
    private String ssid;
    private String timestamp;
    private String ecgdataid;
    private String hpdeepid;
    /**
     * A primitive, so it stays 0 when never set, which cannot be told apart from a real index of
     * 0.
     */
    private int recognindex;
    /**
     * Stays 0.0f when never set; a float holds only about seven significant decimal digits.
     */
    private float recognratios;
    /**
     * Stays false when never set, the same as an explicit false outcome.
     */
    private boolean recognresult;
    private String aipbver;
    /**
     * Null until set; each entry holds its own ssid and hpdeepid, separate from the top-level
     * pair.
     */
    private List<sshp> sshpsets;

    /**
     * Static nested, so instances can be created without an enclosing EcgDataStatisticsBean.
     */
    public static class sshp {
        private String ssid;
        private String hpdeepid;

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getHpdeepid() {
            return hpdeepid;
        }

        public void setHpdeepid(String hpdeepid) {
            this.hpdeepid = hpdeepid;
        }
    }

    public List<sshp> getSshpsets() {
        return sshpsets;
    }

    public void setSshpsets(List<sshp> sshpsets) {
        this.sshpsets = sshpsets;
    }

    public String getUserid() {
        return userid;
    }

    public String getSsid() {
        return ssid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getEcgdataid() {
        return ecgdataid;
    }

    public String getHpdeepid() {
        return hpdeepid;
    }

    public int getRecognindex() {
        return recognindex;
    }

    public float getRecognratios() {
        return recognratios;
    }

    /**
     * Uses the get prefix rather than is; JavaBeans introspection accepts either form for a
     * boolean property.
     */
    public boolean getRecognresult() {
        return recognresult;
    }

    public String getAipbver() {
        return aipbver;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setEcgdataid(String ecgdataid) {
        this.ecgdataid = ecgdataid;
    }

    public void setHpdeepid(String hpdeepid) {
        this.hpdeepid = hpdeepid;
    }

    public void setRecognindex(int recognindex) {
        this.recognindex = recognindex;
    }

    public void setRecognratios(float recognratios) {
        this.recognratios = recognratios;
    }

    public void setRecognresult(boolean recognresult) {
        this.recognresult = recognresult;
    }

    public void setAipbver(String aipbver) {
        this.aipbver = aipbver;
    }
}
