/*
 * Detection device contract: initMainActivity takes a Context, the LayaDetectImp callback and the
 * Bluetooth device, and startConnect, stop and disconnect drive that session.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.vellemex.ecgapplication.i_joggle.imp.LayaDetectImp;

public interface LayaDetectItf {
    void startConnect();

    void initMainActivity(Context context, LayaDetectImp.DetectCallBack callBack, BluetoothDevice bleDevice);

    void disconnect();

    void stop();

}
