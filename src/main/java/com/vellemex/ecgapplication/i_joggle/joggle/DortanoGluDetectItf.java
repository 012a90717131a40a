/*
 * Glucose-meter connection contract: init takes a Context, the DortanoGluDetectImp callback, the
 * Bluetooth device and the Application, and startConnect and disconnect open and close the link to
 * it.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.vellemex.ecgapplication.i_joggle.imp.DortanoGluDetectImp;

/**
 * 描述：三诺血糖测量接口
 */
public interface DortanoGluDetectItf {

    void init(Context mContext, DortanoGluDetectImp.DortaNoDetectCallback detectCallback, BluetoothDevice mBleDevice, Application mApplication);

    void startConnect();

    void disconnect();
}
