// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk;

import android.bluetooth.BluetoothDevice;

public interface ScanCallBack {

    /** A device seen for the first time in this scan. */
    void getScanResult(BluetoothDevice device);

    /** Every advertisement: the device and its scan record bytes. */
    void getData(BluetoothDevice device, byte[] data);

    void complete();
}
