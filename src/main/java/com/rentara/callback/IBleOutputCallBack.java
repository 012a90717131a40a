/*
 * Declares the listener that the Bluetooth layer reports to. It covers scan results, ECG samples
 * (single values, batches and a max/min analysis), device version and battery keyed by MAC
 * address, connection changes and named double readings.
 */
package com.rentara.callback;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

public interface IBleOutputCallBack {
    public void bleViewModelCallBackFoundNotBondDevice(String mac, BluetoothDevice device);

    public void onECGData(int data);

    public void onECGDataArray(ArrayList<Integer> data);

    public void onECGDataAnalysis(int maxValue,int minValue);//心电数据分析结果;


    public void onDeviceVersion(String mac,String version); //版本回调;

    public void onDeviceBattery(String mac,String battery); //电量回调;


    public void onDisconnect();

    public void onConnect();

    public void onBLEDeviceFound();  //扫描发现设备


    public void onTypeDouble(String name, int datalen, double data);


}
