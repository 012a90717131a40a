package com.vellemex.ecgapplication.bean;

import java.io.Serializable;

/**
 * One blood-pressure reading from the cuff (mmHg, beats per minute); passed to the result screen
 * as the "bp_result" extra.
 */
public class NIBPResultBean implements Serializable {

    /**
     * Primitive ints, so an unset value reads as 0 and never as null.
     */
    private int systolic;
    private int diastolic;
    private int heartRate;

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }
}
