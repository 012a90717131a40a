/*
 * Drives a Bluetooth blood-pressure cuff: finds the device, connects, sends framed commands and
 * turns the replies into callbacks on a BPCallback. Connection starts from a bound MAC address
 * (mode 0) and, if that times out, falls back to an LE scan (mode 1). A main-looper Handler
 * carries the retry loop: connect timeout, scan timeout, reconnect, plus reply timeouts and result
 * delivery. Commands are built by makeCommand and sent through IKSPPConnectImp, whose callbacks
 * land back here. Incoming bytes from either that link or the GATT callback go through
 * analysisData, which rebuilds fragmented frames and drives isConnect and isDetecting.
 * initMainActivity must run before any other call, because the adapter and callback fields are
 * used without null checks.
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
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vellemex.ecgapplication.app.MaiboboCommand;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.NIBPResultBean;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.BPCallback;
import com.vellemex.ecgapplication.i_joggle.joggle.NIBPDetectItf;
import com.vellemex.ecgapplication.ui.fragment.nibp.BloodPresureConstant;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

/**
 * Serves as the detector interface and as the IKSPP callback target: isInitConnect registers this
 * instance with IKSPPConnectImp.init, so link events and data come back through the IKSPP methods
 * below.
 */
public class NIBPDetectImp2 implements NIBPDetectItf, IKSPPConnectImp.IKSPPConnectCallBack {
    private String TAG = "NIBPDetectImp2===";

    private Context context;
    private BluetoothDevice nibpDevice;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;

    private BPCallback bpCallback;
    private MyLeScanCallback myLeScanCallBack;//4.3-5.0使用的扫描回调
    private MyScanCallback myScanCallBack;//5.0以上使用的扫描回调
    private MyBluetoothGattCallBack myBluetoothGattCallBack;
    private BluetoothGatt gatt;
    public static NIBPDetectItf bloodPresureDetectiveItf;
    /**
     * Set true only when a "0101" reply carries status "00", or by the GATT connected state;
     * startDetect does nothing while it is false.
     */
    private boolean isConnect = false;// 是否已经连接
    private boolean isClose = false; // 是否要关闭连接
    private boolean isReConnect = true;//是否重连
    /**
     * Read when a "0103" stop reply succeeds: if true, the link is dropped with no reconnect.
     * stopDetect and setIsDisconnect write it.
     */
    private boolean isDisconnect = true;//是否断开连接
    /**
     * True only between a successful "0102" reply and a stop, result or shutdown reply; stopDetect
     * uses it to choose between sending a stop command and dropping the link outright.
     */
    private boolean isDetecting = false;//是否正在测量
    /**
     * 0 means connect straight to the bound MAC address, 1 means scan for a device whose name
     * contains MBB_NAME. The timeout handlers and IKSPPconnectCallBack switch it between attempts.
     */
    private int CONNECTMODE = 0;//重连方式
    private final int MODE = 1;
    private ScanSettings scanSettings;
    private BluetoothGattCharacteristic characteristic2;
    /**
     * Makes the scan callbacks act on the first matching device only; results can keep arriving
     * until stopScan takes effect. startScan clears it.
     */
    private boolean isStopScan = false;

    /**
     * Holds a frame that has arrived only in part, until later chunks complete it; see
     * analysisData.
     */
    private byte[] tempBytesData;
    private byte[] detectValue = null;//测量结果

    private final int MSG_STARTCONNECT = 177;
    private final int MSG_CONNECT = 178;
    private final int MSG_START_DETECT = 179;
    private final int MSG_STOP_DETECT = 180;
    private final int MSG_SHUTDOWN = 181;
    private final int MSG_SETTING_DATETIME = 182;
    private final int MSG_QUERRY_FLAG_STATUS = 183;
    private final int MSG_QUERRY_DATE_TIME = 184;
    private final int MSG_QUERRY_DEV_INFO = 185;
    private final int MSG_QUERRY_BATTERY = 186;
    private final int MSG_DETECT_ERROR2SHUTDOWN = 204;

    /**
     * Lazily builds the shared instance with double-checked locking and hands out the ProxyUtils
     * wrapper, not the raw object, so callers always go through that proxy.
     */
    public static NIBPDetectItf getInstance() {
        if (bloodPresureDetectiveItf == null) {
            synchronized (NIBPDetectImp2.class) {
                if (bloodPresureDetectiveItf == null) {
                    bloodPresureDetectiveItf = (NIBPDetectItf) ProxyUtils.getProxy(new NIBPDetectImp2(), true);
                }
            }
        }
        return bloodPresureDetectiveItf;
    }

    /**
     * The pre-Lollipop scan callback and the GATT callback are made here. The Lollipop
     * ScanCallback is made lazily in startScan or stopScan.
     */
    public NIBPDetectImp2() {
        myLeScanCallBack = new MyLeScanCallback();
        myBluetoothGattCallBack = new MyBluetoothGattCallBack();
    }

