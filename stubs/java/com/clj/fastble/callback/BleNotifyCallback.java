// Stand-in for FastBle's com.clj.fastble.callback.BleNotifyCallback (FastBle is not served on Maven Central).
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Result of BleManager.notify and the values the characteristic notifies afterwards.
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
