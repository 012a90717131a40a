package com.rentara.ble.protocol;

/**
 * Single entry point for the UI, combining lifecycle, device control and analysis calls.
 */
public interface IBLEViewModel extends IBLEPublic,IBLEAnalyse {
    void setIBLEViewModelCallBack(IBLEViewModelCallBack ibleViewModelCallBack);
    /**
     * 设置 遇到华为手表问题  时钟，  及包的内容的间隔
     * @param clock
     * @param range
     */
    void setHuaWeiInterval(int clock,int range);

    /**
     * 设置模式样式。
     * @param mode
     */
    void setMode(int mode);
}
