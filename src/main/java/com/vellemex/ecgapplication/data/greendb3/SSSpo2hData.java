/*
 * Entity for one row of t_ss_spo2h_data, holding only the six columns it inherits from SSValueData
 * and adding no fields of its own.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_spo2h_data".
 */
public class SSSpo2hData extends SSValueData {

    public SSSpo2hData() {
    }

    public SSSpo2hData(Long id, String ssid, String userid, String timestamp, String ssidtimestamp, String data) {
        super(id, ssid, userid, timestamp, ssidtimestamp, data);
    }

}
