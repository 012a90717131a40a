/*
 * Entity for one row of t_ss_dises_data; it holds no fields itself and passes its six column
 * values to the SSValueData constructor.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_dises_data".
 */
public class SSDisesData extends SSValueData {

    public SSDisesData() {
    }

    public SSDisesData(Long id, String ssid, String userid, String timestamp, String ssidtimestamp, String data) {
        super(id, ssid, userid, timestamp, ssidtimestamp, data);
    }

}
