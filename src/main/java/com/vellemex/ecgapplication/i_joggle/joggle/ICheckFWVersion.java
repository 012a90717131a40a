/*
 * Firmware version contract: checkfw_version accepts either this app's BleDeviceBean or the
 * blelibrary class of the same simple name, isHasNewVersion reports the result, and the
 * FwUpgradeBean is read and written through a Context.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import android.content.Context;

import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.FwUpgradeBean;

/**
 * 描述：查询固件版本号
 */
public interface ICheckFWVersion {
    void checkfw_version(BleDeviceBean bleDeviceBean);

    void checkfw_version(com.telrerex.blelibrary.bean.BleDeviceBean bleDeviceBean);

    boolean isHasNewVersion();

    FwUpgradeBean getFwUpdateBean(Context context);

    void setFwUpdateBean(Context context, FwUpgradeBean fwUpdateBean);
}
