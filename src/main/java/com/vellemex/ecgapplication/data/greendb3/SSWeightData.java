/*
 * Entity for one t_ss_weight_data row, with only the six columns it inherits from SSValueData.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_weight_data".
 */
public class SSWeightData extends SSValueData {

    public SSWeightData() {
    }

    public SSWeightData(Long id, String ssid, String userid, String timestamp, String ssidtimestamp, String data) {
        super(id, ssid, userid, timestamp, ssidtimestamp, data);
    }

}
