/*
 * Device-binding scan contract: initMainActivity takes a Context and the BindNIBPDeviceImp
 * callback, and a scan keyed by a name string is started and stopped.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import android.content.Context;

import com.vellemex.ecgapplication.i_joggle.imp.BindNIBPDeviceImp;

/**
 * 描述：绑定设备
 */
public interface BindNIBPDeviceItf {

    void startScan(String name);

    void stopScan();

    void initMainActivity(Context context, BindNIBPDeviceImp.BindBPCallback mBindBPCallback);
}
