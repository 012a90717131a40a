package com.telrerex.blelibrary.itf;

/**
 * Control surface for the adapter, scanning and connection; connection mode can be set by the user
 * and later cleared.
 */
public interface IBLEOperation {
    /**
     * 启动蓝牙功能
     */
    public void startBLE();

    /**
     * 关闭蓝牙
     */
    public void disableBLE();

    /**启用蓝牙*/
    public void enableBLE();

    /**判断手机蓝牙是否开启*/
    public boolean isBLEEnable();

    /**
     * 初始化与所有校验条件
     */
    public void initOrReset();

    /**清理*/
    public void finalize();

    /**关闭BLE连接前，清一些东西*/
    public void closeBLE_ClearOnly();

    /**@param macCO_OutCount 设置失败次数，再换一个设备进行搜索*/
    public void setMacConnectCount(int macCO_OutCount);

    /**启动扫描*/
    public void startScan();

    /**停止扫描*/
    public void stopScan();

    /**停止当前连接*/
    public void disConnect();

    /**与设备连接*/
    public void connect();

    /**关闭设备连接*/
    public void closeConnect();

    /**
     * Stops BLE work, kept separate from disableBLE, which turns the phone adapter off.
     */
    public void stopBle();

    /**获取当前连接的模式*/
    public int getConnectMode();

    /**设置连接模式*/
    public void setConnectMode(int connectMode);

    /**清空用户设置的连接模式*/
    public void clearUserChangeMode();
}
