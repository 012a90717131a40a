/*
 * Entity for one t_ss_tg_data row, made only of the six columns inherited from SSValueData.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_tg_data".
 */
public class SSTgData extends SSValueData {

    public SSTgData() {
    }

    public SSTgData(Long id, String ssid, String userid, String timestamp, String ssidtimestamp, String data) {
        super(id, ssid, userid, timestamp, ssidtimestamp, data);
    }

}
