package com.rentara.ble.protocol;

import android.bluetooth.BluetoothDevice;

import com.telrerex.blelibrary.bean.BleDeviceBean;

/**
 * Events raised by the device model; BLEViewModel relays most of them to its view callback and
 * feeds ECG samples into analysis.
 */
public interface IBLEModelCallBack {
    /**
     * 扫描到外部设备
     */
    void onBLEDeviceFound();

    /**
     * 心电数据
     *
     * @param mac
     * @param ecgdatas
     * @param len
     */
    void bleModelCallBackECGHeart(String mac,int[] ecgdatas, int len);

    /**
     * 蓝牙已经连接
     */
    void bleModelCallBackConnect();

    /**
     * 蓝牙断开连接
     */
    void bleModelCallBackDisconnect();

    /**
     * 电池
     *
     * @param battery
     */
    void bleModelCallBackBattery(String mac,String battery);

    /**
     * 内部设备
     *
     * @param mac
     * @param bleDeviceBean
     */
    void bleModelCallBackUpdateDevInfo(String mac,BleDeviceBean bleDeviceBean);

    /**
     * 扫描到一个未绑定的蓝牙设备。
     * @param deviceName
     * @param bluetoothDevice
     */
    void bleModelCallBackFoundNotBoundDevice(String deviceName, BluetoothDevice bluetoothDevice);

    /**
     * 公共的。
     * @param type
     * @param value
     */
    void bleModelCallBackTypeDouble(String mac,int type, double value);
}