    /**
     * Stores the context and callback and fetches the adapter. Most other methods dereference
     * bluetoothAdapter and bpCallback directly, so this must be called first.
     */
    @Override
    public void initMainActivity(Context context, BPCallback bpCallback) {
        this.context = context;
        this.bpCallback = bpCallback;
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * Starts an LE scan. Matches are reported through scanedDevice and bpCallback.scanResult, not
     * by connecting.
     */
    @Override
    public void startScan() {
        Log.i(TAG, "startScan=========");
        // Stops any running scan first, so the same callback object is never registered twice.
        stopScan();
        if (this.bluetoothManager == null || this.bluetoothAdapter == null) {
            Log.i(TAG, "---------bluetoothError()");
            bpCallback.scanFaild();
            return;
        }

        // With the adapter off, pending connect and scan timeouts (messages 0 and 1) are
        // cancelled, so the retry loop halts until connect is called again.
        if (!bluetoothAdapter.isEnabled()) {
            handler.removeMessages(1);
            handler.removeMessages(0);
            bpCallback.bleNotOpen();
            return;
        }

        isStopScan = false;
        // Below API 21 only the legacy startLeScan API exists. From 21 on, a low-latency
        // unfiltered scan runs through BluetoothLeScanner.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.i(TAG, "---------startLeScan:Build.VERSION.SDK_INT < 21:");
            bluetoothAdapter.startLeScan(myLeScanCallBack);
        } else {
            Log.i(TAG, "---------startLeScan:Build.VERSION.SDK_INT >= 21:");
            scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            if (myScanCallBack == null) {
                myScanCallBack = new MyScanCallback();
            }
            BluetoothLeScanner bluetoothLeScanner = this.bluetoothAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.startScan(null, scanSettings, myScanCallBack);
            } else {
                // getBluetoothLeScanner can return null if Bluetooth is switching off. Message 240
                // only logs, so the scan simply does not start.
                handler.sendEmptyMessage(240);
            }
        }
        Log.i(TAG, "-----------------------------------");
        Log.i(TAG, "start scan");
    }


    /**
     * Legacy scan callback. It takes the first named device whose name contains MBB_NAME and hands
     * it to scanedDevice.
     */
    private class MyLeScanCallback implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(BluetoothDevice device_horizontal, int rssi, byte[] scanRecord) {
            if (device_horizontal == null) {
                Log.i(TAG, "---------device_horizontal == null-------");
                return;
            }
            // Unnamed devices are skipped because the match is by name. isStopScan is set before
            // scanedDevice so that later results are ignored.
            if (!isStopScan && !TextUtils.isEmpty(device_horizontal.getName()) &&
                    device_horizontal.getName().contains(BloodPresureConstant.MBB_NAME)) {
                isStopScan = true;
                scanedDevice(device_horizontal);
            }
            Log.i(TAG, "---------MyLeScanCallback---------::onLeScan:" + device_horizontal.getAddress() + ",name:" + device_horizontal.getName() + ",rssi:" + rssi);
        }
    }

    /**
     * API 21+ scan callback with the same first-match-by-name rule as MyLeScanCallback.
     */
    @SuppressLint("NewApi")
    private class MyScanCallback extends ScanCallback {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (result == null) {
                Log.i(TAG, "---------result == null-------");
                return;
            }
            Log.i(TAG, "---------MyScanCallback---------::onScan:" + result.getDevice().getAddress() + ",name:" + result.getDevice().getName() + ",rssi:" + result.getRssi() + ",scanRecord:" + (result.getScanRecord() == null ? null : result.getScanRecord().getBytes()));
            if (!isStopScan && !TextUtils.isEmpty(result.getDevice().getName()) &&
                    result.getDevice().getName().contains(BloodPresureConstant.MBB_NAME)) {
                isStopScan = true;
                scanedDevice(result.getDevice());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.i(TAG, "===============onScanFailed============"
                    + errorCode
            );
            // Only a registration failure is reported. Other error codes are logged and the scan
            // timeout (message 1) is left to fire.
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

    /**
     * Records the found device, stops scanning and cancels the scan timeout so message 1 does not
     * restart the cycle. The caller is then told through scanResult.
     */
    private void scanedDevice(BluetoothDevice bluetoothDevice) {
        this.nibpDevice = bluetoothDevice;
        stopScan();
        handler.removeMessages(1);
        bpCallback.scanResult(nibpDevice);
    }

    /**
     * Synchronized so that the scan callbacks, the handler and callers do not stop the scanner at
     * the same moment. It is a no-op when the adapter is off.
     */
    @Override
    synchronized public void stopScan() {
        if (bluetoothAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                bluetoothAdapter.stopLeScan(myLeScanCallBack);
            } else {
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

    /**
     * Cancels any queued reconnect (message 2) and starts a fresh attempt in direct mode.
     */
    @Override
    public void connect() {
        handler.removeMessages(2);
        isInitConnect(true);
    }

    /**
     * One connection attempt, used both for the first connect (true forces mode 0) and for handler
     * retries (false keeps the current mode). Every call resets the connection and detection flags
     * and turns reconnect back on.
     */
    @SuppressLint("NewApi")
    private void isInitConnect(boolean isInitConnect) {
        if (isInitConnect) {
            CONNECTMODE = 0;
        }

        isClose = false;
        isDisconnect = false;
        isReConnect = true;

        isConnect = false;
        isDetecting = false;
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                if (CONNECTMODE == 0) {
                    // The MAC address comes from the device bound under type "40000". If no such
                    // binding exists, nothing is started and no timeout is queued, so the retry
                    // loop stops here.
                    BleDeviceBean bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("40000");
                    if (bleDeviceBean != null) {
                        String bindMac = bleDeviceBean.getMacaddr();
                        if (!TextUtils.isEmpty(bindMac)) {
                            nibpDevice = bluetoothAdapter.getRemoteDevice(bindMac);
                        }
                        // nibpDevice may still hold a scanned device when the bound address is
                        // empty, so a connect is tried with it. The link is given the connect
                        // command to send once it is up.
                        if (nibpDevice != null) {
                            Log.i(TAG, "isNeverConnect=========Build.VERSION.SDK_INT <= 23");
                            IKSPPConnectImp.getInstance().init(this);
                            IKSPPConnectImp.getInstance().IKSPPStartConnect(nibpDevice, makeCommand(1));
                        }
                        // Sets a 15 s connect timeout. Message 0 then disconnects, switches to
                        // scan mode and retries after 3 s.
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 15 * 1000);
                    }
                } else if (CONNECTMODE == 1) {
                    startScan();
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 15 * 1000);
                }
            } else {
                handler.removeMessages(0);
                handler.removeMessages(1);
                bpCallback.bleNotOpen();
            }
        } else {
            handler.removeMessages(0);
            handler.removeMessages(1);
            bpCallback.bleDisabled();

        }
    }

    /**
     * Sends the start-measure command only on a connected link. isDetecting stays false until the
     * device answers "0102" with success.
     */
    @Override
    public void startDetect() {
        Log.i(TAG, "startDetect=========");
        if (isConnect) {
            isDetecting = false;
            IKSPPConnectImp.getInstance().IKSPPStartDetect(makeCommand(2));
        }
    }

    /**
     * Cancels reply timeouts, pending result deliveries and queued reconnects so nothing arrives
     * after the stop.
     */
    @Override
    public void stopDetect(boolean isDisconnect) {
        Log.i(TAG, "stopDetect=========");
        this.isDisconnect = isDisconnect;
        handler.removeMessages(102);
        handler.removeMessages(112);
        handler.removeMessages(105);
        handler.removeMessages(2);
        Log.i(TAG, "stopDetect====gatt=====" + (gatt != null));
        Log.i(TAG, "stopDetect=====isDetecting====" + isDetecting);
        // While measuring, a stop command is sent and the "0103" reply then decides on a
        // disconnect through isDisconnect. Otherwise the link is dropped at once with no
        // reconnect.
        if (isDetecting) {
            IKSPPConnectImp.getInstance().IKSPPStopDetect(makeCommand(3));
        } else {
            IKSPPConnectImp.getInstance().IKSPPDisconnect(false);
        }

    }

    @Override
    public void setIsDisconnect(boolean isDisconnect) {
        this.isDisconnect = isDisconnect;
    }

    @Override
    public void setIsReconnect(boolean isReconnect) {
        this.isReConnect = isReconnect;
    }

    @Override
    public boolean getIsConnect() {
        return isConnect;
    }

    /**
     * Turns on local notification for the first characteristic. The device also needs its
     * configuration descriptor written, which onServicesDiscovered does.
     */
    private void setNotification(BluetoothGatt gatt, boolean enable) {
        if (gatt != null) {
            BluetoothGattCharacteristic characteristic = getYMECharacteristic1();
            if (characteristic != null) {
                boolean isEnableNotification = gatt.setCharacteristicNotification(characteristic, enable);
                Log.i(TAG, "setNotification:" + isEnableNotification);
            }
        }

    }

    /**
     * Reads from the gatt field, not a parameter, so it works only once that field is set and
     * services have been discovered. It returns null if the service or characteristic is absent.
     */
    private BluetoothGattCharacteristic getYMECharacteristic1() {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = null;
        BluetoothGattService bluetoothGattService = gatt.getService(UUID.fromString(BloodPresureConstant.MBB_SERVER1_UUID));
        if (bluetoothGattService != null) {
            bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(UUID.fromString(BloodPresureConstant.MBB_CHR1_UUID));
        }
        return bluetoothGattCharacteristic;
    }

    private BluetoothGattCharacteristic getYMECharacteristic2() {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = null;
        BluetoothGattService bluetoothGattService = gatt.getService(UUID.fromString(BloodPresureConstant.MBB_SERVER1_UUID));
        if (bluetoothGattService != null) {
            bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(UUID.fromString(BloodPresureConstant.MBB_CHR2_UUID));
        }
        return bluetoothGattCharacteristic;
    }

    /**
     * The flag passed in is forwarded to IKSPPDisconnect and later comes back in
     * IKSPPdisConnectCallBack, where it decides whether a reconnect is queued.
     */
    @Override
    public void disconnect(boolean isReConnect) {
        Log.i(TAG, "disconnect=========");
        this.isReConnect = isReConnect;
        closeConect(gatt);
    }

    /**
     * Cancels every queued retry and timeout message: reply timeout, reconnect, connect timeout,
     * scan timeout and the delayed connect command.
     */
    @Override
    public void removeMessages() {
        handler.removeMessages(102);
        handler.removeMessages(2);
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(MSG_STARTCONNECT);
    }

    /**
     * Marks the link as deliberately closed and disconnects. The reconnect choice is whatever
     * isReConnect already holds.
     */
    private void notToConnect() {
        isClose = true;
        closeConect(gatt);
    }

    /**
     * The gatt argument is not used. The IKSPP link is closed and isConnect cleared at once,
     * without waiting for the disconnect callback.
     */
    private void closeConect(BluetoothGatt gatt) {
        IKSPPConnectImp.getInstance().IKSPPDisconnect(isReConnect);
        isConnect = false;
    }

    /**
     * GATT event handling for a direct BLE link. Data from it takes the same analysisData path as
     * IKSPPgetDetectData.
     */
    private class MyBluetoothGattCallBack extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.i(TAG, "onConnectionStateChange==status=" + status);
            Log.i(TAG, "onConnectionStateChange==newState=" + newState);

            if (!bluetoothAdapter.isEnabled()) {
                return;
            }

            // A connected state cancels both connect and scan timeouts, whatever the status.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                isConnect = true;
                handler.removeMessages(0);
                handler.removeMessages(1);
                // Only on a clean connection are services discovered. On a failed one the link is
                // torn down and the cache refreshed, and reconnect is left on.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.i(TAG, "onConnectionStateChange==111==STATE_CONNECTED");
                    CONNECTMODE = 0;
                    gatt.discoverServices();
                } else {
                    Log.i(TAG, "onConnectionStateChange==222==STATE_CONNECTED");
                    CONNECTMODE = 0;
                    stopScan();
                    gatt.disconnect();
                    refreshDeviceCache(gatt);
                    gatt.close();
                    isReConnect = true;
                    Log.i(TAG, "bpCallback.bleError()==========STATE_CONNECTED==========");

                }

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // On disconnect the device cache is refreshed. Status 0 and 8 count as normal and
                // the gatt is closed. Any other status forces isConnect true so the
                // notify-and-reconnect branch below runs.
                Log.i(TAG, "onConnectionStateChange==STATE_DISCONNECTED===isConnect==" + isConnect);
                stopScan();
                refreshDeviceCache(gatt);
                // 8: connection timeout
                if (status == BluetoothGatt.GATT_SUCCESS || status == 8) {
                    Log.i(TAG, "onConnectionStateChange==111==STATE_DISCONNECTED");
                    gatt.close();
                } else {
                    Log.i(TAG, "onConnectionStateChange==222==STATE_DISCONNECTED");
                    handler.removeMessages(0);
                    handler.removeMessages(1);
                    Log.i(TAG, "bpCallback.bleError()==========STATE_DISCONNECTED==========");
                    isConnect = true;
                    isReConnect = true;
                }

                Log.i(TAG, "onConnectionStateChange==222==STATE_DISCONNECTED======isConnect====" + isConnect);
                Log.i(TAG, "onConnectionStateChange==222==STATE_DISCONNECTED======isReConnect====" + isReConnect);
                // The caller is told of a disconnect only if a link existed or the status was
                // abnormal. A reconnect is then queued as the 15 s message 0, which goes into scan
                // mode.
                if (isConnect) {
                    bpCallback.disconnect();
                    if (isReConnect) {
                        if (bpCallback != null) {
                            handler.removeMessages(0);
                            handler.sendEmptyMessageDelayed(0, 15 * 1000);
                        }
                    }
                }
                isConnect = false;

            }
        }

        /**
         * Enables notifications locally and on the device. A 3 s reply timeout (message 102)
         * guards against the descriptor write never completing.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.i(TAG, "onServicesDiscovered-----------");
            setNotification(gatt, true);
            characteristic2 = getYMECharacteristic2();
            BluetoothGattCharacteristic bluetoothGattCharacteristic = getYMECharacteristic1();
            if (bluetoothGattCharacteristic != null) {
                Log.i(TAG, "onServicesDiscovered=====characteristic:" + bluetoothGattCharacteristic.getUuid().toString());
                // The descriptor write is what makes the device send notifications.
                // onDescriptorWrite picks up from here.
                BluetoothGattDescriptor localUUID = bluetoothGattCharacteristic.getDescriptor(UUID.fromString(BloodPresureConstant.YME_CONFIGURATION_UUID));
                if (localUUID != null) {
                    localUUID.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(localUUID);
                    handler.removeMessages(102);
                    handler.sendEmptyMessageDelayed(102, 3 * 1000);
                }
            }

        }

        /**
         * Any notification counts as a reply, so the pending timeout is cancelled before the bytes
         * are parsed.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Log.i(TAG, "onCharacteristicChanged=====characteristic:" + characteristic.getUuid().toString());
            handler.removeMessages(102);
            analysisData(characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Log.i(TAG, "onCharacteristicRead====characteristic===" + characteristic.getUuid());
            if (gatt != null) {
                Log.i(TAG, "onCharacteristicRead=======");
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.i(TAG, "onCharacteristicWrite=======" + characteristic.getUuid().toString());
        }

        /**
         * When the configuration descriptor write completes, the connect command is queued 200 ms
         * later (MSG_STARTCONNECT) instead of being sent straight from the Binder callback.
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.i(TAG, "onDescriptorWrite=======" + descriptor.getUuid().toString());
            if (descriptor != null) {
                if (descriptor.getUuid().equals(UUID.fromString(BloodPresureConstant.YME_CONFIGURATION_UUID))) {
                    handler.removeMessages(102);
                    handler.sendEmptyMessageDelayed(MSG_STARTCONNECT, 200);
                }
            }
        }
    }



    /**
     * State 1 means the link attempt failed. Scanning stops, the mode flips (0→1 or 1→0) and a
     * retry is queued 3 s later, so attempts alternate between direct connect and scanning.
     */
    @Override
    public void IKSPPconnectCallBack(int state) {
        Log.i(TAG, "IKSPPconnectCallBack==" + state);
        if (state == 1) {
            stopScan();
            CONNECTMODE = CONNECTMODE == 1 ? 0 : 1;
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 3 * 1000);
        }
    }


    @Override
    public void IKSPPstartDetectCallBack(int type) {

    }

    @Override
    public void IKSPPstopDetectCallBack(int type) {

    }

    @Override
    public void IKSPPgetDetectData(byte[] value) {
        analysisData(value);
    }

    /**
     * The flag is the one given to IKSPPDisconnect. When true, the next attempt goes to the bound
     * address 3 s later.
     */
    @Override
    public void IKSPPdisConnectCallBack(boolean isReConnect) {
        bpCallback.disconnect();
        if (isReConnect) {
            Log.i(TAG, "IKSPPdisConnectCallBack---------CONNECTMODE:" + CONNECTMODE);
            CONNECTMODE = 0;
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 3 * 1000);
        }
    }

    @Override
    public void IKSPPPairing() {
        bpCallback.pairing();
    }

    /**
     * Every command, not only start-measure, is sent through IKSPPStartDetect, which takes the
     * finished frame.
     */
    private void sendCommand(int type) {
        IKSPPConnectImp.getInstance().IKSPPStartDetect(makeCommand(type));
    }

    /**
     * Runs on the main looper, so timeouts, retries and result delivery all happen on the UI
     * thread. Each retry path removes message 2 before posting it, so at most one reconnect is
     * queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // scan timed out, retry with the bound device address
                    stopScan();
                    // The next attempt uses the bound address after a 3 s pause.
                    CONNECTMODE = 0;
                    removeMessages(2);
                    sendEmptyMessageDelayed(2, 3 * 1000);
                    break;
                case 0:
                    // direct connect timed out, retry by scanning
                    disconnect(true);
                    // The next attempt after the 3 s pause scans instead of using the bound
                    // address.
                    CONNECTMODE = 1;
                    removeMessages(2);
                    sendEmptyMessageDelayed(2, 3 * 1000);
                    break;
                case 2:
                    isInitConnect(false);
                    break;
                case 102:
                    // no answer from the device in time
                    handler.removeMessages(1);
                    handler.removeMessages(0);
                    bpCallback.detectTimeout();
                    break;
                case 240:
                    Log.i(TAG, "handleMessage=======MSG_BLE_ERROR");
                    break;

                // Writes the valueA bytes to the characteristic passed in msg.obj, using the gatt
                // field, and arms a 3 s reply timeout.
                case 104:
                    Log.i(TAG, "MSG_COMMAND_A---");
                    BluetoothGattCharacteristic charactersc = (BluetoothGattCharacteristic) msg.obj;
                    if (charactersc != null) {
                        charactersc.setValue(BloodPresureConstant.valueA);
                        boolean isSuccessed = gatt.writeCharacteristic(charactersc);
                        Log.i(TAG, "onCharacteristicWrite--- writeA =========" + isSuccessed);
                    }
                    handler.removeMessages(102);
                    handler.sendEmptyMessageDelayed(102, 3 * 1000);
                    break;
                // Sends the connect command and gives the device 1.5 s to reply before message 102
                // reports a timeout.
                case MSG_STARTCONNECT:
                    removeMessages(102);
                    sendEmptyMessageDelayed(102, 1500);
                    sendCommand(1);
                    break;
                // Posted by analysisData so that the final result reaches the callback on the main
                // thread.
                case 112:
                    if (bpCallback != null) {
                        bpCallback.detectOver((NIBPResultBean) msg.obj);
                    }
                    break;
                case 105:
                    if (bpCallback != null) {
                        bpCallback.detectOver(null);
                    }
                    break;
                // Queued 6 s after a "0107" error reply. It sends command type 4, the shutdown
                // command.
                case MSG_DETECT_ERROR2SHUTDOWN:
                    Log.i(TAG, "MSG_DETECT_ERROR2SHUTDOWN============204");
                    sendCommand(4);
                    break;
            }
        }

    };

    /**
     * Returns a new array holding bt1 followed by bt2; for example, lengths 3 and 2 give a 5-byte
     * array.
     */
    private byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;

    }


    /**
     * Rebuilds and decodes one device frame. A frame starts with bytes 170, 128, byte 3 is a
     * length L, and the full frame is L + 5 bytes: 4 header bytes, L bytes of two flag bytes plus
     * payload, and one check byte. Chunks without the header are added to tempBytesData.
     * Incomplete frames are kept there and the method returns.
     */
    private void analysisData(byte[] value) {
        if (value == null) {
            return;
        }
        Log.i(TAG, "analysisData---value==" + BloodPresureConstant.BinaryToHexString(value));
        int valueLen = value.length;
        Log.i(TAG, "analysisData---valueLen==" + valueLen);
        boolean isHasHead = isHasHead(value);
        byte[] combinationData = value;
        if (!isHasHead) {
            // A chunk with no header and no stored fragment is dropped. One with a stored fragment
            // is appended to it and checked for completeness again.
            if (tempBytesData != null) {
                Log.i(TAG, "analysisData---tempBytesData=111=" + BloodPresureConstant.BinaryToHexString(tempBytesData));
                Log.i(TAG, "analysisData---value=111=" + BloodPresureConstant.BinaryToHexString(value));
                int temLen = tempBytesData.length;
                int len = temLen + valueLen;
                combinationData = new byte[len];
                System.arraycopy(tempBytesData, 0, combinationData, 0, temLen);
                System.arraycopy(value, 0, combinationData, temLen, valueLen);
                Log.i(TAG, "analysisData---tempBytesData=222=" + BloodPresureConstant.BinaryToHexString(tempBytesData));
                Log.i(TAG, "analysisData---combinationData=222=" + BloodPresureConstant.BinaryToHexString(combinationData));
                // Byte 3 is read as a signed byte. For example, a stored 6 bytes with L = 3 plus a
                // 2-byte chunk gives 8 ≥ 3 + 5, so the frame is complete and decoding continues.
                if (combinationData.length >= 4 && combinationData.length >= (combinationData[3] + 5)) {
                } else {
                    tempBytesData = null;
                    tempBytesData = new byte[combinationData.length];
                    tempBytesData = combinationData;
                    return;
                }
            } else {
                return;
            }
        } else {
            // A headed chunk that is already complete is decoded directly. Otherwise it replaces
            // any older fragment, so a new header always restarts reassembly.
            if (valueLen >= 4 && valueLen >= (value[3] + 5)) {
            } else {
                if (tempBytesData != null) {
                    tempBytesData = null;
                }
                tempBytesData = new byte[valueLen];
                System.arraycopy(value, 0, tempBytesData, 0, valueLen);
                Log.i(TAG, "analysisData---tempBytesData==" + "------" + BloodPresureConstant.BinaryToHexString(tempBytesData));
                return;
            }
        }
        Log.i(TAG, "analysisData---value==" + "------" + BloodPresureConstant.BinaryToHexString(combinationData));
        Log.i(TAG, "analysisData====value[0] & 0xff==" + (combinationData[0] & 0xff));
        Log.i(TAG, "analysisData====value[1] & 0xff==" + (combinationData[1] & 0xff));
        // The header is checked again because a joined buffer may have become complete without
        // starting with 170, 128. Such buffers are not decoded.
        if ((combinationData[0] & 0xff) == 170 &&
                (combinationData[1] & 0xff) == 128) {
            // The payload length is L minus the two flag bytes. With L = 3 the payload is one
            // byte, data[0] = byte 6, and L ≤ 2 means no payload, so the frame is ignored.
            int vlength = combinationData[3];
            vlength -= 2;
            Log.i(TAG, "analysisData====vlength==" + vlength);
            if (vlength <= 0) {
                Log.i(TAG, "异常,停止测量==length <= 0" + vlength);
                return;
            }
            byte[] data = new byte[vlength];
            for (int i = 0; i < vlength; i++) {
                data[i] = combinationData[i + 6];
            }
            String initialString = BloodPresureConstant.BinaryToHexString(data);
            initialString = initialString.replace(" ", "");
            Log.i(TAG, "analysisData====str_data==" + initialString);
            // Bytes 4 and 5 are the flag pair, turned into a hex string such as "0101" that
            // selects the reply type below.
            byte[] nd = new byte[]{combinationData[4], combinationData[5]};
            String str = BloodPresureConstant.BinaryToHexString(nd);
            str = str.replace(" ", "");
            Log.i(TAG, "analysisData====flagStr==" + str);
            int errData = 0;
            // Replies to connect, start and stop carry a one-byte status that isSucceed checks.
            // Every reply type except "0107" cancels or skips the 3 s reply timeout in its own
            // way.
            switch (str) {
                // Connect reply: the connect timeout and reply timeout are cancelled even on
                // failure, but the caller sees connected only on status "00".
                case "0101":
                    handler.removeMessages(0);
                    handler.removeMessages(102);
                    if (isSucceed(initialString)) {
                        Log.i(TAG, "analysisData====Succeed==");
                        isConnect = true;
                        bpCallback.connected();
                    }
                    break;
                // Start reply: only a success status marks measuring as under way.
                case "0102":
                    handler.removeMessages(102);
                    if (isSucceed(initialString)) {
                        isDetecting = true;
                        bpCallback.detecting();
                    }
                    break;
                // Stop reply: measuring ends whatever the status. On success, a stop requested
                // with isDisconnect true also closes the link with no reconnect.
                case "0103":
                    handler.removeMessages(102);
                    isDetecting = false;
                    if (isSucceed(initialString)) {
                        Log.i(TAG, "onCharacteristicWrite---stop Detect=========");
                        bpCallback.detectStop();
                        if (isDisconnect) {
                            disconnect(false);
                        }
                    }
                    break;
                case "0105":
                    //可处理测量数据
                    handler.removeMessages(102);
                    // Live pressure sample: payload byte 4 is read unsigned, so a byte of -56 is
                    // reported as "200". A payload shorter than 5 bytes is ignored.
                    if (data.length < 5) {
                        Log.i(TAG, "analysisData====detectData length==" + data.length);
                        break;
                    }
                    int detectData = data[4];
                    if (detectData < 0) {
                        detectData = data[4] & 0xff;
                    }
                    Log.i(TAG, "detectData===========--------------------" + data[4]);
                    Log.i(TAG, "detectData===========--------------------" + detectData);
                    bpCallback.detectData(String.valueOf(detectData));
                    break;
                case "0106":
                    //测量结果
                    handler.removeMessages(102);
                    Log.i(TAG, "detectResult===========--------------------");
                    // Final result: the payload needs at least 13 bytes, since indexes 8, 10 and
                    // 12 are read.
                    if (data.length < 13) {
                        Log.i(TAG, "analysisData====detectResult length==" + data.length);
                        break;
                    }
                    // Bytes 1 to 6 form a date-time string with 2000 added to the first byte and
                    // two-digit fields joined by "-". It is only logged and is not put in the
                    // result.
                    String detect_time = "";
                    for (int i = 1; i < 7; i++) {
                        if (i == 1) {
                            detect_time += String.valueOf(2000 + Integer.valueOf(data[i]));
                        } else {
                            detect_time += "-" + String.format("%02d", data[i]);
                        }

                    }
                    Log.i(TAG, "detect_time===========--------------------" + detect_time);
                    // Systolic, diastolic and heart-rate values sit at payload indexes 8, 10 and
                    // 12. AdjustData reads each as unsigned, so a byte of -126 becomes 130.
                    byte sys_data = data[8];
                    Log.i(TAG, "sys===========--------------------" + sys_data);
                    byte dia_data = data[10];
                    Log.i(TAG, "dia===========--------------------" + dia_data);
                    byte sph_data = data[12];
                    Log.i(TAG, "sph===========--------------------" + sph_data);
                    NIBPResultBean nibpResultBean = new NIBPResultBean();
                    int sys = AdjustData((int) sys_data);
                    int dia = AdjustData((int) dia_data);
                    int sph = AdjustData((int) sph_data);
                    nibpResultBean.setHeartRate(sph);
                    nibpResultBean.setSystolic(sys);
                    nibpResultBean.setDiastolic(dia);
                    isDetecting = false;
                    // The result goes through message 112 rather than a direct call, so detectOver
                    // runs on the main thread.
                    Message detectResultMsg = handler.obtainMessage(112, nibpResultBean);
                    handler.sendMessage(detectResultMsg);
                    break;
                // Error reply: the last payload byte is passed as the error code, and a shutdown
                // command follows 6 s later through message 204.
                case "0107":
                    errData = data[vlength - 1];
                    bpCallback.detectError(errData);
                    handler.sendEmptyMessageDelayed(MSG_DETECT_ERROR2SHUTDOWN, 6 * 1000);
                    break;
                // Shutdown reply: measuring ends. The status is checked only for logging.
                case "0104":
                    isDetecting = false;
                    boolean is104 = isSucceed(initialString);
                    Log.i(TAG, "GUANJI=================" + is104);
                    isSucceed(initialString);
                    break;
                // Measuring ends on this reply type too. The status check only logs.
                case "0302":
                    isDetecting = false;
                    isSucceed(initialString);
                    break;

            }
        }

    }

    /**
     * The payload must be exactly "00" to count as success. "01" is logged as a failure, and any
     * other string, including longer payloads such as "0000", returns false.
     */
    private boolean isSucceed(String data) {
        if (TextUtils.equals(data, "00")) {
            return true;
        } else if (TextUtils.equals(data, "01")) {
            Log.i(TAG, "isSucceed====连接失败==");

        }
        return false;

    }

    /**
     * True when the first two bytes are 170 and 128, the same frame start that analysisData
     * checks. Null or one-byte input returns false.
     */
    private boolean isHasHead(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return false;
        }
        if ((bytes[0] & 0xff) == 170 &&
                (bytes[1] & 0xff) == 128) {
            return true;
        }
        return false;
    }

    /**
     * Builds a full frame for command type 1–9 (connect, start, stop, shutdown, then settings and
     * queries). Any other type returns null because no flag or data is found.
     */
    private byte[] makeCommand(int commond) {
        byte[] flag = getFlag(commond);
        byte[] data = getData(commond);
        if (flag == null || data == null) {
            return null;
        }
        return getCommond(flag[0], flag[1], data);
    }

    /**
     * Maps a command type to its two flag bytes; unknown types give null.
     */
    private byte[] getFlag(int type) {
        byte[] flag = null;
        switch (type) {
            case 1:
                flag = MaiboboCommand.Flag.CONNECT;
                break;
            case 2:
                flag = MaiboboCommand.Flag.START_DETECT;
                break;
            case 3:
                flag = MaiboboCommand.Flag.STOP_DETECT;
                break;
            case 4:
                flag = MaiboboCommand.Flag.SHUT_DOWN;
                break;
            case 5:
                flag = MaiboboCommand.Flag.SETTINGS_DATE_TIME;
                break;
            case 6:
                flag = MaiboboCommand.Flag.QUERRY_FLAG_STATUS;
                break;
            case 7:
                flag = MaiboboCommand.Flag.QUERRY_DATE_TIME;
                break;
            case 8:
                flag = MaiboboCommand.Flag.QUERRY_DEV_INFO;
                break;
            case 9:
                flag = MaiboboCommand.Flag.QUERRY_BATTERY;
                break;
        }

        return flag;
    }

    /**
     * Maps a command type to its data bytes; unknown types give null.
     */
    private byte[] getData(int type) {
        byte[] data = null;
        switch (type) {
            case 1:
                data = MaiboboCommand.Data.CONNECT;
                break;
            case 2:
                data = MaiboboCommand.Data.START_DETECT;
                break;
            case 3:
                data = MaiboboCommand.Data.STOP_DETECT;
                break;
            case 4:
                data = MaiboboCommand.Data.SHUT_DOWN;
                break;
            case 5:
                data = MaiboboCommand.Data.SETTINGS_DATE_TIME;
                break;
            case 6:
                data = MaiboboCommand.Data.QUERRY_FLAG_STATUS;
                break;
            case 7:
                data = MaiboboCommand.Data.QUERRY_DATE_TIME;
                break;
            case 8:
                data = MaiboboCommand.Data.QUERRY_DEV_INFO;
                break;
            case 9:
                data = MaiboboCommand.Data.QUERRY_BATTERY;
                break;
        }

        return data;
    }


    private byte[] getCommond(byte flag_a, byte flag_b, byte[] data) {
        byte[] commond = null;
        // frame: 0xCC 0x80 0x02, length, two flag bytes, data, XOR checksum from index 2

        int length = 7 + data.length;
        commond = new byte[length];
        commond[0] = (byte) 204;
        commond[1] = (byte) 128;
        commond[2] = (byte) 2;
        commond[3] = (byte) ((2 + data.length) & 0xff);
        commond[4] = flag_a;
        commond[5] = flag_b;
        int num = 6;
        for (int i = 0; i < data.length; i++) {
            commond[num] = data[i];
            num += 1;
        }
        // The check byte is the XOR of indexes 2 through the byte before it. For flags 0x01 0x02
        // and data {0x00}: 0x02 ^ 0x03 ^ 0x01 ^ 0x02 ^ 0x00 = 0x02.
        byte verify = 0;
        verify = commond[2];
        for (int i = 3; i < commond.length - 1; i++) {
            verify = (byte) (verify ^ commond[i]);

        }
        commond[commond.length - 1] = verify;
        return commond;
    }

    /**
     * Copies three bytes, read unsigned, into an array as long as the input. A 12-byte input fills
     * indexes 6–8 from nibp[8..10]; other lengths of at least 6 fill indexes 0–2 from nibp[2..4];
     * shorter input gives all zeros.
     */
    public int[] getNIBPResult(byte[] nibp) {
        int length = nibp.length;
        int[] result = new int[length];
        int index = 0;
        if (length >= 3 + 3) {
            if (length == 12) {
                index = 6;
                length = 3 + index;
            } else {
                index = 0;
                length = 3;
            }


            for (int i = index; i < length; i++) {
                result[i] = nibp[i + 2];
                if (result[i] < 0) {
                    result[i] += 256;
                }
            }
        }
        return result;
    }


    /**
     * Calls a no-argument refresh method on BluetoothGatt through reflection to clear the device
     * cache. Any exception, including the method not being found, is logged and gives false.
     */
    @SuppressLint("NewApi")
    private boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            BluetoothGatt localBluetoothGatt = gatt;
            final Method refresh = BluetoothGatt.class.getMethod("refresh");
            if (refresh != null) {
                final boolean success = (Boolean) refresh.invoke(localBluetoothGatt);
                Log.i("BLEManagerble", "Refreshing result: " + success);
                return success;
            }
        } catch (Exception e) {
            Log.e("BLEManagerble", "An exception occured while refreshing device", e);
        }
        return false;
    }

    /**
     * Reads a byte held in an int as unsigned: -1 becomes 255, and 0–127 are unchanged.
     */
    private int AdjustData(int data) {
        if (data < 0) {
            data += 256;
        }
        return data;
    }
}
