// Stand-in for FastBle's com.clj.fastble.callback.BleWriteCallback (FastBle is not served on Maven Central).
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Progress of BleManager.write: one onWriteSuccess per packet written (data longer than one
 * packet is split), or onWriteFailure.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
