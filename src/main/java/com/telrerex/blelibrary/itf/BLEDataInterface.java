package com.telrerex.blelibrary.itf;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.telrerex.blelibrary.bean.BleDeviceBean;

/**
 * Base callback class: every method has a no-op or log-only default, so a subclass overrides only
 * the events it needs.
 */
public abstract class BLEDataInterface {
	private static final String TAG = "bledata";

    /**
     * Off by default; when false, the default callbacks print nothing.
     */
    private boolean showLog = false;

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

	//测量结果数据解析
    /**
     * @param systolic     收缩压
     * @param diastolic    舒张压
     * @param pr           脉率
     * @param cuffPressure 袖带气压
     */
    public void CallBackBloodPresureDataFunc(String manuSpecData, int systolic, int diastolic, int pr, int cuffPressure) {
        // Only logs; a subclass that needs the reading must override this method.
        if (showLog) {
            Log.d(TAG, "CallBackBloodPresureDataFunc" + "\t" +
                    "manuSpecData" + manuSpecData + "\t" +
                    "systolic:" + systolic + "\t" +
                    "diastolic:" + diastolic + "\t" +
                    "pr:" + pr + "\t" +
                    "cuffPressure:" + cuffPressure);
        }
	}
	
	//睡眠仪数据解析
    /**
     * @method CallBackSleepaceDataFunc
     */
    public void CallBackSleepaceDataFunc(String manuSpecData) {
        if (showLog) {
            // Reuses the blood pressure tag text, so log lines from this callback look like blood
            // pressure entries.
            Log.d(TAG, "CallBackBloodPresureDataFunc" + "\t" +
                    "manuSpecData" + manuSpecData);
        }
	}

	//扫描到绑定设备回调
    public void CallBackNearbyDevicesFunc(String manuSpecData, String deviceName) {
        if (showLog) {
            Log.d(TAG, "CallBackBloodPresureDataFunc" + "\t" +
                    "manuSpecData" + manuSpecData + "\t" +
                    "deviceName:" + deviceName);
        }
	}

	//实时心电数据解析
    /**
     * @param slaveId          mac 地址
     * @param ValueOfWaveforms 心电波形数据
     */
    public void CallBackEcgHeartDataFunc(String slaveId, int[] ValueOfWaveforms) {
        // Only the slave id is logged; the waveform array is not printed.
        if (showLog) {
            Log.d(TAG, "CallBackBloodPresureDataFunc" + "\t" +
                    "manuSpecData" + slaveId);
        }
	}

	//测试用的方法
    public void CallBackEcgDataTest(byte[] data) {
	}

	//更新设备信息回调
    /**
     * @method CallBackUpdateDevInfo
     */
    public void CallBackUpdateDevInfo(String mac, BleDeviceBean deviceBean) {

	}

    /**
     * @param types 表示数据类型，通过此类型来判断所返回数据
     * @param data  数据，可以为心率值、hrv、电池电量等类型(根据 @types 来判断)
     * @method CallBackTypeDouble
     */
    public void CallBackTypeDouble(String mac, int types, double data) {
	}

	
	//电量返回
    /**
     * @param levels  电量段
     * @param message 电量文字状态
     * @method CallBackBatteryState
     */
	public void CallBackBatteryState(String levels, String message) {

	}

    //设备连续丢包回调接口
    /**
     * @method CallBackTooMuchPacketLostFunc
     */
    public void CallBackTooMuchPacketLostFunc(String deviceSn, int countPacketsLossesMax) {
	}

    /**
     * Default does nothing, so devices that are found but not bound are ignored unless this is
     * overridden.
     */
    public void CallBackFoundNotBoundDevice(String mac, BluetoothDevice bluetoothDevice) {

    }

    /**
     * 给出字符串版本号
     *
     * @param version 版本号，如：“12.5.0”
     */
    public void CallBackDeviceVersion(String macOrSn, String version) {

    }

    /**
     * 给出固件的主次版本号
     *
     * @param major 主版本号
     * @param minor 次版本号
     */
    public void CallBackDeviceVersion(String macOrSn, byte major, byte minor) {

    }
}
