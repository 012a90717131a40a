/*
 * Entity for one row of t_ss_height_data; it keeps no fields itself and hands all six column
 * values to the SSValueData constructor.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_height_data".
 */
public class SSHeightData extends SSValueData {

    public SSHeightData() {
    }

    public SSHeightData(Long id, String ssid, String userid, String timestamp, String ssidtimestamp, String data) {
        super(id, ssid, userid, timestamp, ssidtimestamp, data);
    }

}
