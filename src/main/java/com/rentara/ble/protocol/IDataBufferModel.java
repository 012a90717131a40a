package com.rentara.ble.protocol;

/**
 * Buffers single samples passed to addData and hands them out in batches through
 * IDataBufferModelCallBack.
 */
public interface IDataBufferModel extends IBLEPublic {
    /**
     * 设置屏幕的刷新率
     *
     * @param times
     */
     void setRefreshTimes(int times);

    /**
     * 设置 show
     *
     * @param callBack
     */
     void setIDataBufferModelCallBack(IDataBufferModelCallBack callBack);

    /**
     * render
     *
     * @param data
     */
     void addData(int data);
}
