/*
 * Serial Bluetooth (SPP) session contract: init takes the IKSPPConnectImp callback, and a receiver
 * is registered against a Context and later unregistered. Connect, start-detect and stop-detect
 * each carry the device serial as a byte array. IKSPPDisconnect takes an isReadData flag.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.vellemex.ecgapplication.i_joggle.imp.IKSPPConnectImp;

/**
 * 描述：SPP测量接口
 */
public interface IKSPPConnectItf {

    void init(IKSPPConnectImp.IKSPPConnectCallBack kmqConnectCallBack);

    void registerSPPBlutoothReceiver(Context context);

    void unregisterSPPBlutoothReceiver();

    void IKSPPStartConnect(BluetoothDevice device, byte[] dev_sn);

    void IKSPPCancelConnect();

    void IKSPPDisconnect(boolean isReadData);

    void IKSPPStartDetect(byte[] dev_sn);

    void IKSPPStopDetect(byte[] dev_sn);
}
