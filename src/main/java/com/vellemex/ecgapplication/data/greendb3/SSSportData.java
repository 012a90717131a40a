/*
 * Entity for one row of t_ss_sport_data, carrying just the six shared columns inherited from
 * SSValueData.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_sport_data".
 */
public class SSSportData extends SSValueData {

    public SSSportData() {
    }

    public SSSportData(Long id, String ssid, String userid, String timestamp, String ssidtimestamp, String data) {
        super(id, ssid, userid, timestamp, ssidtimestamp, data);
    }

}
