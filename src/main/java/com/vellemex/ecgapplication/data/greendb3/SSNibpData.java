/*
 * Entity for one row of t_ss_nibp_data; it declares nothing of its own and passes all six column
 * values to the SSValueData constructor.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_nibp_data".
 */
public class SSNibpData extends SSValueData {

    public SSNibpData() {
    }

    public SSNibpData(Long id, String ssid, String userid, String timestamp, String ssidtimestamp, String data) {
        super(id, ssid, userid, timestamp, ssidtimestamp, data);
    }

}
