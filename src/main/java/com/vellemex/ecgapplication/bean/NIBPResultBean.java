package com.vellemex.ecgapplication.bean;

import java.io.Serializable;

/**
 * 一次血压测量结果：脉率、收缩压、舒张压
 */
public class NIBPResultBean implements Serializable {
    private int HeartRate;
    private int Systolic;
    private int Diastolic;

    public int getHeartRate() {
        return HeartRate;
    }

    public void setHeartRate(int heartRate) {
        HeartRate = heartRate;
    }

    public int getSystolic() {
        return Systolic;
    }

    public void setSystolic(int systolic) {
        Systolic = systolic;
    }

    public int getDiastolic() {
        return Diastolic;
    }

    public void setDiastolic(int diastolic) {
        Diastolic = diastolic;
    }
}
