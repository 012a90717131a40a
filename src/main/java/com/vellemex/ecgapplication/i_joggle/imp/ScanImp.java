/*
 * Scans for BLE devices whose advertised name contains one of the given strings, and reports the
 * first match to BindDeviceScanCallBack. init stores the callback. Each startScan checks the
 * adapter, stops any earlier scan, resets the match state, then starts either the legacy
 * LeScanCallback (below API 21) or a BluetoothLeScanner scan (API 21 and up), and arms a timeout
 * on the main looper. A match goes through scanedDevice and the timeout through the handler; both
 * stop the scan before calling back. Callers get the instance as a ProxyUtils proxy.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.ScanItf;
import com.vellemex.ecgapplication.utils.LogUtils;

import java.util.List;

public class ScanImp implements ScanItf {

    /**
     * ScanResult receives the matched device. scanTimeout is raised by the timer and also at once
     * when no BluetoothLeScanner is available at start.
     */
    public interface BindDeviceScanCallBack {
        void bleNotOpen();

        void bluetoothError();

        void ScanResult(BluetoothDevice bluetoothDevice);

        void scanTimeout();
    }

    public static ScanItf scanLayaItf;

    private String TAG = "ScanLayaImp============";
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The legacy callback is created eagerly and the API 21 one lazily. Each must stay the same
     * instance, because stopping a scan takes the callback object that started it.
     */
    private MyLeScanCallback myLeScanCallBack = new MyLeScanCallback();
    private MyScanCallback myScanCallBack;
    private ScanSettings scanSettings;
    private BindDeviceScanCallBack callBack;
    private String[] macNames;
    /**
     * Reset by each startScan and set on the first name match, so further results from the same
     * scan are ignored.
     */
    private boolean isFoundDevice = false;
    private String macName;
    private final int MSG_SCAN_TIMEOUT = 1;
    /**
     * In milliseconds, defaulting to 30 * 1000 = 30000. The value is read when a scan starts, so a
     * change affects only later scans.
     */
    private int scanTimeout = 30 * 1000;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread whichever thread started the
     * scan. It stops the scan before telling the caller.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCAN_TIMEOUT://---------------扫描超时
                    LogUtils.i(TAG, "MSG_SCAN_TIMEOUT==============");
                    stopScan();
                    callBack.scanTimeout();
                    break;
            }
        }
    };

    /**
     * Same double-checked creation as the other imp classes; the returned object is the ProxyUtils
     * proxy.
     */
    public static ScanItf getInstance() {
        if (scanLayaItf == null) {
            synchronized (ScanImp.class) {
                if (scanLayaItf == null) {
                    scanLayaItf = (ScanItf) ProxyUtils.getProxy(new ScanImp(), true);
                }
            }
        }
        return scanLayaItf;
    }

    /**
     * callBack must be set before any startScan or stopScan, since their failure paths call it
     * without a null check.
     */
    @Override
    public void init(Context context, BindDeviceScanCallBack callBack) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.callBack = callBack;
    }

    @Override
    public void startScan(String macName) {
        Log.i(TAG, "startScan=========" + macName);
        // The adapter is fetched again on every start; stopScan skips the scanner calls while
        // this field is null.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            Log.i(TAG, "---------bluetoothError()");
            callBack.bluetoothError();
            return;
        }
        //蓝牙未打开
        if (!mBluetoothAdapter.isEnabled()) {
            callBack.bleNotOpen();
            Log.i(TAG, "---------ble not open");
            return;
        }
        // Stopping first unregisters a scan left running by an earlier call and drops its pending
        // timeout, so only the new scan's callback stays active.
        stopScan();
        this.macName = macName;
        // A single name is wrapped in a one-element array so both overloads share the same
        // matching loops.
        this.macNames = new String[]{macName};
        isFoundDevice = false;

        // Branches on platform level: below API 21 only the adapter's startLeScan exists, and from
        // 21 the BluetoothLeScanner is used with low-latency settings and no filter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.i(TAG, "---------startLeScan:Build.VERSION.SDK_INT < 21:");
            mBluetoothAdapter.startLeScan(myLeScanCallBack);
        } else {
            Log.i(TAG, "---------startLeScan:Build.VERSION.SDK_INT >= 21:");
            scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            if (myScanCallBack == null) {
                myScanCallBack = new MyScanCallback();
            }
            BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            // getBluetoothLeScanner returns null when the adapter is not on. That case is reported
            // straight away as scanTimeout.
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.startScan(null, scanSettings, myScanCallBack);
            } else {
                callBack.scanTimeout();
            }
        }

        // Removing before sending leaves one pending timeout, counted from the latest start.
        handler.removeMessages(MSG_SCAN_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, scanTimeout);

        Log.i(TAG, "-----------------------------------");
        Log.i(TAG, "start scan");
    }

    /**
     * Follows the same flow as the single-name version, but stores the given array as is and
     * leaves macName unchanged. The array must be non-null. An empty array passes the checks but
     * can never match, so only the timeout ends that scan.
     */
    @Override
    public void startScan(String[] macName) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Log.i(TAG, "startScan=========" + macName.length);

        if (mBluetoothAdapter == null) {
            Log.i(TAG, "---------bluetoothError()");
            callBack.bluetoothError();
            return;
        }
        //蓝牙未打开
        if (!mBluetoothAdapter.isEnabled()) {
            callBack.bleNotOpen();
            Log.i(TAG, "---------ble not open");
            return;
        }
        stopScan();
        this.macNames = macName;
        isFoundDevice = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.i(TAG, "---------startLeScan:Build.VERSION.SDK_INT < 21:");
            mBluetoothAdapter.startLeScan(myLeScanCallBack);
        } else {
            Log.i(TAG, "---------startLeScan:Build.VERSION.SDK_INT >= 21:");
            scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            if (myScanCallBack == null) {
                myScanCallBack = new MyScanCallback();
            }
            BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.startScan(null, scanSettings, myScanCallBack);
            } else {
                callBack.scanTimeout();
            }
        }

        handler.removeMessages(MSG_SCAN_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, scanTimeout);

        Log.i(TAG, "-----------------------------------");
        Log.i(TAG, "start scan");
    }

    /**
     * Cancels the timeout and stops scanning before reporting. A new startScan made from inside
     * ScanResult is therefore not undone by this stop.
     */
    private void scanedDevice(BluetoothDevice bluetoothDevice) {
        handler.removeMessages(MSG_SCAN_TIMEOUT);
        stopScan();
        callBack.ScanResult(bluetoothDevice);
    }

    /**
     * Synchronized on this instance because it is reached from the timeout handler, the scan
     * callbacks and callers. It does nothing when the adapter is missing or off, and reports
     * bluetoothError when the API 21 scanner is unavailable.
     */
    @Override
    public synchronized void stopScan() {
        Log.i(TAG, "stopScan==========");
        handler.removeMessages(MSG_SCAN_TIMEOUT);
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mBluetoothAdapter.stopLeScan(myLeScanCallBack);
            } else {
                if (myScanCallBack == null) {
                    myScanCallBack = new MyScanCallback();
                }
                BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.stopScan(myScanCallBack);
                } else {
                    callBack.bluetoothError();
                }
            }
        }
    }

    @Override
    public void setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    /**
     * Matches by substring of the device name. With macNames {"ABC"}, a device named "ABC-123"
     * matches, while a null or empty name never does. The loop breaks after the first matching
     * entry.
     */
    private class MyLeScanCallback implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(BluetoothDevice device_horizontal, int rssi, byte[] bytes) {

            if (device_horizontal == null) {
                Log.i(TAG, "---------device_horizontal == null-------");
                return;
            }
            String name = device_horizontal.getName();
            if (!isFoundDevice && null != macNames && macNames.length >= 1 && !TextUtils.isEmpty(name)) {
                for (int i = 0; i < macNames.length; i++) {
                    if (name.contains(macNames[i])) {
                        isFoundDevice = true;
                        scanedDevice(device_horizontal);
                        break;
                    }
                }

            }

            Log.i(TAG, "---------MyLeScanCallback---------::onLeScan:" + device_horizontal.getAddress() + ",name:" + device_horizontal.getName()
                    + ",rssi:" + rssi);
        }
    }

    /**
     * Uses the same name rule as the legacy callback, but returns right after the first match. It
     * is only instantiated on the API 21 branches.
     */
    @SuppressLint("NewApi")
    private class MyScanCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (result != null) {
                String name = result.getDevice().getName();
                Log.i(TAG, "---------MyScanCallback---------::onScan:" + result.getDevice().getAddress()
                        + ",name:" + name + ",rssi:" + result.getRssi() + ",scanRecord:" + (result.getScanRecord() == null ? null : result.getScanRecord().getBytes()));

                if (!isFoundDevice && null != macNames && macNames.length >= 1 && !TextUtils.isEmpty(name)) {
                    for (int i = 0; i < macNames.length; i++) {
                        if (name.contains(macNames[i])) {
                            isFoundDevice = true;
                            scanedDevice(result.getDevice());
                            return;
                        }
                    }
                }

            } else {
                Log.i(TAG, "---------result == null-------");
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.i(TAG, "===============onScanFailed============" + errorCode);
            // Only registration failure is reported, as bluetoothError with the timeout cancelled.
            // Other failure codes are only logged, and the pending timeout later reports
            // scanTimeout.
            if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                callBack.bluetoothError();
                handler.removeMessages(MSG_SCAN_TIMEOUT);
                stopScan();
                Log.i(TAG, "---------bluetoothError()");
            }
        }

        /**
         * Batched results go only to the base class and are never matched by name.
         */
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }
    }
}
