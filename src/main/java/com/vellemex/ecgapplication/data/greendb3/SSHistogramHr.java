/*
 * Entity for one row of t_ss_histogram_hr; it only forwards id, ssid and data to SSHistogramData.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_histogram_hr".
 */
public class SSHistogramHr extends SSHistogramData {

    public SSHistogramHr() {
    }

    public SSHistogramHr(Long id, String ssid, String data) {
        super(id, ssid, data);
    }

}
