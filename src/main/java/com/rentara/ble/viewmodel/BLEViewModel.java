/*
 * Single shared entry point that joins a BLE model, an ECG analyser and a display buffer into one
 * pipeline and relays their events to one view callback. Raw samples from the BLE model are fed to
 * the analyser one by one; every processed value it reports is pushed into the buffer, whose
 * batches reach the view callback through onECGDataArray. Battery, device info, scan and
 * connection events pass straight through, and connectStatus tracks connection progress. Lifecycle
 * calls reach the BLE model and buffer; onDestroy also stops analysis and clears the instance, and
 * the report, file and identity methods delegate to the analyser.
 */
package com.rentara.ble.viewmodel;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.rentara.ble.model.BLEModel;
import com.rentara.ble.model.DataBufferModel;
import com.rentara.ble.model.ECGAnalyseModel;
import com.rentara.ble.protocol.IBLEAnalyseModel;
import com.rentara.ble.protocol.IBLEAnalyseModelCallBack;
import com.rentara.ble.protocol.IBLEModel;
import com.rentara.ble.protocol.IBLEModelCallBack;
import com.rentara.ble.protocol.IBLEViewModel;
import com.rentara.ble.protocol.IBLEViewModelCallBack;
import com.rentara.ble.protocol.IDataBufferModel;
import com.rentara.ble.protocol.IDataBufferModelCallBack;
import com.rentara.ble.protocol.IECGAnalyseModel;
import com.telrerex.blelibrary.bean.BleDeviceBean;
import com.telrerex.ecgsdklib.EcgAnalyzeSdk;

import java.util.ArrayList;

/**
 * 外部接口
 */
public class BLEViewModel implements IBLEViewModel {

    public enum BLEStatus {
        OnResume,
        OnPause,
        Ohter,
    }

    public enum ConnectStatus {
        Connecting,
        Disconnected,
        Connected,
    }

    /**
     * Created lazily by getInstance and cleared by onDestroy, so the next getInstance builds a
     * fresh pipeline.
     */
    private static BLEViewModel bleViewModel;
    private BLEStatus bleStatus = BLEStatus.Ohter;
    /**
     * Moves to Connecting on device found and to Connected on connect only while a view callback
     * is set, but to Disconnected on every disconnect.
     */
    private ConnectStatus connectStatus = ConnectStatus.Disconnected;
    private IBLEViewModelCallBack bleViewModelCallBack;
    /*处理模块*/
    private IDataBufferModel dataBufferModel;
    private IBLEModel bleModel;
    /**
     * Receives every raw BLE sample; both constructors point it at the same object as
     * mebleAnalyse.
     */
    private IECGAnalyseModel bleAnalyse;
    private IECGAnalyseModel snbleAnalyse;
    /**
     * Handles the analysis SDK calls: resetAnalyse aside, the report, file and identity methods
     * below delegate to it.
     */
    private IECGAnalyseModel mebleAnalyse;
    /**
     * Constructors set ECGModeSelf; any other value also sends raw samples and buffered display
     * samples to mebleAnalyse.
     */
    private IECGAnalyseModel.ECGMode ecgMode;//分析模式
    private String pbFilePath;

    /**
     * Once an instance exists the context argument is ignored and the existing instance is
     * returned.
     */
    public static BLEViewModel getInstance(Context context) {
        if (bleViewModel == null) {
            synchronized (BLEViewModel.class) {
                if (bleViewModel == null)
                    bleViewModel = new BLEViewModel(context);
            }
        }
        return bleViewModel;
    }

    /**
     * A new instance initialises its analyser from filePath; if one already exists filePath has no
     * effect, so call this before any other getInstance or after onDestroy.
     */
    public static BLEViewModel getInstance(Context context, String filePath) {
        if (bleViewModel == null) {
            synchronized (BLEViewModel.class) {
                if (bleViewModel == null)
                    bleViewModel = new BLEViewModel(context, filePath);
            }
        }
        return bleViewModel;
    }

