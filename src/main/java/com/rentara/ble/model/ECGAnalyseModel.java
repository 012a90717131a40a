/*
 * Adapts the singleton EcgAnalyzeSdk to the IECGAnalyseModel interface. Nearly every method
 * forwards to EcgAnalyzeSdk.getInstance(), so all instances drive one shared SDK.
 * ecgAnalyseModelInit registers three SDK listeners that read the callBack and ecgMode fields on
 * each call, so the callback may be set before or after init, but init must run before any results
 * are delivered. Samples go in through ecgAnalyseModelDataInput or ecgAnalyzeSmoothedInput and
 * come back as real-time points and typed results. In a third-party mode the SDK hands out its
 * filter input, and the filtered value returns through thirdPartFilterOutput.
 */
package com.rentara.ble.model;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.rentara.ble.protocol.IBLEAnalyseModelCallBack;
import com.rentara.ble.protocol.IECGAnalyseModel;
import com.telrerex.ecgsdklib.EcgAnalyzeSdk;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分析层：把每个点交给 EcgAnalyzeSdk，SDK 的实时点和分析结果经 IBLEAnalyseModelCallBack 交回
 */
public class ECGAnalyseModel implements IECGAnalyseModel {
    public static String SDCARD = Environment.getExternalStorageDirectory().getPath();

    private Context context;
    private IBLEAnalyseModelCallBack callBack;
    private ECGMode ecgMode = ECGMode.ECGModeSelf;
    private String pbFilePath;

    public ECGAnalyseModel(Context context) {
        this.context = context;
    }

    /**
     * Fetched on every call instead of stored, and every method reaches the SDK only through this.
     */
    private EcgAnalyzeSdk getSdk() {
        return EcgAnalyzeSdk.getInstance();
    }

    @Override
    public void setIBLEAnalyseModelCallBack(IBLEAnalyseModelCallBack ibleAnalyseModelCallBack) {
        this.callBack = ibleAnalyseModelCallBack;
    }

    @Override
    public void ecgAnalyseModelInit() {
        EcgAnalyzeSdk sdk = getSdk();
        sdk.setCallBackCheckRealTimeEcg(new EcgAnalyzeSdk.CallBackCheckRealTimeEcg() {
            @Override
            public void callBackCheckRealTimeEcg(int input) {
                if (callBack != null)
                    callBack.bleAnalyseModelCallBackData(ECGAnalyseModel.this, input);
            }
        });
        sdk.setCallBackTypeDouble(new EcgAnalyzeSdk.CallBackTypeDouble() {
            @Override
            public void callBackTypeDouble(int type, double data) {
                // The cast truncates the double result toward zero, so 72.9 arrives as 72 and -0.5
                // as 0.
                if (callBack != null)
                    callBack.bleAnalyseModelCallBackDataAnalyse(ECGAnalyseModel.this, type, (int) data);
            }
        });
        // ecgMode is read each time the SDK calls back, so a later ecgAnalyzeSdkSetMode or
        // resetAnalyse turns forwarding on or off without registering again.
        sdk.setCallBackThirdPartFilterInput(new EcgAnalyzeSdk.CallBackThirdPartFilterInput() {
            @Override
            public void callBackThirdPartFilterInput(double input) {
                // 只有第三方算法模式才有接收方
                if (callBack != null && ecgMode != ECGMode.ECGModeSelf)
                    callBack.bleAnalyseModelCallBackThirdPartFilterInput(ECGAnalyseModel.this, input);
            }
        });
    }

    @Override
    public void ecgAnalyseModelInit(String path) {
        // Listeners are registered first, and the model file is passed on only for a non-empty
        // path. A null or empty path leaves pbFilePath at its previous value, which
        // GetAiNeuralNetWorkPBVersion then reads.
        ecgAnalyseModelInit();
        if (!TextUtils.isEmpty(path)) {
            pbFilePath = path;
            getSdk().SetAiNeuralNetWorkTarFile(path);
        }
    }

    @Override
    public void ecgAnalyseModelDataInput(int data) {
        getSdk().EcgAnalyzeSdkCheckInput(data);
    }

    @Override
    public void ecgAnalyzeSdkSetMode(ECGMode ecgMode) {
        // The field is kept in step with the SDK's mode because the filter-input listener checks
        // it.
        this.ecgMode = ecgMode;
        getSdk().SetMode(ecgMode.getValue());
    }

