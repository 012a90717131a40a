/*
 * Glucose-meter connection contract: init takes a Context, the BiolandGluDetectImp callback and
 * the Bluetooth device, and startConnect and disconnect open and close the link to that device.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.vellemex.ecgapplication.i_joggle.imp.BiolandGluDetectImp;

/**
 * 描述：必安康血糖测试接口
 */
public interface BiolandGluDetectItf {
    void startConnect();

    void init(Context context, BiolandGluDetectImp.BiolandGluDetectCallBack biolandGluDetectCallBack, BluetoothDevice bleDevice);

    void disconnect();
}