    /**
     * Registers each model's callback so BLE, buffer and analysis events are routed here; the
     * analyser is initialised without a file.
     */
    private BLEViewModel(Context context) {
        dataBufferModel = new DataBufferModel();
        dataBufferModel.setIDataBufferModelCallBack(iDataBufferModelCallBack);
        bleModel = BLEModel.getInstance(context);
        bleModel.setIBLEModelCallBak(ibleModelCallBak);
        mebleAnalyse = new ECGAnalyseModel(context);
        mebleAnalyse.setIBLEAnalyseModelCallBack(ibleAnalyseModelCallBack);
        mebleAnalyse.ecgAnalyseModelInit();
        bleAnalyse = mebleAnalyse;
        ecgMode = IECGAnalyseModel.ECGMode.ECGModeSelf;
    }

    /**
     * Same wiring as the one-argument constructor, except the analyser is initialised with
     * filePath.
     */
    private BLEViewModel(Context context, String filePath) {
        dataBufferModel = new DataBufferModel();
        dataBufferModel.setIDataBufferModelCallBack(iDataBufferModelCallBack);
        bleModel = BLEModel.getInstance(context);
        bleModel.setIBLEModelCallBak(ibleModelCallBak);
        mebleAnalyse = new ECGAnalyseModel(context);
        mebleAnalyse.setIBLEAnalyseModelCallBack(ibleAnalyseModelCallBack);
        mebleAnalyse.ecgAnalyseModelInit(filePath);
        bleAnalyse = mebleAnalyse;
        ecgMode = IECGAnalyseModel.ECGMode.ECGModeSelf;
    }

    /**
     * Starts the BLE model with the target name and address, then the buffer; lifecycle calls
     * never reach the analyser except for the stop in onDestroy.
     */
    @Override
    public void onResume(String name, String addr) {
        if (bleModel != null)
            bleModel.onResume(name, addr);

        if (dataBufferModel != null)
            dataBufferModel.onResume(name, addr);
    }

    @Override
    public void onPause() {
        Log.i("ble", "<-------model----onPause---------->" + bleStatus);
        if (bleModel != null)
            bleModel.onPause();
        if (dataBufferModel != null)
            dataBufferModel.onPause();
    }

    /**
     * Stops analysis through both analyser fields, which the constructors set to one object.
     */
    @Override
    public void onDestroy() {
        if (bleModel != null)
            bleModel.onDestroy();
        if (dataBufferModel != null)
            dataBufferModel.onDestroy();
        if (bleAnalyse != null)
            bleAnalyse.ecgAnalyzeSdkStop();
        if (mebleAnalyse != null)
            mebleAnalyse.ecgAnalyzeSdkStop();
        // Callers still holding this instance keep using the torn-down models; only getInstance
        // gets a new one.
        bleViewModel = null;
    }

    @Override
    public void addBLEDeviceSupport(int type) {
        if (bleModel != null)
            bleModel.addBLEDeviceSupport(type);
    }


    /**
     * Until this is set, buffered display data, analysis results and device events are dropped,
     * and connectStatus changes only on disconnect.
     */
    @Override
    public void setIBLEViewModelCallBack(IBLEViewModelCallBack ibleViewModelCallBack) {
        bleViewModelCallBack = ibleViewModelCallBack;
    }


