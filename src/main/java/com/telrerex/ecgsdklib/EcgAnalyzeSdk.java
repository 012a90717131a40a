/*
 * Java front end to the native ecg_sdk library, which the static block loads when the class is
 * first used. getInstance builds one instance, and its constructor runs the native init before
 * returning. Four listener slots hold callbacks, and the private TypeCallBack methods forward
 * values to the matching slot. Those values are an int, a type plus a double, a type plus an
 * offset, or a double. Callers set listeners, then drive work through the public native methods,
 * several of which take arrays that native code can write into.
 */
package com.telrerex.ecgsdklib;

import android.util.Log;

public class EcgAnalyzeSdk {
    /**
     * Type codes are written as 0 + n and run 0 to 21 with no gaps; a listener tells results apart
     * only by this int, so each must stay unique.
     */
    public static final int ECG_TYPE_HEART_RATE = 0;
    public static final int ECG_TYPE_RDETECT = 0 + 1;
    public static final int ECG_TYPE_BREATH_RATE = 0 + 2;
    public static final int ECG_TYPE_ABNORMAL = 0 + 3;
    public static final int ECG_TYPE_EMOTION = 0 + 4;
    public static final int ECG_TYPE_SNS = 0 + 5;
    public static final int ECG_TYPE_PNS = 0 + 6;
    public static final int ECG_TYPE_STRESS_INDEX = 0 + 7;
    public static final int ECG_TYPE_KHMI = 0 + 8;
    public static final int ECG_TYPE_HEART_AGE = 0 + 9;
    public static final int ECG_TYPE_HRV_SDNN = 0 + 10;
    public static final int ECG_TYPE_PREMATURE_BEAT = 0 + 11;
    public static final int ECG_TYPE_AVERAGE_HR = 0 + 12;
    public static final int ECG_TYPE_RESET_APP = 0 + 13;
    public static final int ECG_TYPE_MAX_HEART_RATE = 0 + 14;
    public static final int ECG_TYPE_MIN_HEART_RATE = 0 + 15;
    public static final int ECG_TYPE_THIS_TEST_INVALID = 0 + 16;
    public static final int ECG_TYPE_THIS_TEST_Astril = 0 + 17;
    public static final int ECG_TYPE_THIS_TEST_KM = 0 + 18;
    public static final int ECG_TYPE_THIS_TEST_Disfrm = 0 + 19;
    public static final int ECG_TYPE_PACKET_LOST = 0 + 20;
    public static final int ECG_TYPE_TIME_IN_SEC = 0 + 21;


    /**
     * Every slot is null until its setter runs, and a null slot turns the matching forwarder into
     * a no-op.
     */
    private CallBackCheckRealTimeEcg callBackCheckRealTimeEcg = null;
    private CallBackTypeDouble callBackTypeDouble = null;
    private CallBackEcgDataAbnormal callBackEcgDataAbnormal = null;
    private CallBackThirdPartFilterInput callBackThirdPartFilterInput = null;
    /**
     * Assigned once, inside getInstance's synchronized block.
     */
    private static EcgAnalyzeSdk ecgAnalyzeSdk = null;

    static {
        // Loads the library before any native method can be bound; a missing library throws
        // UnsatisfiedLinkError during class initialization.
        Log.i("jni_p","System.loadLibrary(ecg_sdk) enter");
        System.loadLibrary("ecg_sdk");
        Log.i("jni_p","System.loadLibrary(ecg_sdk) return");
    }

    /**
     * Private, so getInstance is the only way to obtain an instance, and the native init has
     * always run by the time one exists.
     */
    private EcgAnalyzeSdk() {
        Log.i("jni_p","EcgAnalyzeSdk enter");
        EcgAnalyzeSdkInit();

        Log.i("jni_p","EcgAnalyzeSdk return");
    }

    /**
     * The first call creates the instance after re-checking the field under the class lock; later
     * calls only log and return it.
     */
    public static EcgAnalyzeSdk getInstance() {
        Log.i("jni_p","EcgAnalyzeSdk getInstance enter");
        if (ecgAnalyzeSdk == null) {
            Log.i("jni_p","EcgAnalyzeSdk getInstance enter 1");
            synchronized (EcgAnalyzeSdk.class) {
                Log.i("jni_p","EcgAnalyzeSdk getInstance enter 2");
                if (ecgAnalyzeSdk == null) {
                    Log.i("jni_p","EcgAnalyzeSdk getInstance enter new EcgAnalyzeSdk()");
                    ecgAnalyzeSdk = new EcgAnalyzeSdk();
                    Log.i("jni_p","EcgAnalyzeSdk getInstance return new EcgAnalyzeSdk()");
                }
            }
        }
        return ecgAnalyzeSdk;
    }

    /**
     * Passes the int to the real-time listener if one is set; otherwise the value is discarded.
     */
    private void TypeCallBackCheckRealTimeEcg(int input) {
        if (callBackCheckRealTimeEcg != null)
            callBackCheckRealTimeEcg.callBackCheckRealTimeEcg(input);
    }

    /**
     * Forwards a type code with its value, e.g. type 0 (ECG_TYPE_HEART_RATE) with 72.0, when a
     * listener is set.
     */
    private void TypeCallBackTypeDouble(int type, double input) {
        if (callBackTypeDouble != null) {
            callBackTypeDouble.callBackTypeDouble(type, input);
        }
    }

