/*
 * Entity for one row of t_ss_hdl_data; it has no own fields and forwards all six column values to
 * the SSValueData constructor.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_hdl_data".
 */
public class SSHdlData extends SSValueData {

    public SSHdlData() {
    }

    public SSHdlData(Long id, String ssid, String userid, String timestamp, String ssidtimestamp, String data) {
        super(id, ssid, userid, timestamp, ssidtimestamp, data);
    }

}
