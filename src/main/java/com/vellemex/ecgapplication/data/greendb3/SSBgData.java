/*
 * Entity for one row of t_ss_bg_data; it declares no fields of its own and hands all six column
 * values to the SSValueData constructor.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_bg_data".
 */
public class SSBgData extends SSValueData {

    public SSBgData() {
    }

    public SSBgData(Long id, String ssid, String userid, String timestamp, String ssidtimestamp, String data) {
        super(id, ssid, userid, timestamp, ssidtimestamp, data);
    }

}
