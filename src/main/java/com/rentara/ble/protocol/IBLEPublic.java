package com.rentara.ble.protocol;

/**
 * Lifecycle and device-type setup shared by the device, buffer and view models.
 */
public interface IBLEPublic {
    /**
     * start
     *
     * @param name
     * @param addr
     */
     void onResume(String name, String addr);

    /**
     * pause
     */
     void onPause();

    /**
     * finish
     */
     void onDestroy();
    /**
     * 添加支持的蓝牙类型设备
     *
     * @param type
     */
     void addBLEDeviceSupport(int type);
}
