/*
 * Entity for one row of t_ss_cholesterin_data; it adds no fields and passes all six column values
 * to the SSValueData constructor.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_cholesterin_data".
 */
public class SSCholesterinData extends SSValueData {

    public SSCholesterinData() {
    }

    public SSCholesterinData(Long id, String ssid, String userid, String timestamp, String ssidtimestamp, String data) {
        super(id, ssid, userid, timestamp, ssidtimestamp, data);
    }

}
