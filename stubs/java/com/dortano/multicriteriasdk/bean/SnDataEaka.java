// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.bean;

import java.io.Serializable;

/**
 * A blood glucose reading: glucose in mmol/L, or HI / Lo when the meter is out of its range.
 */
public class SnDataEaka implements Serializable {

    public float glucose;
    public boolean HI;
    public boolean Lo;
    public String testTime;

    @Override
    public String toString() {
        return "SnDataEaka{glucose=" + glucose + ", HI=" + HI + ", Lo=" + Lo + ", testTime='" + testTime + "'}";
    }
}
