/*
 * Lifecycle hooks: resume with a MAC address and UUID, pause, destroy.
 */
package com.telrerex.blelibrary.itf;

/**
 * BLE 生命周期的管理
 */
public interface IBLELifeCycle {
    void onResume(String macAddress, String mUUID);

    void onPause();

    void onDestroy();
}
