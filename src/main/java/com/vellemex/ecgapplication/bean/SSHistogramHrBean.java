/*
 * Carries a histogram as received: axis bounds and step sizes stay strings, so a chart must parse
 * them before use, and hist holds one FrequencyValueBean per bin. Only ssid can be set; the other
 * fields are read-only here, and the pressure subclass inherits them unchanged.
 */
package com.vellemex.ecgapplication.bean;

import java.util.List;

/**
 * Histogram of a test person's heart rates: axis bounds and steps, and the bins.
 */
public class SSHistogramHrBean {
    private String ssid;
    private String xmin;
    private String xmax;
    private String xstep;
    private String ymin;
    private String ymax;
    private String ystep;
    private List<FrequencyValueBean> hist;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getXmin() {
        return xmin;
    }

    public String getXmax() {
        return xmax;
    }

    public String getXstep() {
        return xstep;
    }

    public String getYmin() {
        return ymin;
    }

    public String getYmax() {
        return ymax;
    }

    public String getYstep() {
        return ystep;
    }

    public List<FrequencyValueBean> getHist() {
        return hist;
    }
}
