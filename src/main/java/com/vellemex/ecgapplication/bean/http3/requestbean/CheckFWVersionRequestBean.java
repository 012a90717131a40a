/*
 * Describes a device for a firmware version check by maker id, platform type, model, firmware
 * version and hardware version.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

/**
 * Title: CheckFWVersionRequestBean
 * Description: 检查固件版本的请求Bean
 *
 */

public class CheckFWVersionRequestBean {
    /**
     * Fields are package-private, so code in this package can assign them directly and bypass the
     * setters; all default to null.
     */
    String devmanuid;//设备制造商ID
    String devtype;//设备平台类型编号
    String devmode;//设备型号
    String devfwver;// 设备固件软件版本
    String devhdver;// 设备硬件版本


    /**
     * The hardware version accessors come first, but the order of members has no effect on
     * behaviour.
     */
    public String getDevhdver() {
        return devhdver;
    }

    public void setDevhdver(String devhdver) {
        this.devhdver = devhdver;
    }

    public String getDevfwver() {
        return devfwver;
    }

    public void setDevfwver(String devfwver) {
        this.devfwver = devfwver;
    }

    public String getDevmanuid() {
        return devmanuid;
    }

    public void setDevmanuid(String devmanuid) {
        this.devmanuid = devmanuid;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getDevmode() {
        return devmode;
    }

    public void setDevmode(String devmode) {
        this.devmode = devmode;
    }
}
