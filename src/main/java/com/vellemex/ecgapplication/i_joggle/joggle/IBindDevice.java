/*
 * Device-binding contract: bindDevice submits a BleDeviceBean and returns an HttpBaseResponse.
 * Lookups by device type, optionally narrowed by mode, return the bean, its long id or a data
 * string. unBindDevice returns an int result for a type.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;

/**
 * 描述：绑定设备
 */
public interface IBindDevice {
    HttpBaseResponse bindDevice(BleDeviceBean bean);

    BleDeviceBean getBindDeviceWithType(String device_type);

    long getBindDeviceIDWithType(String device_type);

    BleDeviceBean getBindDeviceWithTypeMode(String device_type, String mode);

    String getBindDeviceDataWithType(String device_type);

    String getBindDeviceDataWithTypeMode(String device_type, String mode);

    int unBindDevice(String device_type);
}
