/*
 * startScan arms a 30-second handler timeout and starts a low-latency scan, or the legacy scan
 * below API 21. The first matching result sets aimDevice and posts MSG_CONNECT, whose handler
 * swaps in a 10-second limit and opens GATT. On connect the GATT callback saves user and device
 * details, discovers services and reads the device info characteristics one by one, each read's
 * callback choosing the next through currentCharacteristic. When the chain ends it cancels the
 * limit, closes the link and hands over the map; if the limit fires first, the handler closes the
 * link and reports null.
 */
package com.vellemex.ecgapplication.bean;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.StringRes;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.telrerex.blelibrary.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import utils.UpgradeUtils;

/**
 * Scans for a BLE device whose name contains "rentara", connects to the first match, reads its
 * device info characteristics into shared preferences and reports name, MAC and serial through the
 * callback. A result of null means the scan or the connection timed out.
 */
public class ScanBean {

    private Context context;

    /**
     * Scan timeout in milliseconds (30 s); the connect-and-read phase uses its own 10-second limit
     * set in the handler.
     */
    private final int SCAN_PERIOD_TIME = 30 * 1000;

    /**
     * Sent delayed as the watchdog for both the scan and the connection; when handled it ends the
     * attempt with a null result.
     */
    private final int MSG_SCAN_TIMEOUT = 1;

    /**
     * Posted once a matching device is found, so the connection is opened from the handler's
     * thread rather than from the scan callback.
     */
    private final int MSG_CONNECT = 2;

    private BluetoothManager bluetoothManager;

    private BluetoothAdapter bluetoothAdapter;

    private ScanSettings scanSettings;

    /**
     * Legacy scan callback, used only below API 21.
     */
    private MyLeScanCallback myLeScanCallBack = new MyLeScanCallback();

    /**
     * One GATT callback instance reused for every connection this object opens.
     */
    private MyBluetoothGattCallBack myBluetoothGattCallBack = new MyBluetoothGattCallBack();

    /**
     * Device chosen by the first matching scan result; read later by the handler and by the GATT
     * callback.
     */
    private BluetoothDevice aimDevice;

    /**
     * Open GATT client, or null when none; the timeout path and the end of the read chain both
     * close it and reset it to null.
     */
    private BluetoothGatt bluetoothGatt;