    /**
     * Forwards a type code and an offset to the abnormality listener; dropped when none is set.
     */
    private void TypeCallBackEcgDataAbnormal(int type, int offset) {
        if (callBackEcgDataAbnormal != null) {
            callBackEcgDataAbnormal.callBackEcgDataAbnormal(type, offset);
        }
    }


    /**
     * Forwards one double to the filter-input listener, if set.
     */
    private void TypeCallBackThirdPartFilterInput(double input) {
        if (callBackThirdPartFilterInput != null)
            callBackThirdPartFilterInput.callBackThirdPartFilterInput(input);
    }

    public interface CallBackThirdPartFilterInput {
        void callBackThirdPartFilterInput(double input);
    }

    /**
     * 设置滤波数据获取回调
     */
    public void setCallBackThirdPartFilterInput(CallBackThirdPartFilterInput callBackThirdPartFilterInput) {
        // Replaces any earlier listener, and passing null turns this callback off; the other
        // setters follow the same rule.
        this.callBackThirdPartFilterInput = callBackThirdPartFilterInput;
    }

    public interface CallBackCheckRealTimeEcg {
        void callBackCheckRealTimeEcg(int input);
    }

    public void setCallBackCheckRealTimeEcg(CallBackCheckRealTimeEcg callBackCheckRealTimeEcg) {
        this.callBackCheckRealTimeEcg = callBackCheckRealTimeEcg;
    }

    /**
     * One listener handles every result kind by switching on the type argument.
     */
    public interface CallBackTypeDouble {
        /**
         * @param type 表示数据类型，通过此类型来判断所返回数据 见 ECG_TYPE_*
         * @param data 数据，可以为心率值、hrv、电池电量等类型
         */
        void callBackTypeDouble(int type, double data);
    }

    public void setCallBackTypeDouble(CallBackTypeDouble callBackTypeDouble) {
        this.callBackTypeDouble = callBackTypeDouble;
    }


    public interface CallBackEcgDataAbnormal {
        /**
         * callback 异常偏移信息
         * @param type 取$ECG_TYPE_... 中的
         * @param offset 偏移位置
         */
        void callBackEcgDataAbnormal(int type, int offset);
    }

    public void setCallBackEcgDataAbnormal(CallBackEcgDataAbnormal callBackEcgDataAbnormal) {
        this.callBackEcgDataAbnormal = callBackEcgDataAbnormal;
    }

    /**
     * Private; its only Java caller is the constructor.
     */
    private native void EcgAnalyzeSdkInit();

    /**
     * These are instance methods, so callers reach them only through getInstance, after the native
     * init has run.
     */
    public native void EcgAnalyzeSdkCheckStart(String dirPathOfTemp);

    public native void EcgAnalyzeSdkCheckStop();

    public native void EcgAnalyzeSdkCheckInput(int ecgData);

    public native void EcgAnalyzeSdkCheckSmoothedInput(int data);

    public native void SetMode(int mode);

    public native void EcgAnalyzeSdkCheckMakeReportFile();

    public native String EcgAnalyzeSdkCheckMakeReportFileEx();

    public native int AnalyzeHeartPrint();

    public native void SetPersonName(String pname);

    public native int SetAiNeuralNetWorkTarFile(String tarFile);

    public native void SetHeartPrintEcgFile(String path);

    public native String GetCurrHeartPrintDeepId();

    public native int[] GetMatchedHeartPrintDeepIdInfoIsSames();

    public native double[] GetMatchedHeartPrintDeepIdInfoRatios();

    public native int GetMatchedHeartPrintDeepIdIndex(String[] deepIds, String[] newids, String filepath);

    public native int GetAiNeuralNetWorkVersion();

    public native String EcgSynAnalyzeTarFile(String tarPathName);

    /**
     * ecgData is a Java array passed by reference, so writes by native code are visible to the
     * caller.
     */
    public native int EcgAnalyzeSdkGetRawEcgDataFromFile(String filename, int offset, int len, int[] ecgData);

    public native void EcgAnalyzeSdkUnPackReportFile(String fullPathFileName);

    public native String EcgSynAnalyzeAbc(String abcfileName,int nx, int ny, double timePerPixel, double voltagePerPixel,
                                          int mode, int noUse0, int noUse1, int noUse2);

    public native String EcgSympEngine(String ecgDataFile);

    public native int GetUnitsFromMillimeterX(int

                                                      pixelPerMillimeter, String xdivFileName);

    public native int GetUnitsFromMillimeterY(int

                                                      pixelPerMillimeter, String xdivFileName);


    public native int EcgAnalyzeSdkGetMarkCount(String
                                                        filePathName);

    /**
     * begin and end are arrays passed by reference, so native code can hand values back through
     * them.
     */
    public native void EcgAnalyzeSdkGetMark(String
                                                    filePathName, int index, int[] begin, int[] end);

    public native void EcgAnalyzeSdkPackReportFile(String
                                                           dirPathName);

    public native int EcgAnalyzeSdkGetEcgDataLength(String fileName);

    /**
     * Takes both ecgData and analyzeResult as arrays that native code can write into, alongside an
     * offset and a point count.
     */
    public native int EcgAnalyzeSdkGetEcgDataFromFile(String fileName, int
            offset, int totalInputPoints, int[] ecgData, int[] analyzeResult);

    public native void
    ThirdPartFilterOutput(double output);
}
