package com.rentara.ble.protocol;

import android.bluetooth.BluetoothDevice;

import com.telrerex.blelibrary.bean.BleDeviceBean;

import java.util.ArrayList;

/**
 * UI-facing events; they are delivered only after a callback has been set with
 * setIBLEViewModelCallBack.
 */
public interface IBLEViewModelCallBack {
    /**
     *  扫描到外部设备  此时 未连接成功
     */
     void onBLEDeviceFound();

    /**
     * 心电数据 本地滤波
     *
     * @param data
     */
     void onECGData(int data);

    /**
     * 心电数据 本地滤波
     *
     * @param ecgdata
     */
     void onECGDataArray(ArrayList<Integer> ecgdata);
    /**
     * 分析后的数据
     * @param heart
     * @param bmp
     */
     void onECGDataAnalysis(int heart, int bmp);


    /**
     * 蓝牙已经连接成功
     */
     void onConnect();

    /** 蓝牙已经中断
     *
     */
     void onDisconnect();

    /**
     * 电池
     * @param battery
     */
     void onDeviceBattery(String mac,String battery);


    /**
     * 内部设备
     *
     * @param bleDeviceBean
     */
     void onDeviceInfo(String mac,BleDeviceBean bleDeviceBean);

    /**
     * //扫描到一个未绑定的外部蓝牙.
     * @param mac
     * @param bluetoothDevice
     */
     void bleViewModelCallBackFoundNotBondDevice(String mac, BluetoothDevice bluetoothDevice);

    /**
     * 其他状态
     * @param type
     * @param value
     */
     void onTypeDouble(String mac,int type, double value);
}