    @Override
    public void thirdPartFilterOutput(double data) {
        getSdk().ThirdPartFilterOutput(data);
    }

    @Override
    public void ecgAnalyzeSmoothedInput(int ecgData) {
        getSdk().EcgAnalyzeSdkCheckSmoothedInput(ecgData);
    }

    @Override
    public void resetAnalyse(int algorithm) {
        // Maps the raw algorithm number back to an ECGMode. If no constant has that value, ecgMode
        // keeps its old value while the SDK still receives the number. If several constants share
        // it, the last in declaration order wins.
        for (ECGMode mode : ECGMode.values()) {
            if (mode.getValue() == algorithm)
                this.ecgMode = mode;
        }
        getSdk().SetMode(algorithm);
    }

    @Override
    public void ecgAnalyzeSdkStart(String path) {
        getSdk().EcgAnalyzeSdkCheckStart(path);
    }

    @Override
    public void ecgAnalyzeSdkStop() {
        getSdk().EcgAnalyzeSdkCheckStop();
    }

    @Override
    public void ecgAnalyzeSdkCheckMakeReportFile() {
        getSdk().EcgAnalyzeSdkCheckMakeReportFile();
    }

    @Override
    public String ecgAnalyzeSdkCheckMakeReportFileEx() {
        return getSdk().EcgAnalyzeSdkCheckMakeReportFileEx();
    }

    @Override
    public String ecgSympEngine(String syps) {
        return getSdk().EcgSympEngine(syps);
    }

    @Override
    public int getUnitsFromMillimeterX(int sampleRate, String mm) {
        return getSdk().GetUnitsFromMillimeterX(sampleRate, mm);
    }

    @Override
    public int getUnitsFromMillimeterY(int voltInmV, String mm) {
        return getSdk().GetUnitsFromMillimeterY(voltInmV, mm);
    }

    @Override
    public void ecgAnalyzeSdkPackReportFile(String pb) {
        getSdk().EcgAnalyzeSdkPackReportFile(pb);
    }

    @Override
    public int ecgAnalyzeSdkGetEcgDataLength(String pb) {
        return getSdk().EcgAnalyzeSdkGetEcgDataLength(pb);
    }

    @Override
    public void ecgAnalyzeSdkGetEcgDataFromFile(String pb, int start, int len, int[] ecg, int[] ecgSymbol) {
        getSdk().EcgAnalyzeSdkGetEcgDataFromFile(pb, start, len, ecg, ecgSymbol);
    }

    @Override
    public void ecgAnalyzeSdkUnPackReportFile(String pb) {
        getSdk().EcgAnalyzeSdkUnPackReportFile(pb);
    }

    @Override
    public int GetAiNeuralNetWorkVersion() {
        return getSdk().GetAiNeuralNetWorkVersion();
    }

    /**
     * 模型文件名 ai_neuronetwork_ver_1_01_01.tar 的版本号 10101，没有模型文件时为 0
     */
    @Override
    public int GetAiNeuralNetWorkPBVersion() {
        if (TextUtils.isEmpty(pbFilePath))
            return 0;
        // Only the file name is matched, anchored at ".tar" at its end. For example, a name ending
        // "model_ver_2_0_3.tar" gives group "2_0_3", which becomes 203, and "ver_0_9.tar" gives
        // "09", which parses as 9.
        Matcher matcher = Pattern.compile("ver_([0-9_]+)\\.tar$").matcher(new File(pbFilePath).getName());
        if (!matcher.find())
            return 0;
        return Integer.parseInt(matcher.group(1).replace("_", ""));
    }

    @Override
    public String GetCurrHeartPrintDeepId(String ecg) {
        // Two calls on the shared SDK in a fixed order: the ECG file is set first, then the id
        // computed for it is read.
        getSdk().SetHeartPrintEcgFile(ecg);
        return getSdk().GetCurrHeartPrintDeepId();
    }

    @Override
    public int GetMatchedHeartPrintDeepIdIndex(String[] protecteds, String[] deepId, String name) {
        return getSdk().GetMatchedHeartPrintDeepIdIndex(protecteds, deepId, name);
    }
}
