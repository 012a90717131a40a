/*
 * Holds four environment readings of one measurement as strings. No units or ranges are enforced,
 * so callers must parse and check them. Serializable, so it can be serialized together with a
 * record that contains it.
 */
package com.vellemex.ecgapplication.bean.http3.bean;

import java.io.Serializable;

/**
 * Surroundings of a measurement: temperature, humidity, air pressure, PM2.5.
 */
public class EnvdataEntity implements Serializable {
    private String temp;
    private String hum;
    private String pa;
    private String pm25;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getHum() {
        return hum;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public String getPa() {
        return pa;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }
}
