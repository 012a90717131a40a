/*
 * Drives a Bluetooth LE blood-pressure meter. It finds or reconnects to the bound device, enables
 * notifications, starts and stops a measurement with two command writes, and turns notified frames
 * into a NIBPResultBean for a BPCallback. The public methods and the scan and GATT callbacks share
 * the flag fields below and coordinate through one Handler, whose numbered messages act as
 * timeouts, retries and delayed deliveries. initMainActivity must run before scanning or
 * connecting, because bpCallback and the adapter are used without null checks. After connect(),
 * attempts alternate between a direct connection to the stored MAC address and a name-matching
 * scan, each given 15 seconds, until a link comes up or a scan finds the device.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.NIBPResultBean;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.BPCallback;
import com.vellemex.ecgapplication.i_joggle.joggle.NIBPDetectItf;
import com.vellemex.ecgapplication.ui.fragment.nibp.BloodPresureConstant;
import com.vellemex.ecgapplication.utils.StringUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

/**
 * 血压计检测模块接口实现类
 *
 */
public class NIBPDetectImp implements NIBPDetectItf {

    private String TAG = "NIBPDetectImp===";
    private BPCallback bpCallback;
    private Context context;

    private BluetoothManager bluetoothManager;// 蓝牙设配管理器
    private BluetoothAdapter bluetoothAdapter;// 蓝牙操作适配器
    private MyLeScanCallback myLeScanCallBack = new MyLeScanCallback();// 蓝牙搜索回调内部类
    private MyScanCallback myScanCallBack;// 蓝牙搜索回调内部类
    /**
     * Device to connect to. A scan match sets it, and isInitConnect rebuilds it from the bound MAC
     * address; an empty address leaves the earlier value in place.
     */
    private BluetoothDevice ymeDevice;// 忆明智血压计对象
    private MyBluetoothGattCallBack myBluetoothGattCallBack = new MyBluetoothGattCallBack();// 蓝牙连接回调
    /**
     * Current GATT client returned by connectGatt. Command writes reuse it and closeConect closes
     * it, but it is not set back to null afterwards.
     */
    private BluetoothGatt gatt;
    private ScanSettings scanSettings;// 扫描设置
    /**
     * Holds the ProxyUtils wrapper built by getInstance, not the bare instance.
     */
    public static NIBPDetectItf bloodPresureDetectiveItf;// 当前类的单例对象
    /**
     * True only once onDescriptorWrite has completed notification setup; cleared on every close or
     * disconnect. startDetect does nothing while it is false.
     */
    private boolean isConnect = false;
    /**
     * True while the link is being closed on purpose, so a disconnect callback neither reports nor
     * schedules a reconnect; isInitConnect clears it at each attempt.
     */
    private boolean isClose = false;
    /**
     * Set when command A's write is confirmed and cleared when a result frame arrives; it decides
     * whether a confirmed command B means start or stop.
     */
    private boolean isDetecting = false;
    private boolean isReconnect = true;
    private boolean isDisconnect = false;
    /**
     * 0 makes the next attempt connect directly to the bound MAC, 1 makes it scan; handler
     * messages 0 and 1 switch it, and stopScan and a successful connection reset it to 0.
     */
    private int CONNECTMODE = 0;
    /**
     * Set after the first name match so later scan callbacks are ignored until startScan clears
     * it.
     */
    private boolean isStopScan = false;

