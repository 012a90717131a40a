// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.bean;

import java.io.Serializable;

/**
 * A thermometer reading: test time and temperature text (as AiLiKangThermometerAdapter fills it).
 */
public class BaseDetectionData implements Serializable {

    private String testTime;
    private String temperature;

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    @Override
    public String toString() {
        return "BaseDetectionData{testTime='" + testTime + "', temperature='" + temperature + "'}";
    }
}