    /**
     * 第一级缓冲
     */
    private IDataBufferModelCallBack iDataBufferModelCallBack = new IDataBufferModelCallBack() {
        // End of the pipeline: each batch is shown first, then, outside ECGModeSelf, each value is
        // also fed to mebleAnalyse as smoothed input.
        @Override
        public void dataBufferModelCallBack(ArrayList<Integer> displays) {
            if (bleViewModelCallBack != null){
                bleViewModelCallBack.onECGDataArray(displays);
                if (ecgMode != IECGAnalyseModel.ECGMode.ECGModeSelf){
                    for (int data :displays ){
                        mebleAnalyse.ecgAnalyzeSmoothedInput(data);
                    }
                }
            }
        }
    };
    /**
     * 第二级设备连接
     */
    private IBLEModelCallBack ibleModelCallBak = new IBLEModelCallBack() {
        @Override
        public void bleModelCallBackBattery(String mac, String battery) {
            if (bleViewModelCallBack != null)
                bleViewModelCallBack.onDeviceBattery(mac, battery);
        }

        @Override
        public void bleModelCallBackTypeDouble(String mac, int type, double value) {
            if (bleViewModelCallBack != null)
                bleViewModelCallBack.onTypeDouble(mac, type, value);
        }

        @Override
        public void bleModelCallBackUpdateDevInfo(String mac, BleDeviceBean bleDeviceBean) {
            if (bleViewModelCallBack != null)
                bleViewModelCallBack.onDeviceInfo(mac, bleDeviceBean);
        }

        @Override
        public void bleModelCallBackFoundNotBoundDevice(String deviceFulltext, BluetoothDevice bluetoothDevice) {
            if (bleViewModelCallBack != null)
                bleViewModelCallBack.bleViewModelCallBackFoundNotBondDevice(deviceFulltext, bluetoothDevice);
        }


        // Walks the whole array, not the first len values, so if len is smaller than
        // ecgdatas.length the extra elements are still analysed.
        @Override
        public void bleModelCallBackECGHeart(String mac, int[] ecgdatas, int len) {
            // With no analyser the batch is discarded.
            if (bleAnalyse != null) {
                for (int data : ecgdatas) {
                    bleAnalyse.ecgAnalyseModelDataInput(data);
                    if (ecgMode != IECGAnalyseModel.ECGMode.ECGModeSelf){
                        mebleAnalyse.ecgAnalyseModelDataInput(data);
                    }
                }
            }
        }


        @Override
        public void bleModelCallBackConnect() {
            if (bleViewModelCallBack != null) {
                bleViewModelCallBack.onConnect();
                connectStatus = ConnectStatus.Connected;
            }
        }

        @Override
        public void bleModelCallBackDisconnect() {
            if (bleViewModelCallBack != null)
                bleViewModelCallBack.onDisconnect();
            // Set outside the null check, so status resets even with no view callback.
            connectStatus = ConnectStatus.Disconnected;
        }

        @Override
        public void onBLEDeviceFound() {
            if (bleViewModelCallBack != null) {
                bleViewModelCallBack.onBLEDeviceFound();
                connectStatus = ConnectStatus.Connecting;

            }
        }


    };
    /**
     * 第三级分析结果
     */
    private IBLEAnalyseModelCallBack ibleAnalyseModelCallBack = new IBLEAnalyseModelCallBack() {
        // Each processed sample enters the display buffer, which later hands back batches through
        // iDataBufferModelCallBack.
        @Override
        public void bleAnalyseModelCallBackData(IBLEAnalyseModel ibleAnalyseModel, int data) {


            if (dataBufferModel != null) {
                dataBufferModel.addData(data);
            }
        }

        // Passes bmp then br to onECGDataAnalysis in that order.
        @Override
        public void bleAnalyseModelCallBackDataAnalyse(IBLEAnalyseModel ibleAnalyseModel, int bmp, int br) {
            if (bleViewModelCallBack != null)
                bleViewModelCallBack.onECGDataAnalysis(bmp, br);
        }

        // Values bound for the external filter are truncated to int before reaching snbleAnalyse,
        // e.g. 12.7 becomes 12 and -12.7 becomes -12.
        @Override
        public void bleAnalyseModelCallBackThirdPartFilterInput(IBLEAnalyseModel ibleAnalyseModel, double data) {
            snbleAnalyse.ecgAnalyseModelDataInput((int)data);
        }

        // Returns externally smoothed values to bleAnalyse, completing the round trip begun by the
        // filter-input callback.
        @Override
        public void bleAnalyseModelCallBackSmoothData(IBLEAnalyseModel ibleAnalyseModel, double data) {
            bleAnalyse.thirdPartFilterOutput(data);
        }
    };

