/*
 * Entity for one row of t_ss_habit_data; all six column values go to the SSValueData constructor,
 * and it declares no fields.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ss_habit_data".
 */
public class SSHabitData extends SSValueData {

    public SSHabitData() {
    }

    public SSHabitData(Long id, String ssid, String userid, String timestamp, String ssidtimestamp, String data) {
        super(id, ssid, userid, timestamp, ssidtimestamp, data);
    }

}
