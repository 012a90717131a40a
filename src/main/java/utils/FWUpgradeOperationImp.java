/*
 * Runs an over-the-air firmware upgrade of one Bluetooth LE device. After the GATT connection and
 * service discovery, the device-information characteristics are read one after another and stored
 * in SharedPreferences. The device version is then compared with the server version held in the
 * upgrade bean. When the server version is newer, notifications are enabled on the upgrade control
 * point and a command sequence follows: prepare, ready with the patch size, the patch in 20-byte
 * data writes, then a CRC-32 check. Each step is started by the previous GATT callback or by a
 * delayed Handler message, and CURRENT_STATE and CURRENT_STATUS carry the session between them;
 * any failure or a 500 ms silence ends it through doUpgradeFinish.
 */
package utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vellemex.ecgapplication.bean.FwUpgradeBean;

import com.telrerex.blelibrary.Constant;

import itf.FWUpgradeOperation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

/**
 * Holds one session in fields shared by the GATT callbacks, the Handler and the public steps: the
 * GATT handle, the upgrade characteristics, the open patch stream, the byte offset and the running
 * CRC.
 */
public class FWUpgradeOperationImp implements FWUpgradeOperation {

    private final String TAG = "AppBLEOperationImp===";

    //Progress callback
    private UpgradeCallback upgradeCallback;

    //Device name passed to startConnect
    private String deviceName;

    //The file to be upgraded
    private String patchFilePath;


    //upgrade service
    private BluetoothGattService upgradeService;

    //Upgrade data channel
    private BluetoothGattCharacteristic upgradeDataChracteristic;
    //Upgrade control channel
    private BluetoothGattCharacteristic controlPointCharacteristic;


    private Context context;

    //Device to be upgraded
    private BluetoothDevice aimDevice;

    //BLE communication interface for connecting devices
    private BluetoothGatt gatt;

    /**
     * The step the session is in. The GATT callbacks dispatch on it, and 0xff marks a failed or
     * finished session.
     */
    private int CURRENT_STATE = 0xff;

    //Current status
    private int CURRENT_STATUS = STATUS_SUCCEEDED;

    /**
     * Values reported through onFinish. CURRENT_STATUS can also hold a raw GATT status from
     * onConnectionStateChange, or 0xff from the checks that find no gatt, service or
     * characteristic.
     */
    private static final int STATUS_SUCCEEDED = 0;
    private static final int STATUS_ERROR_UNKNOWN = 0xF1;
    private static final int STATUS_ERROR_FILE_OPERATION = 0xF2;
    private static final int STATUS_NO_NEWER_VERSION = 0xF3;
    private static final int STATUS_ABORTED = 0xF4;

    /**
     * Internal steps kept in CURRENT_STATE. onCharacteristicChanged uses the prepare, ready and
     * verification values to tell which command a control-point notification answers.
     */
    private static final int STATE_ABORTED = 1;
    private static final int STATE_SERVICES_DISCOVERED = 2002;
    private static final int STATE_GET_UPGRADE_SERVICE_CHARACTERISTICS = 2003;
    private static final int STATE_ENABLE_NOTIFY = 2004;
    private static final int STATE_PREPAREDOWNLOAD = 2011;
    private static final int STATE_READYFOWDOWNLOAD = 2012;
    private static final int STATE_DATATRANSFER = 2013;
    private static final int STATE_VERIFICATION = 2014;

    /**
     * Message codes for the handler. The first two continue the command sequence after a
     * notification, and the third sends the abort command.
     */
    private static final int MESSAGE_PREPAREDOWNLOAD = 1001;
    private static final int MESSAGE_READYFOWDOWNLOAD = 1002;
    private static final int MESSAGE_ABORT = 1003;

    /**
     * Message code of the watchdog posted by startTimeOut. If the message is still queued after
     * 500 ms, the session fails with STATUS_ERROR_UNKNOWN.
     */
    private static final int TIME_OUT = 1004;

    /**
     * Holds one of the BLUETOOTH_READ_* steps, so onCharacteristicRead knows which
     * device-information read comes next.
     */
    private int currentCharacteristic;


    public FWUpgradeOperationImp(Context context, UpgradeCallback upgradeCallback, BluetoothDevice aimDevice) {
        this.context = context;
        this.upgradeCallback = upgradeCallback;
        // The patch path is read once, here, from the stored upgrade bean, so a path saved later
        // is not seen by this instance.
        FwUpgradeBean bean = UpgradeUtils.getFwUpdateBean(context.getApplicationContext());
        patchFilePath = bean.getPatch_path();
        this.aimDevice = aimDevice;
        // The same preferences file is reopened in onCharacteristicRead if this field is ever
        // null.
        sp = context.getSharedPreferences("devinfo_sharedpreference", Context.MODE_PRIVATE);
    }

