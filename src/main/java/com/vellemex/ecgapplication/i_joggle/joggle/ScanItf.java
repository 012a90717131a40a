/*
 * Device scan contract: a scan targets one MAC address or an array of them, the timeout is set
 * separately as an int, and results go to the callback given to init.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import android.content.Context;

import com.vellemex.ecgapplication.i_joggle.imp.ScanImp;

/**
 * 描述：设备扫描
 */
public interface ScanItf {

    void startScan(String mac);

    void startScan(String[] mac);

    void setScanTimeout(int scan_duration);

    void stopScan();

    void init(Context context, ScanImp.BindDeviceScanCallBack bindDeviceScanCallBack);
}
