package com.rentara.ble.protocol;

/**
 * Receives the outputs of an analyse model; in BLEViewModel each method forwards to the data
 * buffer, the view callback, or another analyse model.
 */
public interface IBLEAnalyseModelCallBack {
    /**
     * 下一级缓冲区
     *
     * @param ibleAnalyseModel
     * @param data
     */
    void bleAnalyseModelCallBackData(IBLEAnalyseModel ibleAnalyseModel, int data);

    /**
     * 数据分析后的数据
     *
     * @param ibleAnalyseModel
     * @param bmp
     * @param br
     */
    void bleAnalyseModelCallBackDataAnalyse(IBLEAnalyseModel ibleAnalyseModel, int bmp, int br);

    /**
     * 进入第三方算法的输入
     *
     * @param ibleAnalyseModel
     * @param data
     */
    void bleAnalyseModelCallBackThirdPartFilterInput(IBLEAnalyseModel ibleAnalyseModel, double data);

    /**
     * 进入第三方算法处理后的数据
     *
     * @param ibleAnalyseModel
     * @param data
     */
    void bleAnalyseModelCallBackSmoothData(IBLEAnalyseModel ibleAnalyseModel, double data);
}