    /*
     * connectGatt
     * We register a Bluetooth communication interface and respond accordingly to the events of the Bluetooth device
     */
    @Override
    public void startConnect(String deviceName) {
        Log.i(TAG, "startConnect==========");
        Log.i(TAG, "startConnect=====deviceName=====" + deviceName);
        this.deviceName = deviceName;
        // autoConnect is false, so Android makes one direct connection attempt. Every later event
        // arrives in myBluetoothGattCallback.
        gatt = aimDevice.connectGatt(context, false, myBluetoothGattCallback);
    }

    /*
     * Disconnect
     */
    @Override
    public synchronized void disConnect() {
        Log.i(TAG, "disConnect==========");
        // This only asks for the link to drop. The handle is closed later, in
        // onConnectionStateChange, when the disconnected state arrives.
        if (null != gatt) {
            Log.i(TAG, "disConnect==========gatt.disconnect()");
            gatt.disconnect();
        }
    }

    /*
     * Monitor the event that the device is connected, disconnected, reads and writes data
     */
    private BluetoothGattCallback myBluetoothGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.i(TAG, "onConnectionStateChange==========newstate===" + newState);
            Log.i(TAG, "onConnectionStateChange==========status===" + status);
            // Only a successful connection starts service discovery. A failed status with the
            // connected state just reports connectFaild.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i(TAG, "status == BluetoothGatt.GATT_SUCCESS---------");
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.i(TAG, "111====BluetoothProfile.STATE_CONNECTED");
                    CURRENT_STATE = CONNECTION_STATE_CONNECTED;
                    // status is GATT_SUCCESS here, which equals STATUS_SUCCEEDED, so
                    // getUpgradeServiceAndCharacteristics later finds the status it requires.
                    CURRENT_STATUS = status;
                    upgradeCallback.connected();
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.i(TAG, "111====BluetoothProfile.STATE_DISCONNECTED");
                    CURRENT_STATE = CONNECTION_STATE_DISCONNECTED;
                    if (null != gatt) {
                        // Closing on disconnect releases the Android GATT client. After this, the
                        // handle in the gatt field can no longer be used for reads or writes.
                        gatt.close();
                    }
                }
            } else {
                Log.i(TAG, "status != BluetoothGatt.GATT_SUCCESS=========");
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.i(TAG, "222====BluetoothProfile.STATE_CONNECTED");
                    CURRENT_STATE = 0XFF;
                    CURRENT_STATUS = status;
                    upgradeCallback.connectFaild();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.i(TAG, "222====BluetoothProfile.STATE_DISCONNECTED");
                    if (null != gatt) {
                        gatt.close();
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.i(TAG, "onServicesDiscovered==========status===" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                CURRENT_STATE = STATE_SERVICES_DISCOVERED;
                // Discovery is complete, so getService lookups now work, and the version check
                // begins with the hardware-version read.
                GetBLEDeviceInfo();
            } else {
                CURRENT_STATE = 0xFF;
                CURRENT_STATUS = STATUS_ERROR_UNKNOWN;
                doUpgradeFinish();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (sp == null) {
                sp = context.getSharedPreferences("devinfo_sharedpreference", Context.MODE_PRIVATE);
            }
            String devinfo_ModelType;
            String uuid = "";
            byte[] deviceInfoArray = null;
            if (characteristic != null) {
                uuid = characteristic.getUuid().toString();
                deviceInfoArray = characteristic.getValue();
                Log.i(TAG, "onCharacteristicRead====characteristic===" + currentCharacteristic + "-----" + characteristic.getUuid());
            } else {
                Log.i(TAG, "characteristic====null===");
            }

            // An empty or missing value ends the session with STATUS_ERROR_UNKNOWN in the outer
            // else, so every read in the chain must return at least one byte.
            if (deviceInfoArray != null && deviceInfoArray.length > 0) {
                String deviceInfo = UpgradeUtils.getChrValue(deviceInfoArray);
                // This stays 210 unless this callback handles the software-version characteristic.
                // The comparison below therefore uses 210 whenever it is reached through a skipped
                // read or the model-number shortcut.
                int deviceVersion = 210;
                if (uuid.equals(Constant.Configure.BLE_DEVICEINFO_HARDWARE_CHARACTERISTIC)) {
                    if (TextUtils.isEmpty(deviceInfo)) {
                        Log.i("BLEManagerble", "Hardware version to default:" + deviceInfo);
                        deviceInfo = "20000";
                    }
                    Log.i(TAG, "Hardware version:" + deviceInfo);
                    sp.edit().putString("devinfo_hdversion", deviceInfo).apply();

                    currentCharacteristic = BLUETOOTH_READ_HARDWARE_VERSION;
                } else if (uuid.equals(Constant.Configure.BLE_DEVICEINFO_MODEL_TYPE)) {
                    devinfo_ModelType = deviceInfo;
                    if (TextUtils.isEmpty(devinfo_ModelType)) {
                        Log.i("BLEManagerble", "device type to default:" + devinfo_ModelType);
                        devinfo_ModelType = "30000";
                    }
                    Log.i(TAG, "device type :" + devinfo_ModelType);
                    sp.edit().putString("devinfo_modeltype", devinfo_ModelType).apply();

                    currentCharacteristic = BLUETOOTH_READ_MODELTYPE;
                } else if (uuid.equals(Constant.Configure.BLE_DEVICEINFO_MANUFACTURER_NAME)) {
                    String devinfo_MfName = deviceInfo;
                    // An empty name and one particular name are both replaced by the default. The
                    // name is compared after upper-casing, so case does not matter.
                    if (TextUtils.isEmpty(devinfo_MfName) || devinfo_MfName.toUpperCase().equals("RENTARA")) {
                        Log.i("BLEManagerble", "manu name to default:" + devinfo_MfName);
                        devinfo_MfName = "00001";
                    }
                    Log.i(TAG, "manu name:" + devinfo_MfName);
                    sp.edit().putString("devinfo_mfname", devinfo_MfName).apply();

                    currentCharacteristic = BLUETOOTH_READ_MANUFACTURER_NAME;
                } else if (uuid.equals(Constant.Configure.BLE_DEVICEINFO_MODEL_NUMBER)) {
                    String ModeNum = deviceInfo;
                    // An empty model number, or one starting with 1234, is stored as an empty
                    // string. The step is set to the software-version case, so the switch goes
                    // straight to the version comparison without reading that characteristic.
                    if (TextUtils.isEmpty(ModeNum) || ModeNum.startsWith("1234")) {
                        ModeNum = "";
                        currentCharacteristic = BLUETOOTH_READ_SOFTWARE_VERSION;
                    } else {
                        currentCharacteristic = BLUETOOTH_READ_MODEL_NUMBER;
                    }
                    Log.i(TAG, "manu num:" + ModeNum);
                    sp.edit().putString("devinfo_modelnum", ModeNum).apply();
                } else if (uuid.equals(Constant.Configure.BLE_DEVICEINFO_SOFTWARE_CHARACTERISTIC)) {
                    Log.i(TAG, Constant.Configure.BLE_DEVICEINFO_SOFTWARE_CHARACTERISTIC + ":" + deviceInfoArray);
                    // Only bytes 4 and 5 are used, combined as b4*100 + b5: bytes 2 and 15 give
                    // 215. The value must be at least 6 bytes long, or the array access throws
                    // ArrayIndexOutOfBoundsException.
                    int version = (int) deviceInfoArray[4] * 100 + deviceInfoArray[5];
                    Log.i(TAG, "device software version 111:" + version);
                    // Versions below 210 are treated as 210
                    if (version >= 210) {
                        // Example: bytes 1 and 50 give 150, so deviceVersion stays 210 and 210 is
                        // stored.
                        deviceVersion = version;
                    }
                    sp.edit().putString("devinfo_fwversion", String.valueOf(deviceVersion)).apply();
                    currentCharacteristic = BLUETOOTH_READ_SOFTWARE_VERSION;
                }
                Log.i("BLEManagerble", "currehtCharacteristic=========" + currentCharacteristic);
                if (null != gatt) {
                    // Read the remaining characteristics in turn; a missing one is skipped with its default value
                    switch (currentCharacteristic) {
                        // The cases have no break. putDeviceInfo returns false after it queues a
                        // read, so the method returns and the next onCharacteristicRead carries
                        // on. It returns true when the next characteristic is absent, and control
                        // drops into the following case, which stores that step's default.
                        // Example: with no model-type characteristic, the hardware case falls into
                        // the model-type case, which stores 30000 and reads the manufacturer name.
                        case BLUETOOTH_READ_HARDWARE_VERSION:
                            if (!putDeviceInfo(gatt, "devinfo_hdversion", "20000",
                                    Constant.Configure.BLE_DEVICEINFO_MODEL_TYPE, BLUETOOTH_READ_MODELTYPE)) {
                                return;
                            }
                        case BLUETOOTH_READ_MODELTYPE:
                            if (!putDeviceInfo(gatt, "devinfo_modeltype", "30000",
                                    Constant.Configure.BLE_DEVICEINFO_MANUFACTURER_NAME, BLUETOOTH_READ_MANUFACTURER_NAME)) {
                                return;
                            }
                        case BLUETOOTH_READ_MANUFACTURER_NAME:
                            if (!putDeviceInfo(gatt, "devinfo_mfname", "00001",
                                    Constant.Configure.BLE_DEVICEINFO_MODEL_NUMBER, BLUETOOTH_READ_MODEL_NUMBER)) {
                                return;
                            }
                        case BLUETOOTH_READ_MODEL_NUMBER:
                            if (!putDeviceInfo(gatt, "devinfo_modelnum", "",
                                    Constant.Configure.BLE_DEVICEINFO_SOFTWARE_CHARACTERISTIC, BLUETOOTH_READ_SOFTWARE_VERSION)) {
                                return;
                            }
                        case BLUETOOTH_READ_SOFTWARE_VERSION:
                            // BLUETOOTH_END matches no case, so a later read callback in this
                            // session runs no further step.
                            currentCharacteristic = BLUETOOTH_END;
                            FwUpgradeBean bean = UpgradeUtils.getFwUpdateBean(context.getApplicationContext());
                            String version = bean.getServerVersion();
                            // An empty server version counts as 210, so a device at 210 or above
                            // does not start an upgrade.
                            if (TextUtils.isEmpty(version)) {
                                version = "210";
                            }
                            // A server version that is not a plain integer throws
                            // NumberFormatException here.
                            int firmwareVersion = Integer.valueOf(version);
                            // Example: device 210 and server 215 start the upgrade. Device 215 and
                            // server 215 finish with STATUS_NO_NEWER_VERSION, and the bean records
                            // 215 as the device version.
                            if (deviceVersion < firmwareVersion) {
                                CURRENT_STATE = CONNECTION_STATE_CONNECTED;
                                upgradeCallback.startUpgrade();
                                getUpgradeServiceAndCharacteristics();
                            } else {
                                CURRENT_STATUS = STATUS_NO_NEWER_VERSION;
                                bean.setUpgrade(false);
                                bean.setDeviceVersion(version);
                                UpgradeUtils.setFwUpdateBean(context, bean);
                                doUpgradeFinish();
                            }
                            // This runs in both branches and replaces the device version stored
                            // above with the server version string.
                            sp.edit().putString("devinfo_fwversion", version).apply();
                    }
                }
            } else {
                Log.i(TAG, "onConnectionStateChange==========status===" + status);
                CURRENT_STATE = 0xff;
                CURRENT_STATUS = STATUS_ERROR_UNKNOWN;
                doUpgradeFinish();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.i(TAG, "onCharacteristicWrite=============status===" + status);
            // A failed write of any kind, command or data, ends the session.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                CURRENT_STATE = 0xff;
                CURRENT_STATUS = STATUS_ERROR_UNKNOWN;
                doUpgradeFinish();
            } else {
                // A control-point write only logs here. The next step waits for the device's
                // notification in onCharacteristicChanged.
                if (UpgradeConfig.UUID_UPGRADE_CONTROL_POINT.equals(characteristic.getUuid())) {
                    Log.i(TAG, "onCharacteristicWrite=============UUID_UPGRADE_CONTROL_POINT===");
                } else if (UpgradeConfig.UUID_UPGRADE_DATA.equals(characteristic.getUuid())) {
                    Log.i(TAG, "onCharacteristicWrite=============UUID_UPGRADE_DATA===");
                    // Each acknowledged data write reports progress and then sends the next block.
                    // Only one block is ever in flight, and the pace follows the device.
                    updateProgress();
                    doDataTransferBlock();
                } else {
                    Log.i(TAG, "onCharacteristicWrite=============UUID_UNKNOWN===");
                    CURRENT_STATE = 0xff;
                    CURRENT_STATUS = STATUS_ERROR_UNKNOWN;
                    doUpgradeFinish();
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Log.i(TAG, "onCharacteristicChanged=============");
            if (UpgradeConfig.UUID_UPGRADE_CONTROL_POINT.equals(characteristic.getUuid())) {
                byte[] value = characteristic.getValue();
                // The first byte is the device's result code, and zero means the command for
                // CURRENT_STATE succeeded. The notification must carry at least one byte.
                int result = value[0];
                if (result != 0) {
                    CURRENT_STATE = 0xff;
                    CURRENT_STATUS = STATUS_ERROR_UNKNOWN;
                    doUpgradeFinish();
                } else {
                    // The watchdog is stopped first so it cannot fire during the pause. The next
                    // command is then posted through the handler with a 200 ms delay instead of
                    // being sent from this callback.
                    if (CURRENT_STATE == STATE_PREPAREDOWNLOAD) {
                        stopTimeOut();
                        Log.i(TAG, "onCharacteristicChanged=============STATE_PREPAREDOWNLOAD");
                        handler.sendEmptyMessageDelayed(MESSAGE_PREPAREDOWNLOAD, 200);
                    } else if (CURRENT_STATE == STATE_READYFOWDOWNLOAD) {
                        stopTimeOut();
                        Log.i(TAG, "onCharacteristicChanged=============STATE_READYFOWDOWNLOAD");
                        handler.sendEmptyMessageDelayed(MESSAGE_READYFOWDOWNLOAD, 200);
                    } else if (CURRENT_STATE == STATE_VERIFICATION) {
                        Log.i(TAG, "onCharacteristicChanged=============STATE_VERIFICATION");
                        doUpgradeFinish();
                    }
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.i(TAG, "onDescriptorWrite========status=====" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only a successful write of the client configuration descriptor continues the
                // sequence. A failed write of any descriptor ends it.
                if (UpgradeConfig.UUID_CLIENT_CONFIGURATION.equals(descriptor.getUuid())) {
                    doPrepareDownload();
                }
            } else {
                CURRENT_STATE = 0xff;
                CURRENT_STATUS = STATUS_ERROR_UNKNOWN;
                doUpgradeFinish();
            }
        }
    };

    /**
     * Stores the default value when the key has none yet, then starts reading the next characteristic.
     *
     * @return true only if the next characteristic is missing, so the caller moves on
     */
    private boolean putDeviceInfo(BluetoothGatt gatt, String sp_key, String defaultValue, String uuid, int deviceInfoState) {
        // The check is for absence rather than emptiness, so a value stored in an earlier session
        // is kept instead of the default.
        if (sp.getString(sp_key, null) == null) {
            sp.edit().putString(sp_key, defaultValue).apply();
        }
        // This assumes the device-information service exists; GetBLEDeviceInfo checked for it on
        // this connection.
        BluetoothGattService bluetoothGattService = gatt.getService(UUID.fromString(Constant.Configure.BLE_DEVICEINFO_SERVER));
        BluetoothGattCharacteristic bluetoothgattcharacteristic = bluetoothGattService.getCharacteristic(UUID.fromString(uuid));
        // The step is set before the read is issued. When the read returns, onCharacteristicRead
        // sets it again from the UUID it received. None of the BLUETOOTH_READ_* values is 0, so
        // the non-zero test always passes.
        currentCharacteristic = deviceInfoState;
        if ((currentCharacteristic != 0) && (bluetoothgattcharacteristic != null)) {
            gatt.readCharacteristic(bluetoothgattcharacteristic);
        }
        return bluetoothgattcharacteristic == null;
    }

    @Override
    public void getUpgradeServiceAndCharacteristics() {
        Log.i(TAG, "getServiceAndCharacteristics=============");
        // The watchdog covers these lookups. It is stopped only on the path that goes on to
        // enableNotification; on the other paths, doUpgradeFinish stops it.
        startTimeOut();
        if (gatt != null) {
            upgradeService = gatt.getService(UpgradeConfig.UUID_UPGRADE_SERVICE);
            if (null == upgradeService) {// Upgrade service may not be supported
                CURRENT_STATE = 0xff;
                // 0xff is reported as the status, and it is none of the STATUS_* values.
                CURRENT_STATUS = 0xff;
                doUpgradeFinish();
            } else {
                upgradeDataChracteristic = upgradeService.getCharacteristic(UpgradeConfig.UUID_UPGRADE_DATA);
                controlPointCharacteristic = upgradeService.getCharacteristic(UpgradeConfig.UUID_UPGRADE_CONTROL_POINT);
                if (controlPointCharacteristic == null || upgradeDataChracteristic == null) {
                    CURRENT_STATE = 0xff;
                    CURRENT_STATUS = 0xff;
                    doUpgradeFinish();
                } else {
                    CURRENT_STATE = STATE_GET_UPGRADE_SERVICE_CHARACTERISTICS;
                    // This requires that nothing since the connection has set an error status; the
                    // connection callback set it to 0.
                    if (CURRENT_STATUS == STATUS_SUCCEEDED) {
                        stopTimeOut();
                        enableNotification();
                    } else {
                        doUpgradeFinish();
                    }
                }
            }
        } else {
            CURRENT_STATE = 0xff;
            CURRENT_STATUS = 0xff;
            doUpgradeFinish();
        }
    }

    @Override
    public void enableNotification() {
        Log.i(TAG, "enableNotification=============");
        startTimeOut();
        // setCharacteristicNotification only enables delivery on the phone side. The descriptor
        // write below asks the device to send notifications, and its result arrives in
        // onDescriptorWrite, which starts doPrepareDownload.
        if (gatt != null && controlPointCharacteristic != null
                && gatt.setCharacteristicNotification(controlPointCharacteristic, true)) {
            CURRENT_STATE = STATE_ENABLE_NOTIFY;
            // The control point must carry this descriptor, or setValue on the next line throws
            // NullPointerException.
            BluetoothGattDescriptor clientConfiguration = controlPointCharacteristic.getDescriptor(UpgradeConfig.UUID_CLIENT_CONFIGURATION);
            clientConfiguration.setValue(UpgradeConfig.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(clientConfiguration);
            // The watchdog is stopped once the write is queued, so no timeout covers the
            // descriptor write itself.
            stopTimeOut();
        } else {
            CURRENT_STATE = 0xff;
            CURRENT_STATUS = 0xff;
            doUpgradeFinish();
        }
    }

    @Override
    public void doPrepareDownload() {
        Log.i(TAG, "doPrepareDownload=============");
        startTimeOut();
        // The state is set before the command is sent, so the notification that answers it is
        // matched to this step.
        CURRENT_STATE = STATE_PREPAREDOWNLOAD;
        byte[] value = {FWUpgradeConstant.COMMAND.COMMAND_PREPAREDOWNLOAD};
        sendCommand(value);
    }

    @Override
    public void doRedyForDownload() {
        Log.i(TAG, "doRedyForDownload=============");
        startTimeOut();
        CURRENT_STATE = STATE_READYFOWDOWNLOAD;
        // The size follows the command as two little-endian bytes: a 4660-byte patch (0x1234) is
        // sent as 0x34 then 0x12. Only the low 16 bits are sent.
        short patchSize = (short) getPatchSize();
        // With an empty path, getPatchSize returns -1 without finishing the session. The watchdog
        // started above then ends it after 500 ms with STATUS_ERROR_UNKNOWN.
        if (patchSize == -1) {
            return;
        }
        byte[] value = {FWUpgradeConstant.COMMAND.COMMAND_READYFORDOWNLOAD, (byte) patchSize, (byte) (patchSize >> 8)};
        sendCommand(value);
    }

    /**
     * Patch length in bytes, set by getPatchSize. The transfer uses it to know when to stop and to
     * compute progress.
     */
    private int mPatchSize;

    public int getPatchSize() {
        Log.i(TAG, "getPatchSize=============");
        // An empty path returns -1 without changing mPatchSize or ending the session. A missing
        // file ends the session and sets mPatchSize to -1.
        if (TextUtils.isEmpty(patchFilePath)) {
            return -1;
        }
        File patchFile = new File(patchFilePath);
        if (!patchFile.exists()) {
            CURRENT_STATE = 0xff;
            CURRENT_STATUS = STATUS_ERROR_FILE_OPERATION;
            doUpgradeFinish();
            mPatchSize = -1;
        } else {
            mPatchSize = (int) patchFile.length();
        }
        return mPatchSize;
    }

    /**
     * 发送命令
     */
    private boolean sendCommand(byte[] value) {
        // Writes the bytes to the control point. It returns false when setValue or
        // writeCharacteristic refuses. It returns true both when the write is queued and when gatt
        // or the control point is null, in which case nothing is written. A queued write resets
        // CURRENT_STATUS to STATUS_SUCCEEDED.
        Log.i(TAG, "sendCommand========mPatchSize=====" + mPatchSize);
        Log.i(TAG, "sendCommand======value=======" + Arrays.toString(value));
        if (null != gatt && controlPointCharacteristic != null) {
            Log.i(TAG, "sendCommand=============111" + value);
            if (controlPointCharacteristic.setValue(value)) {
                Log.i(TAG, "sendCommand=============222" + value);
                if (gatt.writeCharacteristic(controlPointCharacteristic)) {
                    Log.i(TAG, "sendCommand=============333" + value);
                    CURRENT_STATUS = STATUS_SUCCEEDED;
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void doDataTransfer() {
        Log.i(TAG, "doDataTransfer=============");
        startTimeOut();
        // The state changes before any file check, so a failure below is reported from the
        // transfer step.
        CURRENT_STATE = STATE_DATATRANSFER;
        if (TextUtils.isEmpty(patchFilePath)) {
            return;
        }
        File patchFile = new File(patchFilePath);
        if (!patchFile.exists()) {
            CURRENT_STATE = 0xff;
            CURRENT_STATUS = STATUS_ERROR_FILE_OPERATION;
            doUpgradeFinish();
        } else {
            try {
                FileInputStream inputStream = new FileInputStream(patchFile);
                bufferedInputStream = new BufferedInputStream(inputStream);
            } catch (Exception e) {
                CURRENT_STATE = 0xff;
                CURRENT_STATUS = STATUS_ERROR_FILE_OPERATION;
                doUpgradeFinish();
            }
            // The offset and the CRC restart at zero, so the transfer always covers the patch from
            // its first byte.
            mOffset = 0;
            mCrc32 = new CRC32();
            // Only the first block is sent from here; the rest follow from onCharacteristicWrite.
            doDataTransferBlock();
        }
    }

    /**
     * Open patch stream, read in order one block at a time. deinitDataTransfer closes it and sets
     * it to null.
     */
    private BufferedInputStream bufferedInputStream;

    /**
     * Bytes already read and sent. It is compared with mPatchSize to choose between another block
     * and verification.
     */
    private int mOffset;

    /**
     * Running checksum over every byte sent. Its value goes to the device in doVerification.
     */
    private CRC32 mCrc32;

    public void doDataTransferBlock() {
        Log.i(TAG, "doDataTransferBlock=============");
        stopTimeOut();
        // Example for a 45-byte patch: blocks of 20, 20 and 5 bytes bring mOffset to 45, and the
        // next call goes to verification. An empty patch goes there at once.
        if (mPatchSize <= mOffset) {
            doVerification();
        } else {
            // Each block restarts the 500 ms watchdog, so every data write must be acknowledged
            // within that time.
            startTimeOut();
            sendUpgradeData();
        }
    }

    private void sendUpgradeData() {// Send OTA data
        Log.i(TAG, "sendUpgradeData=============");
        try {
            int blockSize = mPatchSize - mOffset;
            // Blocks hold at most 20 bytes, and the last block holds the remainder.
            blockSize = blockSize > 20 ? 20 : blockSize;
            byte[] bytes = new byte[blockSize];
            // With no open stream, nothing is sent and no write callback follows, so the watchdog
            // ends the session.
            if (null != bufferedInputStream) {
                bufferedInputStream.read(bytes, 0, blockSize);
                // The CRC and the offset count the block before its write is queued, so they
                // include it even if the write is refused and the session ends.
                mCrc32.update(bytes, blockSize);
                mOffset = mOffset + blockSize;
                if (gatt != null && upgradeDataChracteristic != null
                        && upgradeDataChracteristic.setValue(bytes)
                        && gatt.writeCharacteristic(upgradeDataChracteristic)) {
                    CURRENT_STATUS = STATUS_SUCCEEDED;
                } else {
                    Log.i(TAG, "upgradeDataChracteristic == null===="
                            + "false");
                    CURRENT_STATUS = 0xff;
                    CURRENT_STATE = 0xff;
                    doUpgradeFinish();
                }
            }
        } catch (IOException e) {
            CURRENT_STATE = 0xff;
            CURRENT_STATUS = STATUS_ERROR_FILE_OPERATION;
            doUpgradeFinish();
            e.printStackTrace();
        }
    }

    public void updateProgress() {
        Log.i(TAG, "updateProgress=============");
        // Integer percentage of bytes sent: 40 of 1000 bytes gives 4. This runs only after a block
        // was sent, which happens only when mPatchSize is above mOffset, so the divisor is above
        // zero.
        int progress = (int) (100 * mOffset / mPatchSize);
        upgradeCallback.onProgress(mOffset, progress);
    }

    @Override
    public void doVerification() {
        Log.i(TAG, "doVerification=============");
        CURRENT_STATE = STATE_VERIFICATION;
        // The checksum of all blocks follows the command byte as four little-endian bytes:
        // 0x11223344 is sent as 0x44, 0x33, 0x22, 0x11.
        int crcValue = mCrc32.getValue();
        byte[] value = {FWUpgradeConstant.COMMAND.COMMAND_VERIFICATION, (byte) crcValue, (byte) (crcValue >> 8),
                (byte) (crcValue >> 16), (byte) (crcValue >> 24)};
        // The answer arrives as a control-point notification while the state is
        // STATE_VERIFICATION, and that notification finishes the session.
        sendCommand(value);

    }

    @Override
    public void doUpgradeFinish() {
        Log.i(TAG, "doUpgradeFinish=============" + CURRENT_STATUS);
        stopTimeOut();
        // This only requests the disconnect; the close follows in onConnectionStateChange.
        disConnect();
        // The callback receives whatever status the last or failing step left in CURRENT_STATUS.
        upgradeCallback.onFinish(CURRENT_STATUS);
        CURRENT_STATE = 0xff;
    }

    @Override
    public void doAbort() {
        Log.i(TAG, "doAbort=============");
        stopTimeOut();
        // The stream is closed first, so no further block can be read. The abort command goes out
        // 200 ms later through the handler.
        deinitDataTransfer();
        handler.sendEmptyMessageDelayed(MESSAGE_ABORT, 200);
    }

    private void deinitDataTransfer() {
        Log.d(TAG, "deinitDataTransfer()");
        try {
            if (bufferedInputStream != null) {
                bufferedInputStream.close();
            }
        } catch (IOException e) {
        } finally {
            // The field is set to null in every case, so sendUpgradeData sends nothing after an
            // abort.
            bufferedInputStream = null;
        }
    }

    private void startTimeOut() {
        // Each call queues another message, and stopTimeOut removes all queued ones at once.
        Message message = handler.obtainMessage();
        message.what = TIME_OUT;
        handler.sendMessageDelayed(message, 500);
    }

    private void stopTimeOut() {
        handler.removeMessages(TIME_OUT);
    }

    /**
     * It is built with the no-argument constructor, so it is bound to the Looper of the thread
     * that constructs this object. Every step it runs happens on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_PREPAREDOWNLOAD:
                    doRedyForDownload();
                    break;
                case MESSAGE_READYFOWDOWNLOAD:
                    doDataTransfer();
                    break;
                case TIME_OUT:
                    Log.d(TAG, "TIME_OUT----" + CURRENT_STATE);
                    // A timeout always reports STATUS_ERROR_UNKNOWN, whichever step was waiting.
                    CURRENT_STATUS = STATUS_ERROR_UNKNOWN;
                    doUpgradeFinish();
                    break;
                case MESSAGE_ABORT: {
                    Log.i(TAG, "handleMessage======MESSAGE_ABORT");
                    byte[] value = {7};
                    // The session reports STATUS_ABORTED when sendCommand returns true, and
                    // STATUS_ERROR_UNKNOWN otherwise. Either way it then disconnects.
                    if (sendCommand(value)) {
                        CURRENT_STATUS = STATUS_ABORTED;
                        CURRENT_STATE = STATE_ABORTED;
                    } else {
                        CURRENT_STATUS = STATUS_ERROR_UNKNOWN;
                        CURRENT_STATE = 0xff;
                    }
                    doUpgradeFinish();
                    break;
                }
            }
        }
    };

    /**
     * Bitwise CRC-32 with the common parameters: polynomial 0x04C11DB7, an all-ones start and
     * final XOR, and each input byte and the final remainder bit-reflected. The running value
     * lives in this instance, so doDataTransfer creates a new one for each transfer.
     */
    private final class CRC32 {
        private static final int WIDTH = 32;
        private static final int INITIAL_REMAINDER = 0xffffffff;
        private static final int MSB_BIT = 0x80000000;
        private static final int POLYNOMIAL = 0x04C11DB7;
        private static final int FINAL_XOR_VALUE = 0xFFFFFFFF;
        private int mCrc32 = INITIAL_REMAINDER;

        public void update(byte[] data, int dataSize) {
            for (int byteIndex = 0; byteIndex < dataSize; byteIndex++) {
                // The reflected byte is placed in the top 8 bits. Eight shift steps then divide by
                // the polynomial, XORing it in whenever a 1 shifts out of the top bit.
                mCrc32 ^= reflectData(data[byteIndex]) << (WIDTH - 8);
                for (int bit = 8; bit > 0; --bit) {
                    if ((mCrc32 & MSB_BIT) == 0) {
                        mCrc32 = (mCrc32 << 1);
                    } else {
                        mCrc32 = (mCrc32 << 1) ^ POLYNOMIAL;
                    }
                }
            }
        }

        public int getValue() {
            // This does not change the running value, so it can be read at any point in the
            // transfer.
            return FINAL_XOR_VALUE ^ reflectReminder(mCrc32);
        }

        private int reflectData(int refValue) {
            return reflect(refValue, 8);
        }

        private int reflectReminder(int refValue) {
            return reflect(refValue, WIDTH);
        }

        /**
         * Reverses the lowest ch bits and drops the higher ones: reflect(0x0B, 8) returns 0xD0.
         */
        private int reflect(int refValue, int ch) {
            int value = 0;
            // Swap bit 0 for bit 7
            // bit 1 for bit 6, etc....
            for (int i = 0; i < ch; i++) {
                if ((refValue & 1) == 1) {
                    value |= 1 << ((ch - 1) - i);
                }
                // Only the low ch bits are ever tested, so the sign extension of a negative byte
                // passed in by reflectData does not change the result.
                refValue >>= 1;
            }
            return value;
        }
    }


    /**
     * Starts reading the device information characteristics, beginning with the hardware version.
     */
    public void GetBLEDeviceInfo() {
        // This runs after discovery and issues only the first read. The rest of the chain
        // continues in onCharacteristicRead.
        if (gatt != null) {
            BluetoothGattService bluetoothGattService = gatt.getService(UUID.fromString(Constant.Configure.BLE_DEVICEINFO_SERVER));
            if (bluetoothGattService != null) {
                BluetoothGattCharacteristic bluetoothgattcharacteristic = bluetoothGattService.getCharacteristic(UUID.fromString(Constant.Configure.BLE_DEVICEINFO_HARDWARE_CHARACTERISTIC));
                if (bluetoothgattcharacteristic != null) {
                    gatt.readCharacteristic(bluetoothgattcharacteristic);
                }
                currentCharacteristic = BLUETOOTH_READ_HARDWARE_VERSION;
                return;
            } else {
                Log.i(TAG, "bluetoothGattService == null");
            }
        } else {
            Log.i(TAG, "GetBLEDeviceInfo====gatt == null");
        }
        // Reached when gatt or the device-information service is missing; the status reported is
        // 0xff.
        CURRENT_STATE = 0xff;
        CURRENT_STATUS = 0xff;
        doUpgradeFinish();
    }

    private SharedPreferences sp;
    /**
     * Connection states, also kept in CURRENT_STATE alongside the STATE_* steps.
     */
    private static final int CONNECTION_STATE_DISCONNECTED = 2100;//disconnect
    private static final int CONNECTION_STATE_CONNECTED = 2001;// connected
    /**
     * Step codes for currentCharacteristic. Only their identity matters, and none is 0, which
     * putDeviceInfo treats as no step.
     */
    private static final int BLUETOOTH_READ_HARDWARE_VERSION = 4;
    private static final int BLUETOOTH_READ_MODELTYPE = 1;
    private static final int BLUETOOTH_READ_MANUFACTURER_NAME = 6;
    private static final int BLUETOOTH_READ_MODEL_NUMBER = 2;
    private static final int BLUETOOTH_READ_SOFTWARE_VERSION = 5;
    private static final int BLUETOOTH_END = 15;

    /**
     * Upgrade interface callback
     */
    public interface UpgradeCallback {

        /**
         * Called when the link is up, before service discovery and the version check.
         */
        void connected();

        /**
         * Called when the connected state arrives with a failed status; no discovery follows.
         */
        void connectFaild();

        /**
         * Called once the version check decides to upgrade, before the upgrade service is looked
         * up.
         */
        void startUpgrade();

        /**
         * offset is the number of bytes sent so far, and progress is the integer percentage of
         * mPatchSize.
         */
        void onProgress(int offset, int progress);

        /**
         * Receives a STATUS_* value, a raw GATT status or 0xff. By then the disconnect has already
         * been requested.
         */
        void onFinish(int status);

    }

}
