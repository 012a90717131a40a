// Stand-in for FastBle's com.clj.fastble.callback.BleIndicateCallback (FastBle is not served on Maven Central).
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Result of BleManager.indicate and the values the characteristic indicates afterwards.
 */
public abstract class BleIndicateCallback {

    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
