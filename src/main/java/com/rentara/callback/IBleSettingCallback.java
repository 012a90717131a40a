/*
 * Combines the protocol interfaces with setters for the output listener and for a send interval
 * with a data count.
 */
package com.rentara.callback;

import com.rentara.ble.protocol.IBLEAnalyse;
import com.rentara.ble.protocol.IBLEPublic;

public interface IBleSettingCallback extends IBLEPublic,IBLEAnalyse {

    void setBleOutputCallback(IBleOutputCallBack iBleOutputCallBack);

    void setHuaWeiInterval(int interval, int dataCount);    //设置间隔发送：发送间隔;

}
