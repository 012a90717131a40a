// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.blebooth;

/**
 * A step of a command sequence: its name, type and how long it may take (ms).
 */
public class BleStep {

    public final String name;
    public final int type;
    public final int timeout;

    public BleStep(String name, int type, int timeout) {
        this.name = name;
        this.type = type;
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "BleStep{name='" + name + "', type=" + type + ", timeout=" + timeout + "}";
    }
}
