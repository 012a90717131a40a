/*
 * BLE lifecycle contract plus event-callback registration and a two-integer interval setting.
 */
package com.rentara.ble.protocol;

public interface IBLEModel extends IBLEPublic{
    /*
    *回调
     */
    void setIBLEModelCallBak(IBLEModelCallBack ibleModelCallBak);

     void setHuaWeiInterval(int range,int clock);
}
