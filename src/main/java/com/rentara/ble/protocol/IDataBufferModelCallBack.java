/*
 * Receives each batch of buffered integer samples ready for display.
 */
package com.rentara.ble.protocol;

import java.util.ArrayList;

public interface IDataBufferModelCallBack {
    //取得数据
    void dataBufferModelCallBack(ArrayList<Integer> displays);
}
