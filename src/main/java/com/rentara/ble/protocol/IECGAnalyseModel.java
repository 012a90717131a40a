/*
 * Extends the analysis model with per-sample input, two initialisation forms, mode selection, and
 * entry points for samples that return from external filtering or smoothing.
 */
package com.rentara.ble.protocol;

public interface IECGAnalyseModel extends IBLEAnalyseModel {

    /**
     * 连续分析
     * @param data
     */
    void ecgAnalyseModelDataInput(int data);

    /**
     * 初始化分析
     */
    void ecgAnalyseModelInit();

    /**
     * 有本地文件的初始化分析。
     * @param path
     */
    void ecgAnalyseModelInit(String path);

    /**
     * 设置算法
     * @param ecgMode
     */
    void ecgAnalyzeSdkSetMode(ECGMode ecgMode);

    /**
     * 第三方算法
     * @param data
     */
    void thirdPartFilterOutput(double data);

    /**
     * 平滑后的数据。
     *
     * @param ecgData
     */
    void ecgAnalyzeSmoothedInput(int ecgData);

    /**
     * 算法
     */
    enum ECGMode {
        ECGModeSelf(0, "my algorithm"),//自创
        ECGModeNeurosky(1, "recite algorithm"),//背诵算法
        ECGModeBaseDrift1(2, "drift algorithm"),//漂移
        /**
         * Codes skip 3, so position and code differ here: ECGModeNatural sits at ordinal 3 but
         * carries value 4, so map codes by getValue, not by index.
         */
        ECGModeNatural(4, "natural algorithm");//自然
        /**
         * This is the code BLEViewModel.setMode hands to the analysis SDK.
         */
        private int value;
        private String description;

        ECGMode(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }

    }
}
