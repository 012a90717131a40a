package com.rentara.ble.protocol;

/**
 * Analysis contract shared by the analyse model and the view model; in BLEViewModel every method
 * of it is forwarded to one ECGAnalyseModel instance.
 */
public interface IBLEAnalyse {
    /**
     * 重置
     *
     * @param algorithm
     */
    void resetAnalyse(int algorithm);

    /**
     * 开始分析
     */
    void ecgAnalyzeSdkStart(String path);

    /**
     * 分析结束
     */
    void ecgAnalyzeSdkStop();

    /**
     * 存储的心脏是否有效
     */
    void ecgAnalyzeSdkCheckMakeReportFile();

    /**
     * 存储的心脏是否有效
     *
     * @return
     */
    String ecgAnalyzeSdkCheckMakeReportFileEx();

    /**
     * 症状标挂
     *
     * @param syps
     * @return
     */
    String ecgSympEngine(String syps);

    /**
     * 心电数据获取
     *
     * @param sampleRate n
     * @param mm
     * @return
     */
    int getUnitsFromMillimeterX(int sampleRate, String mm);

    /**
     * 心电数据获取，得到y 轴 mm
     *
     * @param voltInmV
     * @param mm
     * @return
     */
    int getUnitsFromMillimeterY(int voltInmV, String mm);

    /**
     * 把心电文件 pack  pb
     *
     * @param pb
     */
    void ecgAnalyzeSdkPackReportFile(String pb);

    /**
     * 从pb 文件，获取心电长度
     *
     * @param pb
     * @return
     */
    int ecgAnalyzeSdkGetEcgDataLength(String pb);

    /**
     * 从 pb 文件夹，获取心电数据及 把对应的标记
     *
     * @param pb        路径
     * @param start     开始位置
     * @param len       长度
     * @param ecg       心电数据
     * @param ecgSymbol 心电标记
     */
    void ecgAnalyzeSdkGetEcgDataFromFile(String pb, int start, int len, int[] ecg, int[] ecgSymbol);

    /**
     * 从pb 获取心电数据
     *
     * @param pb 文件地址
     */
    void ecgAnalyzeSdkUnPackReportFile(String pb);

    /**
     * 心脏版本
     *
     * @return
     */
    int GetAiNeuralNetWorkVersion();

    /**
     * 心脏版本
     *
     * @return
     */
    int GetAiNeuralNetWorkPBVersion();

    /**
     * 获取当前心迹
     *
     * @param ecg
     * @return
     */
    String GetCurrHeartPrintDeepId(String ecg);

    /**
     * 被保护人，在监护人中的是第几个下标
     *
     * @param protecteds
     * @param deepId
     * @return
     */
    int GetMatchedHeartPrintDeepIdIndex(String[] protecteds, String[] deepId, String name);
}
