/*
 * Per-variant hooks for choosing a device: two model checks, a weak-signal test on RSSI, the bound
 * device and the target name.
 */
package com.telrerex.blelibrary.itf;

import android.bluetooth.BluetoothDevice;

import com.telrerex.blelibrary.bean.BLEBean;

//蓝牙连接处理函数，如果是定制版本，在此接口下调整BLE连接接口
public interface IBleCustomized {
    public boolean isXiaomi();  //是否是小米手环

    public boolean isXiaomiHM();  //是否是小米HM

    public boolean isWeakSignal(int rssi); //是否是弱信号

    public BLEBean getBindDevice(); //获取绑定的设备，绑定规则可以在此处实现不同的规则来获取绑定的设备

    public boolean isBindDevice(BluetoothDevice device);  //判断是否是绑定的对应的设备

    public String getDeviceName();  //获取目标设备名称
}
