/*
 * Integer codes for two BLE failures: reading services and writing a descriptor.
 */
package com.telrerex.blelibrary.tools;

public interface BleErrorCode {
    //服务读取失败
    int BLE_READSERVICES_FAIL = 0;
    //注册读取失败
    int BLE_WRITEDESCRIPTOR_FAIL = 1;
}
