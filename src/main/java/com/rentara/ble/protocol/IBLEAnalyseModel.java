/*
 * Analysis contract plus registration of the callback that receives analysis output.
 */
package com.rentara.ble.protocol;

public interface IBLEAnalyseModel extends IBLEAnalyse {
    void setIBLEAnalyseModelCallBack(IBLEAnalyseModelCallBack ibleAnalyseModelCallBack);


}
