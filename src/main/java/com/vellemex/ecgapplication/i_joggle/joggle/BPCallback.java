/*
 * Callback contract for a blood-pressure device session: implementers receive scan, connection and
 * Bluetooth-state events and measurement progress, including the finished NIBPResultBean, an int
 * failure count or a raw data string.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import android.bluetooth.BluetoothDevice;

import com.vellemex.ecgapplication.bean.NIBPResultBean;

public interface BPCallback {

    void scanFaild();

    void scanResult(BluetoothDevice device);

    void connected();

    void bleError();

    void bleDisabled();

    void bleNotOpen();

    void disconnect();

    void detectStop();

    void detectOver(final NIBPResultBean nibpResultBean);

    void detecting();

    void detectError(int failTime);

    void detectData(String data);

    void lowBattery();

    void pairing();

    void detectTimeout();
}