    @Override
    public void setHuaWeiInterval(int clock, int range) {
        bleModel.setHuaWeiInterval(clock, range);
    }

    @Override
    public void setMode(int mode) {
        // Indexes the enum by position, not code: mode 3 picks ECGModeNatural and sends 4 to the
        // SDK, and any mode outside 0..3 throws ArrayIndexOutOfBoundsException; the ecgMode field
        // is left unchanged.
        EcgAnalyzeSdk.getInstance().SetMode(IECGAnalyseModel.ECGMode.values()[mode].getValue());
    }

    /**
     * Resets through bleAnalyse, while start and stop below go through mebleAnalyse; both fields
     * hold the same object after construction.
     */
    @Override
    public void resetAnalyse(int algorithm) {
        if (bleAnalyse != null)
            bleAnalyse.resetAnalyse(algorithm);
    }

    @Override
    public void ecgAnalyzeSdkStart(String pbFile) {
        if (mebleAnalyse != null)
            mebleAnalyse.ecgAnalyzeSdkStart(pbFile);
    }

    @Override
    public void ecgAnalyzeSdkStop() {
        if (mebleAnalyse != null)
            mebleAnalyse.ecgAnalyzeSdkStop();
    }

    /**
     * From here on each method forwards to mebleAnalyse without a null check and returns its
     * result unchanged.
     */
    @Override
    public void ecgAnalyzeSdkCheckMakeReportFile() {
        mebleAnalyse.ecgAnalyzeSdkCheckMakeReportFile();
    }

    @Override
    public String ecgAnalyzeSdkCheckMakeReportFileEx() {
        return mebleAnalyse.ecgAnalyzeSdkCheckMakeReportFileEx();
    }

    @Override
    public String ecgSympEngine(String syps) {
        return mebleAnalyse.ecgSympEngine(syps);
    }

    @Override
    public int getUnitsFromMillimeterX(int sampleRate, String mm) {
        return mebleAnalyse.getUnitsFromMillimeterX(sampleRate, mm);
    }

    @Override
    public int getUnitsFromMillimeterY(int voltInmV, String mm) {
        return mebleAnalyse.getUnitsFromMillimeterY(voltInmV, mm);

    }

    @Override
    public void ecgAnalyzeSdkPackReportFile(String pb) {
        mebleAnalyse.ecgAnalyzeSdkPackReportFile(pb);
    }

    @Override
    public int ecgAnalyzeSdkGetEcgDataLength(String pb) {
        return mebleAnalyse.ecgAnalyzeSdkGetEcgDataLength(pb);

    }

    @Override
    public void ecgAnalyzeSdkGetEcgDataFromFile(String pb, int start, int len, int[] ecg, int[] ecgSymbol) {
        mebleAnalyse.ecgAnalyzeSdkGetEcgDataFromFile(pb, start, len, ecg, ecgSymbol);
    }

    @Override
    public void ecgAnalyzeSdkUnPackReportFile(String pb) {
        mebleAnalyse.ecgAnalyzeSdkUnPackReportFile(pb);

    }

    @Override
    public int GetAiNeuralNetWorkVersion() {
        return mebleAnalyse.GetAiNeuralNetWorkVersion();

    }

    @Override
    public int GetAiNeuralNetWorkPBVersion() {
        return mebleAnalyse.GetAiNeuralNetWorkPBVersion();

    }

    @Override
    public String GetCurrHeartPrintDeepId(String ecg) {
        return mebleAnalyse.GetCurrHeartPrintDeepId(ecg);
    }

    @Override
    public int GetMatchedHeartPrintDeepIdIndex(String[] protecteds, String[] deepId, String name) {
        return mebleAnalyse.GetMatchedHeartPrintDeepIdIndex(protecteds, deepId, name);

    }
}
