/*
 * Entity for one row of t_ss_histogram_pre; it only forwards id, ssid and data to SSHistogramData.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_histogram_pre".
 */
public class SSHistogramPre extends SSHistogramData {

    public SSHistogramPre() {
    }

    public SSHistogramPre(Long id, String ssid, String data) {
        super(id, ssid, data);
    }

}
