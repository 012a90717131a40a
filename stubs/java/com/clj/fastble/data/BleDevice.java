// Stand-in for FastBle's com.clj.fastble.data.BleDevice (FastBle is not served on Maven Central).
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * A remote BLE device as the stand-in BleManager hands it out: the android.bluetooth device and
 * the last signal strength and advertisement seen for it.
 */
public class BleDevice {

    private final BluetoothDevice device;
    private byte[] scanRecord;
    private int rssi;

    public BleDevice(BluetoothDevice device) {
        this(device, 0, null);
    }

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    public String getName() {
        return device == null ? null : device.getName();
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    @Override
    public String toString() {
        return "BleDevice{" + getMac() + "}";
    }
}
