/*
 * Callbacks for Bluetooth events: device found, connect, disconnect, adapter enabled state, and
 * connection errors.
 */
package com.telrerex.blelibrary.itf;

//蓝牙连接状态变效回调
public interface BLEStatusInterface {
    public void onBLEDeviceFound();

    public void onBLEConnect();

    public void onBLEDisConnect();

    public void onIsBLEEnable(boolean isBLEEnable);

    public void onBLEConnectError(int errorCode);
}
