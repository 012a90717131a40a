// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.entity;

/**
 * How a device talks: a connectable BLE device, a BLE device read from its advertisements only,
 * or a classic Bluetooth (SPP) device. The SDK code compares the Chinese descriptions.
 */
public enum SnBoothType {
    BLE("低功耗蓝牙"),
    BLE_NO_CONNECT("无需连接的低功耗蓝牙"),
    CLASSIC("经典蓝牙");

    private final String desc;

    SnBoothType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
