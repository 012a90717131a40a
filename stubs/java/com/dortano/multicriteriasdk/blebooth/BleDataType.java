// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.blebooth;

/**
 * Kind of data an adapter reports (DefaultDeviceAdapter reports measurements as type 1).
 */
public class BleDataType {

    public final int type;

    public BleDataType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
