package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_histogram_hr".
 */
public class SSHistogramHr {

    private Long id;
    private String ssid;
    private String data;

    public SSHistogramHr() {
    }

    public SSHistogramHr(Long id, String ssid, String data) {
        this.id = id;
        this.ssid = ssid;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