    private final String TAG = "Lerch=======";

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates this ScanBean.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i(TAG, "===============handleMessage============" + msg.what);
            if (msg.what == MSG_SCAN_TIMEOUT) {
                // Stops any scan still running; this blocks the handler thread for one second.
                stopScanAndSleep();
                // A connection can be open here if the timeout fired during the 10-second
                // connect-and-read phase.
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                    bluetoothGatt.close();
                    bluetoothGatt = null;
                }
                // null tells the caller that no device was found or its info was not read in time.
                callBack.getResult(null);
                stopTime = System.currentTimeMillis();
            } else if (msg.what == MSG_CONNECT) {
                stopTime = System.currentTimeMillis();
                // Replaces the 30-second scan timeout with a 10-second limit that covers
                // connection, service discovery and every characteristic read.
                removeMessages(MSG_SCAN_TIMEOUT);
                sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, 10 * 1000);
                // autoConnect is false, so this is a direct connection attempt; its events arrive
                // in MyBluetoothGattCallBack.
                bluetoothGatt = aimDevice.connectGatt(context, false, myBluetoothGattCallBack);
            }
        }
    };

    /**
     * Wall-clock time of the last scan end or timeout; init resets it to zero.
     */
    public long stopTime;

    /**
     * Replaced by startScan on every call, so results and errors go to the most recent caller.
     */
    private ScanBeanCallBack callBack;

    /**
     * Preferences file devinfo_sharedpreference, which receives every devinfo_* key written below.
     */
    private SharedPreferences sp;
    /**
     * Keys of the map passed to getResult.
     */
    public final String DEVICE_NAME = "deviceName";
    public final String DEVICE_SN = "deviceSn";
    public final String DEVICE_MACADDRESS = "deviceMacAddress";
    /**
     * Raw map rebuilt at the end of each completed read chain, holding name, MAC and serial.
     */
    private HashMap deviceInfo;
    private MyScanCallback myScanCallBack;
    /**
     * Set by the first matching scan result so later results in the same scan are ignored;
     * startScan resets it.
     */
    private boolean isScanedDevice = false;

    /**
     * getResult receives the three-entry map, or null on timeout; blutoothError runs only after
     * the user dismisses the error dialog.
     */
    public interface ScanBeanCallBack {
        void getResult(HashMap<String, String> deviceInfo);

        void blutoothError();
    }

    public ScanBean(Context context) {
        this.context = context;
        init();
    }

    /**
     * Can be called again to refresh the manager and adapter; the preferences handle is fetched
     * only the first time.
     */
    public void init() {
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        stopTime = 0;
        if (sp == null) {
            sp = context.getSharedPreferences("devinfo_sharedpreference", Context.MODE_PRIVATE);
        }
    }

    /**
     * Step of the read chain: 4 after the hardware version, 1 after model type, 6 after
     * manufacturer name, 2 after model number, 5 when all reads are done, 15 once the result has
     * been sent.
     */
    private int currentCharacteristic = 0;

    /**
     * Stores the default value if none is saved yet and starts reading the next characteristic.
     *
     * @return true if the next characteristic is missing
     */
    private boolean putDeviceInfo(BluetoothGatt gatt, String spKey, String value, String uuid, int nextuuid) {
        // Only fills a missing key, so a value just written by onCharacteristicRead, or one saved
        // on an earlier connection, is kept.
        if (sp.getString(spKey, null) == null) {
            sp.edit().putString(spKey, value).apply();
        }
        BluetoothGattService deviceInfoService = gatt.getService(UUID.fromString(Constant.Configure.BLE_DEVICEINFO_SERVER));
        BluetoothGattCharacteristic mCharacteristic = deviceInfoService.getCharacteristic(UUID.fromString(uuid));
        // Recorded before the read starts; when a value comes back, the read callback overwrites
        // it from the characteristic UUID.
        currentCharacteristic = nextuuid;
        if (currentCharacteristic != 0 && mCharacteristic != null) {
            gatt.readCharacteristic(mCharacteristic);
        }
        // A missing characteristic returns true so the caller's switch falls through and applies
        // the next default at once.
        if (mCharacteristic == null) {
            return true;
        }
        return false;
    }

    private class MyBluetoothGattCallBack extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.i(TAG, "gatt====status:" + status + " newState:" + newState);
            // status tells whether the state change succeeded; newState is the resulting
            // connection state.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i(TAG, "status == BluetoothGatt.GATT_SUCCESS---------");
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.i(TAG, "111====BluetoothProfile.STATE_CONNECTED");
                    Log.i(TAG, "userid====" + ECGApplication.getSPUID());
                    // These four keys are rewritten on every successful connection, replacing
                    // values from a previous device; the serial comes from Mac2DevSn.
                    sp.edit().putString("devinfo_userid", ECGApplication.getSPUID()).apply();
                    Log.i(TAG, "name====" + aimDevice.getName());
                    sp.edit().putString("devinfo_devname", aimDevice.getName()).apply();
                    Log.i(TAG, "macAddress====" + aimDevice.getAddress());
                    sp.edit().putString("devinfo_devmacadd", aimDevice.getAddress()).apply();
                    Log.i(TAG, "sn====" + Mac2DevSn(aimDevice.getAddress()));
                    sp.edit().putString("devinfo_devsn", Mac2DevSn(aimDevice.getAddress())).apply();

                    // Reading starts in onServicesDiscovered; nothing is read before discovery
                    // completes.
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.i(TAG, "111====BluetoothProfile.STATE_DISCONNECTED");
                    // After a clean disconnect the client is only closed; a still-pending timeout
                    // will report null unless the read chain finished first.
                    gatt.close();
                }
            } else {
                // On Xiaomi HM and HM 2A models any failed connection change also turns Bluetooth
                // off.
                if (isXiaomiHM()) bluetoothAdapter.disable();
                Log.i(TAG, "status != BluetoothGatt.GATT_SUCCESS=========");
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.i(TAG, "222====BluetoothProfile.STATE_CONNECTED");
                    // A failed status while connected ends the attempt at once through the timeout
                    // path.
                    handler.sendEmptyMessage(MSG_SCAN_TIMEOUT);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.i(TAG, "222====BluetoothProfile.STATE_DISCONNECTED");
                    // A failed disconnect only closes the client; the pending timeout then reports
                    // null.
                    gatt.close();
                }

            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.i(TAG, "onServicesDiscovered-----------");
            if (gatt != null) {
                BluetoothGattService deviceInfoService = gatt.getService(UUID.fromString(Constant.Configure.BLE_DEVICEINFO_SERVER));
                // If the service or the characteristic is absent, no read starts and the 10-second
                // timeout ends the attempt with null.
                BluetoothGattCharacteristic mCharacteristic = deviceInfoService == null ? null : deviceInfoService.getCharacteristic(UUID.fromString(Constant.Configure.BLE_DEVICEINFO_HARDWARE_CHARACTERISTIC));
                // Set before the first read so that an empty hardware value still lands in case 4
                // of the switch below.
                currentCharacteristic = 4;
                if (mCharacteristic != null) {
                    gatt.readCharacteristic(mCharacteristic);
                    // Logged only when the characteristic exists.
                    Log.i(TAG, "onServicesDiscovered=====characteristic:" + mCharacteristic.getUuid().toString());
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Log.i(TAG, "currentCharacteristic=======" + currentCharacteristic + "-----" + characteristic.getUuid());
            String uuid = "";
            byte[] value = null;
            if (null != characteristic) {
                uuid = characteristic.getUuid().toString();
                value = characteristic.getValue();
                Log.i(TAG, "onCharacteristicRead====characteristic===" + currentCharacteristic + "-----" + characteristic.getUuid());
            } else {
                Log.i(TAG, "characteristic====null===");
            }
            // With no bytes, currentCharacteristic keeps the step that putDeviceInfo set before
            // the read, so the switch stores that step's default and moves on.
            if (value != null && value.length > 0) {
                // UpgradeUtils.getChrValue turns the raw bytes into the text that is stored; an
                // empty result takes the default below.
                String chrValue = UpgradeUtils.getChrValue(value);
                Log.i(TAG, "chrValue============:" + new String(value));
                // Each branch stores the value and sets currentCharacteristic to the step just
                // finished, which picks the next read in the switch.
                if (uuid.equals(Constant.Configure.BLE_DEVICEINFO_HARDWARE_CHARACTERISTIC)) {
                    if (TextUtils.isEmpty(chrValue)) {
                        Log.i("BLEManagerble", "Hardware version to default:" + chrValue);
                        chrValue = "20000";
                    }
                    Log.i(TAG, "Hardware version:" + chrValue);
                    sp.edit().putString("devinfo_hdversion", chrValue).apply();
                    currentCharacteristic = 4;
                } else if (uuid.equals(Constant.Configure.BLE_DEVICEINFO_MODEL_TYPE)) {
                    if (TextUtils.isEmpty(chrValue)) {
                        Log.i("BLEManagerble", "device type to default:" + chrValue);
                        chrValue = "30000";
                    }
                    Log.i(TAG, "device type :" + chrValue);
                    sp.edit().putString("devinfo_modeltype", chrValue).apply();
                    currentCharacteristic = 1;
                } else if (uuid.equals(Constant.Configure.BLE_DEVICEINFO_MANUFACTURER_NAME)) {
                    // A manufacturer name equal to "RENTARA" is stored as "00001", the same as an
                    // empty one.
                    if (TextUtils.isEmpty(chrValue) || "RENTARA".equals(chrValue)) {
                        Log.i("BLEManagerble", "manu name to default:" + chrValue);
                        chrValue = "00001";
                    }
                    Log.i(TAG, "manu name:" + chrValue);
                    sp.edit().putString("devinfo_mfname", chrValue).apply();
                    currentCharacteristic = 6;
                } else if (uuid.equals(Constant.Configure.BLE_DEVICEINFO_MODEL_NUMBER)) {
                    // A blank model number, or one starting with 1234, becomes Z3518A and fixes
                    // the firmware version at 210, skipping the software read by jumping to step
                    // 5.
                    if (TextUtils.isEmpty(chrValue) || chrValue.startsWith("1234")) {
                        sp.edit().putString("devinfo_fwversion", "210").apply();
                        chrValue = "Z3518A";
                        currentCharacteristic = 5;
                    } else {
                        currentCharacteristic = 2;
                    }
                    Log.i(TAG, "manu num:" + chrValue);
                    sp.edit().putString("devinfo_modelnum", chrValue).apply();
                } else if (uuid.equals(Constant.Configure.BLE_DEVICEINFO_SOFTWARE_CHARACTERISTIC)) {
                    // Stays 210 when the value has fewer than six bytes.
                    int softwareVersion = 210;
                    Log.i(TAG, Constant.Configure.BLE_DEVICEINFO_SOFTWARE_CHARACTERISTIC + ":" + value);
                    if (value.length >= 6) {
                        // Bytes 4 and 5 give hundreds and units, e.g. 2 and 15 give 215; Java
                        // bytes are signed, so a byte above 0x7F adds a negative amount.
                        softwareVersion = value[4] * 100 + value[5];
                        Log.i(TAG, "device software version 111:" + softwareVersion);
                        // Results under 210, e.g. bytes 2 and 5 giving 205, are raised to 210.
                        if (softwareVersion < 210) {
                            softwareVersion = 210;
                        }
                    }
                    sp.edit().putString("devinfo_fwversion", String.valueOf(softwareVersion)).apply();
                    currentCharacteristic = 5;
                }
            }

            Log.i(TAG, "currentCharacteristic=======" + currentCharacteristic);

            if (gatt != null) {
                // Reads the device info characteristics in turn; a missing one falls through to the next.
                switch (currentCharacteristic) {
                    case 4:
                        // Keeps the hardware default if nothing was saved, then reads model type;
                        // the break waits for that read's callback.
                        if (!putDeviceInfo(gatt, "devinfo_hdversion", "20000", Constant.Configure.BLE_DEVICEINFO_MODEL_TYPE, 1)) {
                            break;
                        }
                    case 1:
                        if (!putDeviceInfo(gatt, "devinfo_modeltype", "30000", Constant.Configure.BLE_DEVICEINFO_MANUFACTURER_NAME, 6)) {
                            break;
                        }
                    case 6:
                        if (!putDeviceInfo(gatt, "devinfo_mfname", "00001", Constant.Configure.BLE_DEVICEINFO_MODEL_NUMBER, 2)) {
                            break;
                        }
                    case 2:
                        // If the software characteristic is missing, the chain falls into case 5
                        // with whatever firmware version is already saved.
                        if (!putDeviceInfo(gatt, "devinfo_modelnum", "210", Constant.Configure.BLE_DEVICEINFO_SOFTWARE_CHARACTERISTIC, 5)) {
                            break;
                        }
                    case 5:
                        // Marks the chain finished; 15 matches no case in this switch.
                        currentCharacteristic = 15;
                        deviceInfo = new HashMap();
                        deviceInfo.put(DEVICE_NAME, aimDevice.getName());
                        deviceInfo.put(DEVICE_MACADDRESS, aimDevice.getAddress());
                        deviceInfo.put(DEVICE_SN, Mac2DevSn(aimDevice.getAddress()));

                        // Cancelled before reporting so the timeout cannot also send null for this
                        // attempt.
                        handler.removeMessages(MSG_SCAN_TIMEOUT);
                        gatt.disconnect();
                        gatt.close();
                        bluetoothGatt = null;
                        // Runs on the GATT callback thread, not on the handler's thread.
                        callBack.getResult(deviceInfo);
                        break;
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }
    }

    /**
     * synchronized, as stopScan is, so overlapping calls on one instance run one after another.
     */
    public synchronized void startScan(ScanBeanCallBack scanBeanCallBack) {
        isScanedDevice = false;
        // Stops a previous scan, clears its pending timeout and sleeps one second before the new
        // callback is installed.
        stopScanAndSleep();
        this.callBack = scanBeanCallBack;
        // Without an adapter the error dialog is shown and no scan or timeout is started.
        if (bluetoothManager == null || bluetoothAdapter == null) {
            bluetoothError();
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // enable() returns at once; the scanner exists only once the adapter is on, so this
            // waits for it up to three seconds.
            bluetoothAdapter.enable();
            // Example: an adapter that turns on after 1.2 s ends the loop after 12 sleeps; after
            // 30 sleeps the scan is attempted anyway.
            for (int i = 0; i < 30 && !bluetoothAdapter.isEnabled(); i++) {
                SystemClock.sleep(100);
            }
        }
        if (Build.VERSION.SDK_INT < 21) {
            Log.i(TAG, "---------startLeScan:Build.VERSION.SDK_INT < 21:");
            bluetoothAdapter.startLeScan(myLeScanCallBack);
        } else {
            scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();

            if (myScanCallBack == null) {
                myScanCallBack = new MyScanCallback();
            }
            BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner != null) {
                // A null filter list delivers every advertisement; the name check happens in the
                // callback.
                bluetoothLeScanner.startScan(null, scanSettings, myScanCallBack);
            } else {
                // With no scanner no results arrive, so the 30-second timeout below ends the
                // attempt with null.
                Log.i(TAG, "startScan-------------------errorrrrrrr----------------");
            }
        }

        // Replaces any pending timeout so that only one 30-second watchdog runs per scan.
        handler.removeMessages(MSG_SCAN_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, SCAN_PERIOD_TIME);
        Log.i(TAG, "-----------------------------------");
        Log.i(TAG, "start scan");
    }

    @SuppressLint("NewApi")
    private class MyScanCallback extends ScanCallback {


        @Override
        public void onScanResult(int callbackType, final ScanResult result) {

            if (result == null) {
                Log.i(TAG, "---------result == null-------");
                return;
            }
            Log.i(TAG, "---------MyScanCallback---------::onScan:" + result.getDevice().getAddress() + ",name:" +
                    result.getDevice().getName() + ",rssi:" + result.getRssi() + ",scanRecord:" +
                    (result.getScanRecord() == null ? null : result.getScanRecord().getBytes()));
            // Case-sensitive substring match on the advertised name; devices without a name are
            // skipped.
            if (!isScanedDevice && result.getDevice().getName() != null && result.getDevice().getName().contains("rentara")) {
                isScanedDevice = true;
                aimDevice = result.getDevice();
                Log.i(TAG, "---------MyScanCallback---------::onScan:" + aimDevice.getAddress() + ",name:" +
                        aimDevice.getName() + ",rssi:" + result.getRssi() + ",scanRecord:" +
                        (result.getScanRecord() == null ? null : result.getScanRecord().getBytes()));
                // The scan is stopped before connecting; this sleeps one second on the scan
                // callback thread.
                stopScanAndSleep();
                // Clearing first leaves at most one pending connect request.
                handler.removeMessages(MSG_CONNECT);
                handler.sendEmptyMessage(MSG_CONNECT);

            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.i(TAG, "===============onScanFailed============" + errorCode);
            // Only a registration failure shows the error dialog; other codes are just logged and
            // the timeout ends the attempt.
            if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                stopScanAndSleep();
                bluetoothError();
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }
    }

    private class MyLeScanCallback implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

            if (device == null) {
                Log.i(TAG, "---------device_horizontal == null-------");
                return;
            }

            // Same first-match rule as MyScanCallback.
            if (!isScanedDevice && device.getName() != null && device.getName().contains("rentara")) {
                isScanedDevice = true;
                aimDevice = device;
                stopScanAndSleep();
                handler.removeMessages(MSG_CONNECT);
                handler.sendEmptyMessage(MSG_CONNECT);

            }
            Log.i(TAG, "---------MyLeScanCallback---------::onLeScan:" + device.getAddress() + ",name:" + device.getName() +
                    ",rssi:" + rssi);
        }
    }

    public synchronized void stopScan() {
        Log.i(TAG, "===============stopScan============");
        // Also cancels the scan timeout, so a scan stopped here gets no null result.
        handler.removeMessages(MSG_SCAN_TIMEOUT);
        // A disabled adapter is not asked to stop scanning; only an error message is logged.
        if (bluetoothAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT < 21) {
                bluetoothAdapter.stopLeScan(myLeScanCallBack);
            } else {
                if (myScanCallBack == null) {
                    myScanCallBack = new MyScanCallback();
                }
                bluetoothAdapter.getBluetoothLeScanner().stopScan(myScanCallBack);
            }
        } else {
            Log.e(TAG, "mBluetoothAdapter is null!! dont crash!!!!!");
        }
    }

    private synchronized void stopScanAndSleep() {
        stopScan();
        try {
            // Fixed one-second pause taken by every caller, including startScan and both scan
            // callbacks.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void cleanScanTimeoutMSG() {
    }

    private void bluetoothError() {
        // Non-cancellable dialog; the caller's blutoothError runs only when OK is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.string_ble_error));
        builder.setMessage(getString(R.string.string_ble_exceptions_please_restart));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.uvl_okay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.blutoothError();
            }
        });
        builder.show();
    }

    /**
     * transition mac address to device id
     *
     * @param mac mac address
     * @return devsn  device id
     */
    public static String Mac2DevSn(String mac) {
        // Stays empty when the MAC has fewer than twelve hex digits once colons are removed.
        String devsn = "";
        mac = mac.replaceAll(":", "");
        if (!mac.isEmpty() && mac.length() >= 12) {
            // Example: 01:02:03:00:00:FF gives 01 and 02, then 13, then 0000FF as 00255, so the
            // result is 01021300255.
            devsn = Hex2Dec(mac.substring(0, 2), 2) + Hex2Dec(mac.substring(2, 4), 2);
            devsn += "13";
            // Characters 4 and 5, the third byte, are not used.
            devsn += Hex2Dec(mac.substring(6, 12), 5); // 6-11
        }

        return devsn;
    }

    public static String Hex2Dec(String num, int len) {
        if (num.isEmpty())
            return "";
        // The inner format builds a pattern such as %02d from len, so the value is zero-padded to
        // at least len digits: ("0F", 2) gives 15 and ("0000FF", 5) gives 00255; non-hex text
        // makes parseInt throw NumberFormatException.
        return String.format(String.format("%%0%dd", len), Integer.parseInt(num, 16));
    }

    private String getString(@StringRes int resId) {
        // Falls back to an empty string when no context is set.
        if (context != null)
            return context.getResources().getString(resId);
        else
            return "";
    }

    public boolean isXiaomiHM() {

        String mBrand = Build.MANUFACTURER;
        String mModel = Build.MODEL;
        String mDevice = Build.VERSION.RELEASE;

        // True only for manufacturer exactly Xiaomi with model HM 2A or HM; all comparisons are
        // case-sensitive.
        if (!TextUtils.isEmpty(mBrand) && !TextUtils.isEmpty(mModel)) {
            if (TextUtils.equals(mBrand, "Xiaomi")) {
                return TextUtils.equals(mModel, "HM 2A") || TextUtils.equals(mModel, "HM");
            }
        }
        return false;
    }


}
