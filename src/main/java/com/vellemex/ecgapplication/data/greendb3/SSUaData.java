/*
 * Entity for one t_ss_ua_data row, with no fields beyond the six inherited from SSValueData.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_ua_data".
 */
public class SSUaData extends SSValueData {

    public SSUaData() {
    }

    public SSUaData(Long id, String ssid, String userid, String timestamp, String ssidtimestamp, String data) {
        super(id, ssid, userid, timestamp, ssidtimestamp, data);
    }

}
