// Stand-in for FastBle's com.clj.fastble.callback.BleScanCallback (FastBle is not served on Maven Central).
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Events of BleManager.scan, delivered on the main thread.
 */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /** Every advertisement seen while scanning. */
    public abstract void onScanning(BleDevice bleDevice);

    /** The scan timed out or was cancelled; the devices seen, one entry per address. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