    /**
     * Single timer source for the class: messages 0 and 1 end a 15 s direct-connect or scan
     * attempt, 2 starts the next attempt, 102 is a 3 s guard on each write, 104 sends command A,
     * and 105 and 112 deliver a detection result.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The direct connection did not finish within 15 s. notToConnect closes it
                    // without a disconnect report, then scanning is chosen and retried after 1.2
                    // s; removing message 2 first keeps only one retry pending.
                    notToConnect();
                    CONNECTMODE = 1;
                    removeMessages(2);
                    sendEmptyMessageDelayed(2, 1200);
                    break;
                case 1:
                    // The scan window ran out without a match, so scanning stops and the next
                    // attempt, 1.2 s later, connects directly again.
                    stopScan();
                    CONNECTMODE = 0;
                    removeMessages(2);
                    sendEmptyMessageDelayed(2, 1200);
                    break;
                case 2:
                    isInitConnect(false);
                    break;
                case 240:
                    Log.i(TAG, "handleMessage=======" + "MSG_BLE_ERROR");
                    break;
                case 102:
                    // A write got no confirmation within 3 s: the reconnect timers are cancelled,
                    // the link is closed without a disconnect report and the listener gets a
                    // timeout.
                    handler.removeMessages(0);
                    handler.removeMessages(1);
                    notToConnect();
                    bpCallback.detectTimeout();
                    break;
                case 104:
                    Log.i(TAG, "MSG_COMMAND_A---");
                    // Sends command A on the characteristic passed in msg.obj, which is the one
                    // whose command B write was just confirmed.
                    BluetoothGattCharacteristic gattCharacteristic = (BluetoothGattCharacteristic) msg.obj;
                    if (gattCharacteristic != null) {
                        gattCharacteristic.setValue(BloodPresureConstant.valueA);
                        boolean writeA = gatt.writeCharacteristic(gattCharacteristic);
                        Log.i(TAG, "onCharacteristicWrite--- writeA =========" + writeA);
                    }
                    handler.removeMessages(102);
                    // Re-arms the 3 s guard; confirmation of command A in onCharacteristicWrite
                    // removes it again.
                    handler.sendEmptyMessageDelayed(102, 3000);
                    break;
                case 105:
                    if (bpCallback != null) {
                        // Message 105 carries no data, so the listener receives null.
                        bpCallback.detectOver(null);
                    }
                    break;
                case 112:
                    if (bpCallback != null) {
                        bpCallback.detectOver((NIBPResultBean) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * 获取当前类的单例对象
     */
    public static NIBPDetectItf getInstance() {
        // Double-checked locking creates at most one instance and returns the ProxyUtils wrapper
        // around it.
        if (bloodPresureDetectiveItf == null) {
            synchronized (NIBPDetectImp.class) {
                if (bloodPresureDetectiveItf == null) {
                    bloodPresureDetectiveItf = (NIBPDetectItf) ProxyUtils.getProxy(new NIBPDetectImp(), true);
                }
            }
        }
        return bloodPresureDetectiveItf;
    }

    @Override
    public void initMainActivity(Context context, BPCallback bpCallback) {

        this.context = context;
        this.bpCallback = bpCallback;
        // Only stores the context, listener and adapter; no scan or connection starts here.
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    @Override
    public void startScan() {

        Log.i(TAG, "startScan=========");
        // Stopping first means a repeated call does not leave an earlier scan running; stopScan
        // also resets CONNECTMODE to 0.
        stopScan();
        if (bluetoothManager == null || bluetoothAdapter == null) {
            Log.i(TAG, "---------bluetoothError()");
            bpCallback.scanFaild();
            return;
        } else if (!bluetoothAdapter.isEnabled()) {
            // With Bluetooth off both attempt timers are cancelled, which ends the reconnect
            // cycle.
            handler.removeMessages(1);
            handler.removeMessages(0);
            bpCallback.bleNotOpen();
        } else {
            // Cleared so the scan callbacks accept the next name match.
            isStopScan = false;
            if (Build.VERSION.SDK_INT < 21) {
                Log.i(TAG, "---------startLeScan:Build.VERSION.SDK_INT < 21:");
                bluetoothAdapter.startLeScan(myLeScanCallBack);
            } else {
                Log.i(TAG, "---------startLeScan:Build.VERSION.SDK_INT >= 21:");
                // No scan filter is passed; devices are matched by name in the callbacks.
                scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build();
                if (myScanCallBack == null) {
                    myScanCallBack = new MyScanCallback();
                }
                BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.startScan(null, scanSettings, myScanCallBack);
                } else {
                    // Message 240 only logs, so a missing scanner leaves no scan running and
                    // reports nothing to the listener.
                    handler.sendEmptyMessage(240);
                }
            }
            Log.i(TAG, "-----------------------------------");
            Log.i(TAG, "start scan");
        }
    }

