/*
 * Receives scan results: either the raw device, RSSI and advertisement bytes, or a BLEBean with
 * its RSSI.
 */
package com.telrerex.blelibrary.itf.response;

import android.bluetooth.BluetoothDevice;

import com.telrerex.blelibrary.bean.BLEBean;

public interface ScanResponse {
    void MsgonLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] bytes);

    void returnBLEBean(BLEBean bleBean, int rssi);
}
