package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_ecg_trend".
 */
public class SSEcgTrend extends DataRow {

    public SSEcgTrend() {
    }

    /**
     * Only id and data are passed on; this table has no ssid, user or timestamp columns.
     */
    public SSEcgTrend(Long id, String data) {
        super(id, data);
    }

}
