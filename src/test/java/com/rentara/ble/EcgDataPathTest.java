/*
 * Runs the ECG measurement end to end under Robolectric. The view model connects to the recorder
 * exposed by StandInDevices, and the callback fields collect what reaches the screen. Advancing
 * the paused main looper's clock lets connecting, streaming and analysis progress. The tests check
 * three things: samples and heart rate on the chart and in the saved report; the lead value and
 * the disconnect; and connecting once a recorder that was off appears. tearDown ends the view
 * model session and resets StandInDevices between tests.
 */
package com.rentara.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.rentara.ble.protocol.IBLEViewModel;
import com.rentara.ble.protocol.IBLEViewModelCallBack;
import com.rentara.ble.viewmodel.BLEViewModel;
import com.telrerex.blelibrary.bean.BleDeviceBean;
import com.telrerex.ecgsdklib.EcgAnalyzeSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.EcgRecorderStandIn;
import standin.StandInDevices;

/**
 * The ECG path as CheckFragment drives it: BLEViewModel -> BLEModel -> BLEManager/BLEOperationImp
 * over GATT to the stand-in recorder, ble_lib decoding, ECGAnalyseModel -> ecg_sdk -> DataBufferModel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcgDataPathTest {
    /**
     * Sample batches from onECGDataArray, appended in arrival order, so index i is the i-th sample
     * shown.
     */
    private final List<Integer> chart = new ArrayList<>();
    /**
     * Each {index, value} pair from onECGDataAnalysis; the heart-rate check reads the pairs whose
     * index is 0.
     */
    private final List<int[]> analysis = new ArrayList<>();
    /**
     * Only values reported through onTypeDouble with type 1; the tests compare the first one with
     * the lead set on the recorder.
     */
    private final List<Double> leads = new ArrayList<>();
    /**
     * Set by onConnect and cleared by onDisconnect; JUnit makes a new instance per test, so it
     * starts false.
     */
    private boolean connected;
    private BleDeviceBean deviceInfo;
    private IBLEViewModel viewModel;

    private final IBLEViewModelCallBack callBack = new IBLEViewModelCallBack() {
        @Override public void onBLEDeviceFound() { }
        @Override public void onECGData(int data) { }
        @Override public void onECGDataArray(ArrayList<Integer> ecgdata) { chart.addAll(ecgdata); }
        @Override public void onECGDataAnalysis(int index, int value) { analysis.add(new int[]{index, value}); }
        @Override public void onConnect() { connected = true; }
        @Override public void onDisconnect() { connected = false; }
        @Override public void onDeviceBattery(String mac, String battery) { }
        @Override public void onDeviceInfo(String mac, BleDeviceBean bean) { deviceInfo = bean; }
        @Override public void bleViewModelCallBackFoundNotBondDevice(String mac, BluetoothDevice device) { }
        @Override public void onTypeDouble(String mac, int type, double value) { if (type == 1) leads.add(value); }
    };

    @After
    public void tearDown() {
        if (viewModel != null)
            viewModel.onDestroy();
        StandInDevices.reset();
    }

    /**
     * Switches the "ecg" device on before connecting, so the recorder is present from the first
     * attempt.
     */
    private EcgRecorderStandIn startSession(File dir) {
        StandInDevices.on("ecg");
        return resume(dir);
    }

    /**
     * Connects without switching any device on; recorderOutOfRangeConnectsWhenItComesBack calls it
     * directly so the session starts with no recorder.
     */
    private EcgRecorderStandIn resume(File dir) {
        // The view model comes from getInstance, not a constructor, so tearDown's onDestroy is
        // what ends its session between tests.
        viewModel = BLEViewModel.getInstance(RuntimeEnvironment.getApplication());
        viewModel.addBLEDeviceSupport(0);
        viewModel.setIBLEViewModelCallBack(callBack);
        viewModel.ecgAnalyzeSdkStart(new File(dir, "ecg/1700000000000").getPath());
        // CheckFragment passes (address, name)
        viewModel.onResume(StandInDevices.ECG_ADDRESS, "rentara ecg2");
        return StandInDevices.ecg();
    }

    @Test
    public void measurementFillsChartAndHeartRateComesFromTheSignal() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        EcgRecorderStandIn recorder = startSession(dir);
        // 75 is the value both the live analysis and the saved report are compared with, within
        // ±1.
        recorder.setHeartRate(75);
        // Runs the main looper's tasks due within eight seconds of virtual time; connecting, the
        // device info read and the streaming all happen inside it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        assertTrue(connected);
        assertEquals("Z3518A", deviceInfo.getDevmode());
        assertEquals("215", deviceInfo.getDevfwver());
        // More than 5 * 512 = 2560 samples must have reached the chart.
        assertTrue("chart samples " + chart.size(), chart.size() > 5 * 512);
        // the chart shows the recorder's own samples, in order
        for (int i = 0; i < 1000; i++)
            assertEquals(recorder.sampleAt(i), (int) chart.get(i));
        // Stays -1 if no index-0 pair arrived, which fails the check; otherwise the last such
        // value counts.
        int heartRate = -1;
        for (int[] a : analysis)
            if (a[0] == 0) heartRate = a[1];
        assertTrue("heart rate " + heartRate, Math.abs(heartRate - 75) <= 1);
        // No lead was set on the recorder in this test, so the first lead report must be 0; an
        // empty list throws instead.
        assertEquals(0.0, leads.get(0), 0);

        String report = viewModel.ecgAnalyzeSdkCheckMakeReportFileEx();
        // The report file must exceed 5 * 512 * 4 = 10240 bytes.
        assertTrue(new File(report).length() > 5 * 512 * 4);
        // ecgSympEngine answers with JSON whose ecgval object holds hrmean as a string, hence the
        // parseInt.
        JSONObject ecgval = new JSONObject(viewModel.ecgSympEngine(report)).getJSONObject("ecgval");
        assertTrue(Math.abs(Integer.parseInt(ecgval.getString("hrmean")) - 75) <= 1);
        // the report screen analyses the saved record again
        JSONObject abc = new JSONObject(EcgAnalyzeSdk.getInstance().EcgSynAnalyzeAbc(report, 40, 1, 70, 175, 0, 0, 0, 0));
        assertTrue(Math.abs(Integer.parseInt(abc.getString("hrmean")) - 75) <= 1);
        // Integer division runs left to right: with 3072 chart samples, 3072 * 75 = 230400, / 60 =
        // 3840, / 512 = 7, minus 1 requires at least 6 beats.
        assertTrue(Integer.parseInt(abc.getString("beatnumbers")) >= chart.size() * 75 / 60 / 512 - 1);
    }

    @Test
    public void leadCableIsReportedAndRecorderOutOfRangeDisconnects() {
        EcgRecorderStandIn recorder = startSession(RuntimeEnvironment.getApplication().getFilesDir());
        recorder.setLead(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The first lead report follows the setLead(1) made before the looper ran.
        assertEquals(1.0, leads.get(0), 0);

        // Switching the device off while connected must surface as onDisconnect within one second
        // of looper time.
        StandInDevices.off("ecg");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(connected);
    }

    @Test
    public void recorderOutOfRangeConnectsWhenItComesBack() {
        // Enables the shadowed default Bluetooth adapter before the view model starts trying to
        // connect.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        resume(RuntimeEnvironment.getApplication().getFilesDir());
        // the app keeps alternating direct connects to the bound address and scans
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        // After 45 seconds with the recorder off, no connection may have formed.
        assertFalse(connected);

        // The recorder appears only now; within four seconds the retries must connect and deliver
        // samples.
        StandInDevices.on("ecg");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(connected);
        assertFalse(chart.isEmpty());
    }
}