    /**
     * The first name match ends the scan. isStopScan blocks further matches, removing message 1
     * keeps the scan timeout from switching back to direct connect, and the listener receives the
     * device; no connection is started here.
     */
    private void scanedDevice(BluetoothDevice ymeDevice) {
        this.ymeDevice = ymeDevice;
        stopScan();
        isStopScan = true;
        handler.removeMessages(1);
        bpCallback.scanResult(this.ymeDevice);
    }

    @Override
    public synchronized void stopScan() {

        Log.i(TAG, "stopScan==========");
        CONNECTMODE = 0;
        // Stops only when the adapter is enabled; otherwise it just logs.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT < 21) {
                bluetoothAdapter.stopLeScan(myLeScanCallBack);
            } else {
                // Created here too, so on API 21 and later stopScan passes the same instance that
                // startScan registered.
                if (myScanCallBack == null) {
                    myScanCallBack = new MyScanCallback();
                }
                BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.stopScan(myScanCallBack);
                } else {
                    handler.sendEmptyMessage(240);
                }
            }
        } else {
            Log.e(TAG, "mBluetoothAdapter is null!! dont crash!!!!!");
        }
    }

    @Override
    public void connect() {

        // Cancels a pending retry so that this explicit attempt is the only one in flight.
        handler.removeMessages(2);
        isInitConnect(true);
    }

    /**
     * Makes one attempt in the current CONNECTMODE and arms a 15 s timer (message 0 or 1) that
     * switches to the other mode. Clearing isClose lets later unexpected disconnects trigger
     * reconnects again.
     */
    private void isInitConnect(boolean isInit) {

        isClose = false;
        Log.i(TAG, "isNeverConnect=========" + CONNECTMODE);

        if (bluetoothAdapter == null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            bpCallback.bleDisabled();
            return;
        } else {
            if (bluetoothAdapter.isEnabled()) {
                if (CONNECTMODE == 0) {
                    // Only the device bound with type "40000" is used. If none is bound, nothing
                    // is attempted and no timer is armed, so the cycle stops.
                    BleDeviceBean bloodPreHDinfo = BindDeviceImp.getInstance().getBindDeviceWithType("40000");
                    if (bloodPreHDinfo != null) {
                        String macaddr = bloodPreHDinfo.getMacaddr();
                        if (!TextUtils.isEmpty(macaddr)) {
                            ymeDevice = bluetoothAdapter.getRemoteDevice(macaddr);
                        }
                        if (ymeDevice != null) {
                            // autoConnect is false: a single direct attempt, whose outcome arrives
                            // in onConnectionStateChange.
                            gatt = ymeDevice.connectGatt(context, false, myBluetoothGattCallBack);
                        }
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 15 * 1000);
                    }
                } else if (CONNECTMODE == 1) {
                    // startScan itself resets CONNECTMODE to 0, so the message 1 timeout below
                    // returns to direct connect either way.
                    startScan();
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 15 * 1000);
                }
            } else {
                handler.removeMessages(0);
                handler.removeMessages(1);
                bpCallback.bleNotOpen();
                return;
            }
        }
    }

    /**
     * Acts only when connected. Clearing isDetecting makes the confirmation of command B count as
     * a start, which then sends command A after 300 ms through message 104.
     */
    @Override
    public void startDetect() {

        Log.i(TAG, "startDetect=========");
        if (gatt != null) {
            if (isConnect) {
                isDetecting = false;
                sendCommandB();
            } else {
                Log.i(TAG, "--------------start()---------------------not isNeverConnect Detective");
            }
        }
    }

    @Override
    public void stopDetect(boolean isBackPressed) {

        Log.i(TAG, "stopDetect=========");
        // Drops pending result deliveries and retries first. During a measurement command B is
        // sent again, and its confirmation, with isDetecting true, reports detectStop; otherwise
        // the link is closed.
        handler.removeMessages(112);
        handler.removeMessages(105);
        handler.removeMessages(2);
        if (gatt != null) {
            if (isDetecting) {
                sendCommandB();
            } else {
                disconnect(false);
                Log.i(TAG, "------------stop-----------------------not start");
            }
        }
    }

    /**
     * Turns on local delivery of notifications for the YME characteristic; the device side is
     * enabled separately by the descriptor write in onServicesDiscovered.
     */
    private void setNotification(BluetoothGatt gatt, boolean isNotification) {
        if (gatt != null) {
            BluetoothGattCharacteristic ymeCharacteristic = getYMECharacteristic();
            if (ymeCharacteristic != null) {
                boolean isSetOK = gatt.setCharacteristicNotification(ymeCharacteristic, isNotification);
                Log.i(TAG, "setNotification:" + isSetOK);
            }
        }
    }

    @Override
    public void setIsReconnect(boolean isReconnect) {
        this.isReconnect = isReconnect;
    }

    @Override
    public void setIsDisconnect(boolean isDisconnect) {
        this.isDisconnect = isDisconnect;
    }

    @Override
    public boolean getIsConnect() {
        return isConnect;
    }

    /**
     * Reads the gatt field, so services must already be discovered; returns null when the service
     * or the characteristic is absent.
     */
    private BluetoothGattCharacteristic getYMECharacteristic() {
        UUID writeChara = UUID.fromString(BloodPresureConstant.YME_BLOODPRESURE_UUID);
        BluetoothGattService ymeSercice = gatt.getService(UUID.fromString(BloodPresureConstant.YMETECH_SERVER));
        BluetoothGattCharacteristic ymeCharacteristic = null;
        if (ymeSercice != null) {
            ymeCharacteristic = ymeSercice.getCharacteristic(writeChara);
        }
        return ymeCharacteristic;
    }

    @Override
    public void disconnect(boolean isBackPressed) {

        Log.i(TAG, "disconnect=========");
        // Goes through closeConect with isClose unchanged, so a link that was ready and not
        // already closing is reported to the listener as disconnected.
        closeConect(gatt);
    }

    @Override
    public void removeMessages() {

        // Removes every pending message, including the reconnect timers and queued result
        // deliveries.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Writes valueB to the YME_BLOODPRESURE_UUID2 characteristic and arms guard 102. The guard is
     * armed whenever the service exists, even if the characteristic is missing, so that case ends
     * in detectTimeout.
     */
    private void sendCommandB() {

        Log.i(TAG, "sendCommandB=========");
        if (gatt != null) {

            BluetoothGattService gattByInfall_service = gatt
                    .getService(UUID.fromString(BloodPresureConstant.YMETECH_SERVER));
            if (gattByInfall_service != null) {
                BluetoothGattCharacteristic gattCharacteristic = gattByInfall_service
                        .getCharacteristic(UUID.fromString(BloodPresureConstant.YME_BLOODPRESURE_UUID2));
                if (gattCharacteristic != null) {
                    Log.i(TAG, "sendCommandB=========" + System.currentTimeMillis());
                    gattCharacteristic.setValue(BloodPresureConstant.valueB);
                    gatt.writeCharacteristic(gattCharacteristic);
                }
                handler.removeMessages(102);
                handler.sendEmptyMessageDelayed(102, 3000);
            }
        }
    }

    /**
     * Setting isClose first makes closeConect skip the disconnect report and makes the resulting
     * disconnect callback skip scheduling a reconnect.
     */
    private void notToConnect() {

        isClose = true;
        closeConect(gatt);
    }

    /**
     * Reports a disconnect only when the close was not already intended and the link was ready. It
     * then marks the link closed, disconnects, refreshes the cache, closes the client and clears
     * isConnect; a null gatt stops after setting isClose.
     */
    private void closeConect(BluetoothGatt gatt) {

        if (isClose) {

        } else {
            if (isConnect && bpCallback != null) {
                bpCallback.disconnect();
            }
        }
        isClose = true;
        if (gatt == null) {
            return;
        }
        gatt.disconnect();
        this.refreshDeviceCache(gatt);
        try {
            // Pauses the calling thread for 200 ms between disconnect and close; an interrupt is
            // only printed and close still runs.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        gatt.close();
        isConnect = false;
    }

    /**
     * Calls the non-public BluetoothGatt method named refresh by reflection and returns its
     * result; any failure, including the method not existing, is logged and yields false.
     */
    private boolean refreshDeviceCache(BluetoothGatt gatt) {

        try {
            BluetoothGatt localBluetoothGatt = gatt;
            Method localMethod = BluetoothGatt.class.getMethod("refresh");
            if (localMethod != null) {
                boolean bool = ((Boolean) localMethod.invoke(localBluetoothGatt)).booleanValue();
                Log.i("BLEManagerble", "Refreshing result: " + bool);
                return bool;
            }
        } catch (Exception localException) {
            Log.e("BLEManagerble", "An exception occured while refreshing device", localException);
        }
        return false;
    }

    /**
     * Returns an array as long as the frame, with heart rate, systolic and diastolic values, the
     * order the caller reads them in, at indices 0 to 2 and zeros elsewhere. Frames shorter than 6
     * bytes give all zeros. Example: a 12-byte frame with bytes 8, 9 and 10 equal to 72, -126 and
     * 80 gives [72, 130, 80, 0, ...].
     */
    public int[] getNIBPResult(byte[] state) {
        int length = state.length;
        int[] result = new int[length];
        int start = 2;
        int end;
        if (length >= 6) {
            // A 12-byte frame carries the values at bytes 8..10, a short one at bytes 2..4; both
            // land in result[0..2].
            if (length == 12) {
                start = 6;
                end = 9;
            } else {
                start = 0;
                end = 3;
            }

            for (int i = start; i < end; i++) {
                result[i - start] = state[i + 2];
                // 将有符号字节转换为无符号值（如 -52+256=204）
                if (result[i - start] < 0) result[i - start] += 256;
            }
        }

        return result;
    }

    /**
     * 蓝牙扫描回调接口实现类(该接口在5.0以下默认使用)
     *
     *
     */
    private class MyLeScanCallback implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(BluetoothDevice device_horizontal, int rssi, byte[] scanRecord_ble) {

            // Matches only devices whose advertised name equals YME_NAME exactly; unnamed devices
            // are skipped.
            if (device_horizontal == null) {
                Log.i(TAG, "---------device_horizontal == null-------");
                return;
            } else {
                if (!isStopScan && !TextUtils.isEmpty(device_horizontal.getName())
                        && BloodPresureConstant.YME_NAME.equals(device_horizontal.getName())) {
                    scanedDevice(device_horizontal);
                }
                Log.i(TAG, "---------MyLeScanCallback---------::onLeScan:" + device_horizontal.getAddress()
                        + ",name:" + device_horizontal.getName() + ",rssi:" + rssi);
            }
        }
    }

    @SuppressLint("NewApi")
    private class MyScanCallback extends ScanCallback {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {

            if (result == null) {
                Log.i(TAG, "---------result == null-------");
            } else {
                Log.i(TAG, "---------MyScanCallback---------::onScan:" + result.getDevice().getAddress() + ",name:"
                        + result.getDevice().getName() + ",rssi:" + result.getRssi() + ",scanRecord:"
                        + (result.getScanRecord() == null ? null : result.getScanRecord().getBytes()));
                // Same name rule as the legacy callback, guarded by isStopScan so that only the
                // first match is reported.
                if (!isStopScan && !TextUtils.isEmpty(result.getDevice().getName())
                        && BloodPresureConstant.YME_NAME.equals(result.getDevice().getName())) {
                    scanedDevice(result.getDevice());
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.i(TAG, "===============onScanFailed============" + errorCode);
            // Only a registration failure is reported to the listener; other error codes are just
            // logged and the scan timeout keeps running.
            if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                bpCallback.scanFaild();
                handler.removeMessages(1);
                stopScan();
                Log.i(TAG, "---------bluetoothError()");
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }
    }

    private class MyBluetoothGattCallBack extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            super.onConnectionStateChange(gatt, status, newState);
            Log.i(TAG, "onConnectionStateChange==status=" + status);
            Log.i(TAG, "onConnectionStateChange==newState=" + newState);
            // Either outcome of a connect ends the 15 s attempt timers.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                handler.removeMessages(0);
                handler.removeMessages(1);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.i(TAG, "onConnectionStateChange==111==" + "STATE_CONNECTED");
                    CONNECTMODE = 0;
                    // The next step is onServicesDiscovered; isConnect stays false until the
                    // descriptor write is confirmed.
                    gatt.discoverServices();
                } else {
                    Log.i(TAG, "onConnectionStateChange==222==STATE_CONNECTED");
                    CONNECTMODE = 0;
                    stopScan();
                    // Closes this client directly rather than through closeConect, so isConnect
                    // and isClose stay as they were and no reconnect is scheduled here.
                    gatt.disconnect();
                    gatt.close();
                    bpCallback.bleError();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "onConnectionStateChange==STATE_DISCONNECTED===isConnect==" + isConnect);
                stopScan();
                // 8: 连接超时
                if (status == BluetoothGatt.GATT_SUCCESS || status == 8) {
                    Log.i(TAG, "onConnectionStateChange==111==" + "STATE_DISCONNECTED");
                } else {
                    Log.i(TAG, "onConnectionStateChange==222==STATE_DISCONNECTED");

                    // Other statuses cancel the attempt timers; the branch below may re-arm
                    // message 0.
                    handler.removeMessages(0);
                    handler.removeMessages(1);

                }
                Log.i(TAG, "onConnectionStateChange==222==STATE_DISCONNECTED======isClose====" + isClose);
                // An unexpected drop (isClose false) reports disconnect if the link had been
                // ready, then restarts the retry cycle with message 0 after 15 s.
                if (isClose) {

                } else {
                    if (isConnect && bpCallback != null) {
                        bpCallback.disconnect();
                    }
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 15 * 1000);
                }
                isConnect = false;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.i(TAG, "onServicesDiscovered-----------");
            // Enables notifications locally, then writes value1 to the characteristic's
            // configuration descriptor and arms guard 102. The status is not checked, and a
            // missing characteristic leaves nothing armed.
            setNotification(gatt, true);
            BluetoothGattCharacteristic notifycharacteristic = getYMECharacteristic();
            if (notifycharacteristic != null) {
                Log.i(TAG, "onServicesDiscovered=====characteristic:" + notifycharacteristic.getUuid().toString());
                BluetoothGattDescriptor descriptor = notifycharacteristic
                        .getDescriptor(UUID.fromString(BloodPresureConstant.YME_CONFIGURATION_UUID));
                if (descriptor != null) {
                    descriptor.setValue(BloodPresureConstant.value1);
                    gatt.writeDescriptor(descriptor);
                    handler.removeMessages(102);
                    handler.sendEmptyMessageDelayed(102, 3000);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

            super.onCharacteristicChanged(gatt, characteristic);
            // Each notification cancels any pending 105 or 112 and posts a new one 3 s later, so
            // only the last frame of a burst reaches the listener. Example: frames at 0 s and 1 s
            // deliver only the second, at 4 s.
            byte bytesValue[] = characteristic.getValue();
            int[] nibpResult = getNIBPResult(bytesValue);
            Log.i(TAG, "onCharacteristicChanged---characteristic=========" + characteristic.getUuid().toString());
            Log.i(TAG, "onCharacteristicChanged---bytesValue=========" + StringUtils.BinaryToHexString(bytesValue));
            for (int i = 0; i < bytesValue.length; i++) {
                Log.i(TAG, "onCharacteristicChanged---bytesValue[" + i + "]=========" + bytesValue[i]);
            }
            Log.i(TAG, "onCharacteristicChanged---bytesValue.length=========" + bytesValue.length);

            handler.removeMessages(105);
            handler.removeMessages(112);
            // The check is on the result array, which is as long as the frame, so a 3 to 5 byte
            // frame yields an all-zero reading and only 0 to 2 bytes lead to message 105.
            if (nibpResult.length >= 3) {
                NIBPResultBean resultBean = new NIBPResultBean();
                resultBean.setHeartRate(nibpResult[0]);
                resultBean.setSystolic(nibpResult[1]);
                resultBean.setDiastolic(nibpResult[2]);
                // Clearing this makes the next confirmed command B count as a start rather than a
                // stop.
                isDetecting = false;
                Message msg = handler.obtainMessage(112, resultBean);
                handler.sendMessageDelayed(msg, 3000);
            } else {
                handler.sendEmptyMessageDelayed(105, 3000);
            }
            Log.i(TAG, "onCharacteristicChanged====" + nibpResult[0]);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic,
                                         int status) {

            super.onCharacteristicRead(bluetoothGatt, characteristic, status);
            Log.i(TAG, "onCharacteristicRead====characteristic===" + characteristic.getUuid());
            if (bluetoothGatt != null) {
                Log.i(TAG, "onCharacteristicRead=======");
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.i(TAG, "onCharacteristicWrite=======" + characteristic.getUuid().toString());
            // Only writes to the command characteristic are handled. In the valueB branch,
            // isDetecting false sends command A 300 ms later through message 104, and isDetecting
            // true ends the measurement; the valueA branch marks detection as running.
            if (characteristic != null
                    && characteristic.getUuid().equals(UUID.fromString(BloodPresureConstant.YME_BLOODPRESURE_UUID2))) {
                if (characteristic.getValue().equals(BloodPresureConstant.valueB)) {
                    Log.i(TAG, "onCharacteristicWrite=======B:" + status);
                    handler.removeMessages(102);
                    if (!isDetecting) {
                        Log.i(TAG, "onCharacteristicWrite---start Detect=========");
                        Message msg = handler.obtainMessage(104);
                        msg.obj = characteristic;
                        handler.sendMessageDelayed(msg, 300);
                    } else {
                        Log.i(TAG, "onCharacteristicWrite---stop Detect=========");
                        isDetecting = false;
                        bpCallback.detectStop();
                    }
                } else if (characteristic.getValue().equals(BloodPresureConstant.valueA)) {
                    Log.i(TAG, "onCharacteristicWrite=======A:" + status);
                    handler.removeMessages(102);
                    isDetecting = true;
                    bpCallback.detecting();
                }
            }
        }


        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.i(TAG, "onDescriptorWrite=======" + descriptor.getUuid().toString());
            // A stored descriptor value starting with 0 is written again with a fresh 3 s guard;
            // any other value completes setup by setting isConnect and reporting connected().
            if (descriptor.getUuid().equals(UUID.fromString(BloodPresureConstant.YME_CONFIGURATION_UUID))) {
                handler.removeMessages(102);
                // 描述符值为 0 时重新写入通知使能值
                if (descriptor.getValue()[0] == 0x00) {
                    if (descriptor != null) {
                        descriptor.setValue(BloodPresureConstant.value1);
                        gatt.writeDescriptor(descriptor);
                        handler.removeMessages(102);
                        handler.sendEmptyMessageDelayed(102, 3000);
                    }
                } else {
                    handler.removeMessages(102);
                    isConnect = true;
                    bpCallback.connected();
                }
            }
        }
    }

}
