/*
 * Runs one BLE link at a time: it scans (legacy LE scan below API 21, BluetoothLeScanner
 * otherwise), adopts one acceptable device, opens GATT to it, and reports each GATT event to the
 * BLEClient singleton under the device's manufacturer-specific data string. Scan results reach
 * doConnect through ecgScanRespone, GATT events arrive through gattResponse, and requests from
 * BLEClient come back down through algorithmResponse to register notifications or write commands.
 * bleInstance is the single held device: doConnect sets it only while it is empty, and
 * closeBLE_ClearOnly or initOrReset clears it. Timeouts and restarts are MyHandler messages posted
 * with delays. Once closed, isClose blocks connect and close until initOrReset clears it.
 */
package com.telrerex.blelibrary.imp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.telrerex.blelibrary.BLEClient;
import com.telrerex.blelibrary.Constant;
import com.telrerex.blelibrary.bean.BLEBean;
import com.telrerex.blelibrary.bean.BleDeviceBean;
import com.telrerex.blelibrary.callback.algorithm.AlgorithmCallback;
import com.telrerex.blelibrary.callback.gatt.MyBluetoothGattCallback;
import com.telrerex.blelibrary.callback.scan.MyLeScanCallback;
import com.telrerex.blelibrary.callback.scan.MyScanCallback;
import com.telrerex.blelibrary.itf.BLEDataInterface;
import com.telrerex.blelibrary.itf.BLEStatusInterface;
import com.telrerex.blelibrary.itf.IBLEOperation;
import com.telrerex.blelibrary.itf.IBleCustomized;
import com.telrerex.blelibrary.itf.response.AlgorithmResponse;
import com.telrerex.blelibrary.itf.response.GattResponse;
import com.telrerex.blelibrary.tools.BLETools;
import com.telrerex.blelibrary.tools.Version;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class BLEOperationImp implements IBLEOperation {
    private static final String TAG = "BLEManagerble";
    private BleDeviceBean bleDeviceBean;
    private Context context;
    private BLEStatusInterface bleStatusInterface;
    private IBleCustomized iBleCustomized;
    private MyHandler mHandler;
    private BLEBean bleInstance = null;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGattCharacteristic mNotifyRxCharacteristic;
    private BluetoothGatt closeGatt;
    /**
     * Both values stay -1 until SetMinAndMaxInterval is called; only when neither is -1 are they
     * written to the device before notifications are registered.
     */
    private short minInterval = -1;
    private short maxInterval = -1;
    private MyLeScanCallback myLeScanCallback = null;
    private MyScanCallback myScanCallback = null;
    private MyBluetoothGattCallback myBluetoothGattCallback = null;
    private AlgorithmCallback algorithmCallback = null;
    /**
     * Progress marker for the device-info read chain in MsgonCharacteristicRead: it names the step
     * to resume at when the next read completes, 5 means every field is filled and ready to
     * report, and 15 means the chain is finished.
     */
    private int currentCharacteristic;
    /**
     * Set by closeBLE_ClearOnly and cleared only by initOrReset; while true, connect, disConnect
     * and closeBLE_ClearOnly return at once and notifications are dropped.
     */
    private boolean isClose = false;
    /**
     * Set by stopBle so startBLE does nothing until initOrReset clears it.
     */
    private boolean isStoping = false;
    /**
     * Mode 0 first tries the bound device from iBleCustomized without scanning; mode 1 scans.
     * macConnectCount counts mode-0 attempts, and startScan switches to mode 1 when it reaches
     * macConnectCountMAX.
     */
    public int connectMode = 0;
    public int macConnectCount = 0;
    final int macConnectCountMAX = 3;
    /**
     * Millisecond wall-clock times set by connect and closeConnect; responseConnect zeroes the
     * connect time once a link is up.
     */
    private long specialConnectTime = 0;
    private long specialDisConnectTime = 0;

    public void setiBleCustomized(IBleCustomized iBleCustomized) {
        this.iBleCustomized = iBleCustomized;
    }

    public void SetMinAndMaxInterval(short minInterval, short maxInterval) {
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
    }

    /**
     * The handler is built on the main looper before anything else, and algorithmCallback is
     * registered with BLEClient so its requests reach algorithmResponse. If initialize fails,
     * mBluetoothAdapter stays null, isBLEEnable reports false, and scanning does nothing.
     */
    public BLEOperationImp(Context context) {
        this.context = context;
        this.mHandler = new MyHandler(this, context.getMainLooper());
        if (isLowVersionBle()) {
            myLeScanCallback = new MyLeScanCallback(ecgScanRespone);
        } else {
            myScanCallback = new MyScanCallback(ecgScanRespone);
        }
        myBluetoothGattCallback = new MyBluetoothGattCallback(gattResponse);
        algorithmCallback = new AlgorithmCallback(algorithmResponse);
        BLEClient.getInstance().setBleInterface(algorithmCallback);
        initialize();
    }

    /**
     * Keeps an existing manager and only fetches it from the system service when none is held. The
     * adapter is looked up again on every call.
     */
    private boolean initialize() {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * Overrides Object.finalize and only drops the held device reference. Its GATT is neither
     * disconnected nor closed here.
     */
    public synchronized void finalize() {
        bleInstance = null;
        Log.i(TAG, "finalize:bleInstance = null");
    }

    /**
     * Full reset before a new cycle. It clears both gates, reports the held device as disconnected
     * to BLEClient and the status listener, disconnects and closes its GATT, and then drops it so
     * doConnect will accept a new device.
     */
    public synchronized void initOrReset() {
        isClose = false;
        isStoping = false;
        if (isHasBleInstance()) {
            String userKey = bleInstance.getManufacturerSpecificData();
            if (!TextUtils.isEmpty(userKey)) {
                BLEClient.getInstance().OnDeviceDisconnected(userKey);
            }
            if (bleStatusInterface != null) {
                bleStatusInterface.onBLEDisConnect();
            }
            BluetoothGatt gatt = bleInstance.getBluetoothGatt();
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            bleInstance = null;
        }
    }

    /**
     * Besides blocking later starts, it cancels the pending start message that startBLE scheduled.
     */
    public synchronized void stopBle() {
        this.isStoping = true;
        mHandler.removeMessages(999);
    }

    /**
     * Entry point of each cycle, also reached from disConnect and from the mode switch in
     * startScan. It reports whether the adapter is on and asks for it to be enabled if it is off.
     * The remove-then-post keeps exactly one start message pending, fired one second later.
     */
    public synchronized void startBLE() {
        Log.i(TAG, "startBLE:isStoping;" + this.isStoping);
        if (isStoping) {
            return;
        }
        Log.i(TAG, "startBLE:mBluetoothAdapter.isEnabled();" + isBLEEnable());
        if (bleStatusInterface != null) {
            bleStatusInterface.onIsBLEEnable(isBLEEnable());
        }
        if (!isBLEEnable()) {// 如果未打开蓝牙
            Log.i(TAG, "startBLE:mBluetoothAdapter.enable();");
            this.mBluetoothAdapter.enable();
        } else {
            Log.i(TAG, "startBLE:MSG_SCALE_BLE_INIT_STOP");
        }
        mHandler.removeMessages(999);
        mHandler.sendEmptyMessageDelayed(999, 1000);
    }

    /**
     * Does nothing without an iBleCustomized. Mode 0 arms a 12 s timer, then hands the bound
     * device straight to the scan path and scans only if that fails. Mode 1 clears the attempt
     * count, arms an 8 s timer and scans. Trace in mode 0 with macConnectCount 0: the first two
     * calls raise it to 1 and 2 and proceed; the third raises it to 3, which switches to mode 1
     * and restarts through startBLE instead of scanning.
     */
    public synchronized void startScan() {
        Log.i(TAG, "---------startLeScan---enter---------- isBLEEnable:" + isBLEEnable());
        if (!isHasCustom()) {
            return;
        }
        Log.i(TAG, "---------startLeScan---enter---------- connectMode:" + connectMode);
        Log.i(TAG, "---------startLeScan---enter---------- macConnectCount:" + macConnectCount);
        if (connectMode == 0) {
            if (isNeed2ChangeConnectMode()) {
                return;
            }
            mHandler.removeMessages(50000);
            mHandler.sendEmptyMessageDelayed(50000, 12000);
            if (macAdressToConnect()) {
                Log.i(TAG, "---------startLeScan---macAdressToConnect:");
                return;
            }
            scanBluetoothDevice();
        } else if (connectMode == 1) {
            cleanMacConnectCount();
            mHandler.removeMessages(50001);
            mHandler.sendEmptyMessageDelayed(50001, 8000);

            Log.i(TAG, "---------startLeScan---scanToConnect:");
            scanBluetoothDevice();
        }
    }

    /**
     * Counts the attempt before testing, so the limit is reached on the third call. The counter is
     * reset, and startBLE is called while the lock is still held; this works because Java monitors
     * are reentrant.
     */
    private boolean isNeed2ChangeConnectMode() {
        macConnectCount++;
        if (macConnectCount >= macConnectCountMAX) {
            connectMode = 1;
            macConnectCount = 0;
            startBLE();
            return true;
        }
        return false;
    }

    private void cleanMacConnectCount() {
        macConnectCount = 0;
    }

    private void initConnectMode() {
        connectMode = 0;
    }

    public void clearUserChangeMode() {
        cleanMacConnectCount();
    }

    /**
     * Scanning is silently skipped while the adapter is off. Results arrive through the callback
     * objects built in the constructor, which forward them to ecgScanRespone.
     */
    private void scanBluetoothDevice() {
        if (isBLEEnable()) {
            Log.i(TAG, "---------startLeScan:isLowVersionBle:" + isLowVersionBle());
            if (isLowVersionBle()) {
                Log.i(TAG, "---------startLeScan:Build.VERSION.SDK_INT < 21:");
                mBluetoothAdapter.startLeScan(myLeScanCallback);
            } else {
                Log.i(TAG, "---------startLeScan:Build.VERSION.SDK_INT >= 21:");
                mBluetoothAdapter.getBluetoothLeScanner().startScan(myScanCallback);
            }
        }
    }

    /**
     * 当发现您需要连接的设备号，调动此方法连接
     */
    public synchronized void connect() {
        // The connect time is recorded before the isClose check, so it is updated even when no
        // connection is made. On API 23 and above the four-argument overload forces the LE
        // transport; both branches use autoConnect false. The returned GATT is stored in the bean
        // so the close path can find it later.
        Log.i(TAG, "---------connect isHasBleInstance:" + isHasBleInstance());
        if (isHasBleInstance()) {
            specialConnectTime = System.currentTimeMillis();
            BLEBean bleBean = bleInstance;
            if (isClose) {
                return;
            }
            BluetoothGatt gatt;
            if (Version.isMarshmallow()) {
                gatt = bleBean.getBluetoothDevice().connectGatt(context, false, myBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = bleBean.getBluetoothDevice().connectGatt(context, false, myBluetoothGattCallback);
            }
            Log.i(TAG, "---------connect gatt:" + gatt);
            bleBean.setBluetoothGatt(gatt);
        }
    }

    private BluetoothGatt getBackGatt(BLEBean bleBean, BluetoothGatt gatt) {
        Method connectGattMethod = null;
        try {
            connectGattMethod = bleBean.getBluetoothDevice().getClass().getMethod("connectGatt", new Class[]{Context.class,
                    boolean.class, BluetoothGattCallback.class, int.class});
        } catch (NoSuchMethodException e) {
        }

        try {
            gatt = (BluetoothGatt) connectGattMethod.invoke(bleBean.getBluetoothDevice(), this, false, myBluetoothGattCallback, 1);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
        }
        return gatt;
    }

    /**
     * Disconnects, refreshes and closes the GATT kept from the last close before reusing the link.
     * A bound device is used only when a device name is also known. It is passed through
     * ecgScanRespone with a fixed RSSI of -50, so it goes through the same acceptance checks in
     * doConnect as a scanned result.
     */
    private boolean macAdressToConnect() {
        if (iBleCustomized != null) {

            BLEBean ret = iBleCustomized.getBindDevice();
            if (closeGatt != null) {
                closeGatt.disconnect();
                refreshDeviceCache(closeGatt);
                closeGatt.close();
            }

            if (ret != null && !TextUtils.isEmpty(getDeviceName())) {
                ecgScanRespone.returnBLEBean(ret, -50);
                return true;
            }
        }
        return false;
    }

    private boolean isHasCustom() {
        return iBleCustomized != null;
    }

    private boolean isLowVersionBle() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Each branch must pass the same callback object that started the scan, or the platform will
     * not match and stop it.
     */
    public synchronized void stopScan() {
        if (isBLEEnable()) {
            if (isLowVersionBle()) {
                mBluetoothAdapter.stopLeScan(myLeScanCallback);
            } else {
                mBluetoothAdapter.getBluetoothLeScanner().stopScan(myScanCallback);
            }
        } else {
            Log.e(TAG, "mBluetoothAdapter is null!! dont crash!!!!!");
        }
    }

    public void getNearbyDevices() {
        BLEClient.getInstance().GetNearbyDevices();
    }

    /**
     * Once the link is closed this does nothing, so a second disconnect cannot restart the cycle
     * twice. Otherwise it tears down and then starts a fresh cycle through startBLE.
     */
    public synchronized void disConnect() {
        Log.i(TAG, "disConnect------------" + isClose);
        if (isClose) {
            return;
        }
        closeConnect();
        startBLE();
    }

    /**
     * 连接模式为0且连接后12s内断开时返回true
     */
    private boolean specialNonDisConnect() {
        boolean specialBool = connectMode == 0 ? true : false;
        Log.i(TAG, "specialNonDisConnect " + (specialDisConnectTime - specialConnectTime));
        Log.i(TAG, "isConnectMode " + specialBool);

        specialBool =
                (((specialDisConnectTime - specialConnectTime) < 12000) && (specialBool));
        return specialBool;
    }

    /**
     * Retry counter used by the exceptionHandConnect method; it persists across calls and is reset
     * only after it has run out.
     */
    private int exceptionHandConnect = 0;

    /**
     * When the customizer reports isXiaomiHM, the whole adapter is turned off; the startBLE that
     * follows in disConnect turns it back on because it enables a disabled adapter.
     */
    public synchronized void closeConnect() {
        if (iBleCustomized != null && iBleCustomized.isXiaomiHM()) {
            if (this.mBluetoothAdapter != null) {
                this.mBluetoothAdapter.disable();
            }
        }
        specialDisConnectTime = System.currentTimeMillis();
        Log.i(TAG, "closeConnect------------" + isClose);

        closeBLE_ClearOnly();
    }

    /**
     * Setting isClose first makes any repeat call a no-op. Both connect-phase timers are
     * cancelled, scanning stops, message 300 is posted, and BLEClient is told the device is gone.
     * The GATT is remembered in closeGatt so the next mode-0 attempt can close it again. The 200
     * ms sleep between refresh and close blocks the calling thread while the lock is held.
     */
    public synchronized void closeBLE_ClearOnly() {
        Log.i(TAG, "closeBLE_ClearOnly------------" + isClose);
        if (isClose) {
            return;
        }
        isClose = true;
        if (bleStatusInterface != null && isHasBleInstance()) {
            bleStatusInterface.onBLEDisConnect();
        }
        Log.i(TAG, "closeBLE_ClearOnly enter");
        Log.i(TAG, "closeConnect enter");
        mHandler.removeMessages(50001);
        mHandler.removeMessages(50000);

        stopScan();// 断开连接前停止扫描设备
        mNotifyRxCharacteristic = null;
        if (mHandler != null) {
            mHandler.removeMessages(300);
            mHandler.sendEmptyMessage(300);
        }
        if (isHasBleInstance()) {
            BLEBean appInfo = bleInstance;
            String userKey = appInfo.getManufacturerSpecificData();
            if (!TextUtils.isEmpty(userKey)) {
                BLEClient.getInstance().OnDeviceDisconnected(userKey);
            }
            Log.i(TAG, "closeConnect:bleMaps.remove:" + userKey);
            BluetoothGatt gatt = appInfo.getBluetoothGatt();
            closeGatt = gatt;
            bleInstance.setBluetoothGatt(null);
            bleInstance = null;
            if (gatt != null) {
                gatt.disconnect();
                Log.i(TAG, "closeConnect:gatt refreshDeviceCache(gatt):" + refreshDeviceCache(gatt));
                sleep();
                gatt.close();
            }
        }
    }

    /**
     * Reports false, rather than failing, when no adapter could be obtained.
     */
    public synchronized boolean isBLEEnable() {
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.isEnabled();
        }
        return false;
    }

    public synchronized void enableBLE() {
        Log.i(TAG, "enableBLE()");
        if (!mBluetoothAdapter.isEnabled()) {// 未打开蓝牙
            mBluetoothAdapter.enable();
        }
    }

    public synchronized void disableBLE() {
        Log.i(TAG, "disableBLE()");
        if (mBluetoothAdapter.isEnabled()) {// 如果打开蓝牙
            mBluetoothAdapter.disable();// 关闭蓝牙
        }
    }

    private boolean isHasBleInstance() {
        return bleInstance != null;
    }

    // Implements callback methods for GATT events that the app cares about. For example,
    // connection change and services discovered.
    private GattResponse gattResponse = new GattResponse() {
        // A successful status with a connected state starts service discovery through
        // responseConnect. A successful disconnect, or any failing status whatever the new state,
        // posts message 1600. A failing status that also ends disconnected first goes through
        // exceptionHandConnect, which may reissue gatt.connect().
        @Override
        public synchronized void MsgonConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            //status -> the gatt_status to which the client's request was sent, not including specific connection state.
            Log.i(TAG, "onConnectionStateChange:status:" + status + ",newState:" + newState);
            switch (status) {
                case BluetoothGatt.GATT_SUCCESS:
                    switch (newState) {
                        case BluetoothProfile.STATE_CONNECTED:
                            responseConnect(gatt);
                            break;
                        case BluetoothProfile.STATE_DISCONNECTED:
                            Log.i(TAG, "closeConnect:gatt MsgonConnectionStateChange:" + gatt);
                            mHandler.sendEmptyMessage(1600);
                            break;
                    }
                    break;
                default:
                    if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        exceptionHandConnect(status, gatt);
                    }

                    Log.i(TAG, "closeConnect:gatt GATT_SUCCESS:" + gatt);
                    mHandler.sendEmptyMessage(1600);
                    break;
            }
        }

        // Reached after a successful service discovery. A device with a non-empty key resets the
        // connect mode to 0 and the attempt count, so the next reconnect starts again with the
        // bound-device path.
        private void doReadyCfg(BluetoothGatt gatt) {
            if (isHasBleInstance()) {
                bleInstance.setBluetoothGatt(gatt);
                String userKey = bleInstance.getManufacturerSpecificData();
                if (!TextUtils.isEmpty(userKey)) {
                    BLEOperationImp.this.cleanMacConnectCount();
                    BLEOperationImp.this.initConnectMode();
                    Log.i(TAG, "doReadyCfg:" + userKey);
                    BLEClient.getInstance().OnDeviceReadyForCfg(userKey);
                }
            }
        }

        @Override
        public synchronized void MsgonServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i(TAG, "onServicesDiscovered :"
                    + gatt.getDevice().getAddress() + "\r\nServicesDiscovered : " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                doReadyCfg(gatt);
            } else {
                if (bleStatusInterface != null) {
                    bleStatusInterface.onBLEConnectError(0);
                }
            }
        }

        // Notifications are dropped after closeBLE_ClearOnly has set isClose, or when no device is
        // held or its key is empty.
        @Override
        public synchronized void MsgonCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (isHasBleInstance() && !isClose) {
                String userKey = bleInstance.getManufacturerSpecificData();
                byte[] value = characteristic.getValue();

                if (!TextUtils.isEmpty(userKey)) {
                    BLEClient.getInstance().OnNotification(userKey, characteristic.getUuid().toString(), value.length, value);
                }
            }
        }

        // Has two phases. First, the value just read is stored in bleDeviceBean by UUID, with
        // defaults for empty values; this happens only when there is a key, a data listener and a
        // non-empty value. Then the switch issues the next read. A battery read sets the marker to
        // 0, which starts the chain hardware, model type, manufacturer, model number and software.
        @Override
        public synchronized void MsgonCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (isHasBleInstance()) {
                if (bleDeviceBean == null) {
                    bleDeviceBean = new BleDeviceBean();
                }
                String userKey = bleInstance.getManufacturerSpecificData();
                BLEDataInterface bleDataInterface = BLEClient.getInstance().getBleDataInterface();
                String uuidString = characteristic.getUuid().toString();
                Log.i(TAG, uuidString);
                byte[] value = characteristic.getValue();
                String chrValue = BLETools.getChrValue(value);
                Log.i(TAG, String.format("uuidString is :", uuidString));
                if (!TextUtils.isEmpty(userKey) && bleDataInterface != null && value != null && value.length > 0) {
                    if (Constant.Configure.BLE_BATTERY_STATE_CHARACTERISTIC.equals(uuidString)) {
                        // value[0] is a signed Java byte, so the battery text ranges from -128 to
                        // 127.
                        bleDataInterface.CallBackBatteryState(userKey, String.format("%d", value[0]));
                        Log.i(TAG, String.format("battery is %d", value[0]));
                        currentCharacteristic = 0;
                    } else if (Constant.Configure.BLE_DEVICEINFO_HARDWARE_CHARACTERISTIC.equals(uuidString)) {
                        //硬件版本
                        if (TextUtils.isEmpty(chrValue)) {
                            Log.i(TAG, "无硬件版本，采用默认值:" + chrValue);
                            chrValue = "20000";
                        }
                        Log.i(TAG, "硬件版本:" + chrValue);
                        bleDeviceBean.setDevHdver(chrValue);
                    } else if (Constant.Configure.BLE_DEVICEINFO_MODEL_TYPE.equals(uuidString)) {
                        //设备类型
                        if (TextUtils.isEmpty(chrValue)) {
                            Log.i(TAG, "无设备类型，采用默认值:" + chrValue);
                            chrValue = "30000";
                        }
                        Log.i(TAG, "设备类型:" + chrValue);
                        bleDeviceBean.setDevtype(chrValue);
                    } else if (Constant.Configure.BLE_DEVICEINFO_MANUFACTURER_NAME.equals(uuidString)) {
                        //厂商名称
                        if (TextUtils.isEmpty(chrValue) || chrValue.toUpperCase().equals("RENTARA")) {
                            Log.i(TAG, "无厂商名称，采用默认值:" + chrValue);
                            chrValue = "00001";
                        }
                        Log.i(TAG, "厂商名称:" + chrValue);
                        bleDeviceBean.setDevmanuid(chrValue);
                    } else if (Constant.Configure.BLE_DEVICEINFO_MODEL_NUMBER.equals(uuidString)) {
                        //设备型号
                        Log.i(TAG, "设备型号:" + chrValue);

                        Log.i(TAG, "deviceName: " + getDeviceName());
                        // For the one device name checked here, an empty model or one starting
                        // with "1234" fills in the default firmware and model and sets 5 to skip
                        // the software read. Any other device name sets 15, so the switch below
                        // returns and nothing is reported.
                        if ("rentara ecg2".equals(getDeviceName())) {
                            if (TextUtils.isEmpty(chrValue) || chrValue.startsWith("1234")) {
                                bleDeviceBean.setDevfwver("210");
                                currentCharacteristic = 5;
                                chrValue = "Z3518A";
                            }
                        } else {
                            currentCharacteristic = 15;
                        }
                        bleDeviceBean.setDevmode(chrValue);
                    } else if (Constant.Configure.BLE_DEVICEINFO_SOFTWARE_CHARACTERISTIC.equals(uuidString)) {
                        //固件版本
                        Log.i(TAG, "固件版本:" + chrValue);
                        String predevfwver = "";
                        final int DEVFW_DEFAULT_VERSION = 210;
                        predevfwver = String.valueOf(DEVFW_DEFAULT_VERSION);
                        int dutyCnt = 4;// 版本号位于第5、6字节
                        int tempVersion = 0;
                        // Needs at least 6 bytes. Example: bytes 2 and 15 at indexes 4 and 5 give
                        // 215, reported as "215"; bytes 1 and 9 give 109, which is below 210 and
                        // is reported as "210". Shorter values keep "210".
                        if (dutyCnt + 1 < value.length) {
                            tempVersion = value[dutyCnt];
                            tempVersion *= 100;// 比如 1.9.3 代表的就是成 190
                            tempVersion += value[dutyCnt + 1];
                            predevfwver = String.valueOf(tempVersion);
                            Log.i(TAG, "固件版本111:" + predevfwver);
                            if (tempVersion < DEVFW_DEFAULT_VERSION) {
                                predevfwver = String.valueOf(DEVFW_DEFAULT_VERSION);// 低于2.1.0时采用默认版本
                            }
                        }

                        bleDeviceBean.setDevfwver(predevfwver);
                        currentCharacteristic = 5;
                    }
                }
                Log.i(TAG, "currehtCharacteristic=========" + currentCharacteristic);
                // 依次读取设备信息特征值；特征值不存在时填默认值并继续读下一项
                switch (currentCharacteristic) {
                    // Each case calls getCharacteristic with the step to resume at. When a read
                    // was issued it returns false, and the method returns to wait for the next
                    // callback. When the characteristic is missing, the case stores the default
                    // and falls through to the next case. Reaching 5 breaks out to report the
                    // filled bean, and 15 or any unknown step returns without reporting.
                    case 0:
                        if (!getCharacteristic(gatt, Constant.Configure.BLE_DEVICEINFO_HARDWARE_CHARACTERISTIC, 4)) {
                            return;
                        }
                        bleDeviceBean.setDevHdver("20000");
                    case 4:
                        if (!getCharacteristic(gatt, Constant.Configure.BLE_DEVICEINFO_MODEL_TYPE, 1)) {
                            return;
                        }
                        bleDeviceBean.setDevtype("30000");
                    case 1:
                        if (!getCharacteristic(gatt, Constant.Configure.BLE_DEVICEINFO_MANUFACTURER_NAME, 6)) {
                            return;
                        }
                        bleDeviceBean.setDevmanuid("00001");
                    case 6:
                        if (!getCharacteristic(gatt, Constant.Configure.BLE_DEVICEINFO_MODEL_NUMBER, 2)) {
                            return;
                        }
                        bleDeviceBean.setDevmode("Z3518A");
                    case 2:
                        if (!getCharacteristic(gatt, Constant.Configure.BLE_DEVICEINFO_SOFTWARE_CHARACTERISTIC, 5)) {
                            return;
                        }
                        bleDeviceBean.setDevfwver("210");
                        break;
                    case 5:
                        break;
                    default:
                        return;
                }
                bleDataInterface.CallBackUpdateDevInfo(userKey, bleDeviceBean);
                // Marks the chain finished, so the later reads it triggered cannot restart it.
                currentCharacteristic = 15;
            }
        }

        // Sets the marker before reading, so the completion callback knows where to resume.
        // Returns true only when nothing was read, which tells the caller to use a default and
        // move on.
        public boolean getCharacteristic(BluetoothGatt gatt, String deviceInfo, int info) {
            // A missing device-info service counts as a missing characteristic.
            BluetoothGattService gattService = gatt.getService(UUID.fromString(Constant.Configure.BLE_DEVICEINFO_SERVER));
            BluetoothGattCharacteristic characteristic = gattService == null ? null : gattService.getCharacteristic(UUID.fromString(deviceInfo));
            currentCharacteristic = info;
            if (characteristic != null) {
                gatt.readCharacteristic(characteristic);
            }
            return characteristic == null;
        }

        @Override
        public synchronized void MsgonCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (characteristic != null && characteristic.getService() != null && characteristic.getUuid() != null
                    && characteristic.getService().getUuid() != null) {
                Log.i(TAG, "MsgonCharacteristicWrite:" + status + "(0 means success)"
                        + ",srvUUID[" + characteristic.getService().getUuid().toString() + "]"
                        + ",charUUID[" + characteristic.getUuid().toString() + "]");
            }
        }

        @Override
        public synchronized void MsgonDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.i(TAG, "onDescriptorWrite\tCharacteristic descriptor uuid:" + descriptor.getCharacteristic().getUuid().toString());
            Log.i(TAG, "onDescriptorWrite\tgatt.toString():" + gatt.toString());
            if (isHasBleInstance()) {
                String userKey = bleInstance.getManufacturerSpecificData();

                if (!TextUtils.isEmpty(userKey)) {
                    BLEClient.getInstance().OnDeviceReadyForWR(userKey);
                }
                Log.i(TAG, "MsgonDescriptorWrite 1");
                if (bleStatusInterface != null) {
                    Log.i(TAG, "MsgonDescriptorWrite:2");
                    bleStatusInterface.onBLEConnect();
                }
                if (mHandler != null) {
                    Message m = mHandler.obtainMessage(100, userKey);
                    mHandler.sendMessage(m);
                }
            }
        }
    };

    /**
     * Logs only what service discovery has already cached, so it shows nothing useful before
     * discovery completes.
     */
    public void ShowGatt(BluetoothGatt bluetoothGatt) {
        List<BluetoothGattService> bluetoothServices = bluetoothGatt.getServices();
        for (BluetoothGattService service : bluetoothServices) {
            Log.i(TAG, "ShowGatt:services:" + service.getUuid().toString());
            List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
            for (BluetoothGattCharacteristic ch : chars) {
                Log.i(TAG, "ShowGatt:chars:" + ch.getUuid().toString());
            }
        }
    }

    /**
     * Receives results from both scan callbacks and from macAdressToConnect, and drops null beans.
     */
    private EcgScanRespone ecgScanRespone = new EcgScanRespone() {
        @Override
        public void returnBLEBean(BLEBean bleBean, int rssi) {
            if (bleBean != null) {
                doConnect(bleBean, rssi);
            }
        }
    };

    public void debug() {
        BLEClient.getInstance().debug();
    }

    /**
     * The userKey argument is not used. The result comes back through MsgonCharacteristicRead,
     * whose battery branch then starts the device-info read chain. The battery service is assumed
     * present, because getService is dereferenced directly.
     */
    public void GetBLEBattery(String userKey) {
        if (isHasBleInstance()) {
            BluetoothGatt gatt = bleInstance.getBluetoothGatt();
            if (gatt != null) {
                BluetoothGattCharacteristic characteristic = gatt.getService(UUID.fromString(Constant.Configure.BLE_BATTERY_STATE_SERVER)).getCharacteristic(UUID.fromString(Constant.Configure.BLE_BATTERY_STATE_CHARACTERISTIC));
                if (characteristic != null) {
                    gatt.readCharacteristic(characteristic);
                }
            }
        }
    }

    /**
     * Calls the hidden BluetoothGatt.refresh() by reflection; any exception is logged and reported
     * as false.
     */
    private boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            Method refreshMethod = BluetoothGatt.class.getMethod("refresh", new Class[0]);
            if (refreshMethod != null) {
                boolean result = ((Boolean) refreshMethod.invoke(gatt, new Object[0])).booleanValue();
                Log.i(TAG, "Refreshing result: " + result);
                return result;
            }
        } catch (Exception e) {
            Log.e(TAG, "An exception occured while refreshing device", e);
        }
        return false;
    }


    private AlgorithmResponse algorithmResponse = new AlgorithmResponse() {

        @Override
        public synchronized void MsgCallBackStartConnectFunc(String ADDRESS) {
            Log.i(TAG, "CallBackStartConnectFunc:" + ADDRESS);
            if (mHandler != null) {
                mHandler.removeMessages(1500);
                mHandler.sendEmptyMessage(1500);
            }
        }

        @Override
        public synchronized void MsgCallBackRegisterNotificationFunc(
                String ADDRESS, String srvUUID, String charUUID) {
            Log.i(TAG, "CallBackRegisterNotificationFunc:" + ADDRESS
                    + "\tsrvUuid:" + srvUUID + "\tchrUuid:" + charUUID);

            // When both intervals are configured, they are written first, followed by a 200 ms
            // pause before notifications are registered.
            if ((minInterval != -1)
                    && ((maxInterval != -1))) {
                WriteIntervalToRemote(ADDRESS);
                sleep();
                RegisterNotificationAndWriteDescriptor(ADDRESS, srvUUID, charUUID);
            } else {
                RegisterNotificationAndWriteDescriptor(ADDRESS, srvUUID, charUUID);
            }
        }

        // Packs both shorts little-endian, low byte first. Example: min 24 and max 40 give {0x18,
        // 0x00, 0x28, 0x00}. Shift binds tighter than the mask, so each high byte is (value >> 8)
        // & 0xFF. The write reuses the normal write-command path and its silent checks.
        private void WriteIntervalToRemote(String ADDRESS) {
            byte[] object = new byte[]{(byte) (minInterval & 0xFF), (byte) (minInterval >> 8 & 0xFF),
                    (byte) (maxInterval & 0xFF), (byte) (maxInterval >> 8 & 0xFF)};

            MsgCallBackSendWriteCommandFunc(ADDRESS, object, "0000181C-0000-1000-8000-00805F9B34FB",
                    "00002A21-0000-1000-8000-00805F9B34FB");
        }

        // A missing device or GATT returns silently; a missing service or characteristic reports
        // onBLEConnectError(1). A previously registered notify characteristic is passed to
        // setCharacteristicNotification with false and forgotten, the new characteristic is read,
        // and it is then stored as the notify characteristic and passed with true.
        private void RegisterNotificationAndWriteDescriptor(
                String ADDRESS, String srvUUID, String charUUID) {
            Log.i(TAG, "CallBackRegisterNotificationFunc:" + ADDRESS
                    + "\tsrvUuid:" + srvUUID + "\tchrUuid:" + charUUID);
            if (!isHasBleInstance()) {
                return;
            }

            BLEBean appInfo = bleInstance;

            BluetoothGatt gatt = appInfo.getBluetoothGatt();

            if (gatt == null) {
                Log.i(TAG, " gatt == null");
                return;
            }


            BluetoothGattService bluetoothService = gatt.
                    getService(UUID.fromString(srvUUID));
            if (bluetoothService == null) {
                Log.i(TAG, " bluetoothService == null");
                if (bleStatusInterface != null) {
                    bleStatusInterface.onBLEConnectError(1);
                }
                return;
            }


            BluetoothGattCharacteristic characteristic = bluetoothService
                    .getCharacteristic(UUID.fromString(charUUID));
            if (characteristic == null) {
                Log.i(TAG, " characteristic == null");
                if (bleStatusInterface != null) {
                    bleStatusInterface.onBLEConnectError(1);
                }
                return;
            }


            final int i = characteristic.getProperties();
            if ((i | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                Log.i(TAG, " (i | 2) > 0");
                if (mNotifyRxCharacteristic != null) {
                    Log.i(TAG, " mNotifyRxCharacteristic != null");
                    setCharacteristicNotification(gatt, mNotifyRxCharacteristic, false);
                    mNotifyRxCharacteristic = null;
                }
                gatt.readCharacteristic(characteristic);
            }
            if ((i | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                Log.i(TAG, " (i | 16) > 0");
                mNotifyRxCharacteristic = characteristic;
                setCharacteristicNotification(gatt, characteristic, true);
            }
        }

        /**
         * Enables or disables notification on a give characteristic.
         *
         * @param characteristic Characteristic to act on.
         * @param enabled        If true, enable notification.  False otherwise.
         */
        private void setCharacteristicNotification(BluetoothGatt gatt,
                                                   BluetoothGattCharacteristic characteristic, boolean enabled) {
            Log.i(TAG, "setCharacteristicNotification enter");
            if (mBluetoothAdapter == null || gatt == null) {
                Log.w(TAG, "BluetoothAdapter not initialized");
                return;
            }
            sleep();

            gatt.setCharacteristicNotification(characteristic, enabled);

            BluetoothGattDescriptor descriptor = characteristic
                    .getDescriptor(UUID.
                            fromString(Constant.Configure.CLIENT_CHARACTERISTIC_CONFIG));

            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);


            final boolean writeDescriptor = gatt.writeDescriptor(descriptor);

            if (!writeDescriptor) {
                if (bleStatusInterface != null) {
                    bleStatusInterface.onBLEConnectError(1);
                }
            }

            Log.i(TAG, "setCharacteristicNotification writeDescriptor is " + writeDescriptor);

        }

        @Override
        public synchronized void MsgCallBackSendDisconnectFunc(String ADDRESS) {

        }

        @Override
        public synchronized void MsgCallBackSendWriteCommandFunc(String ADDRESS,
                                                                 byte[] command, String srvUuid, String chrUuid) {
            Log.i(TAG, "CallBackSendWriteCommandFunc"
                    + "\tsrvUuid:" + srvUuid + "\tchrUuid:" + chrUuid);
            if (!isHasBleInstance()) {
                return;
            }
            BLEBean userInfo = bleInstance;
            BluetoothGatt gatt = userInfo.getBluetoothGatt();
            if (gatt == null) {
                return;
            }

            if (gatt.getService(UUID.fromString(srvUuid)) == null) {
                return;
            }

            BluetoothGattCharacteristic characteristic = gatt
                    .getService(UUID.fromString(srvUuid))
                    .getCharacteristic(UUID.fromString(chrUuid));

            if (characteristic == null) {
                Log.i(TAG, "MsgCallBackSendWriteCommandFunc fatal:characteristic is null!!nimei!!");
                return;
            }

            Log.i(TAG, "CallBackSendWriteCommandFunc"
                    + ":remoteWriteType:" + characteristic.getWriteType()
                    + ",WRITE_TYPE_NO_RESPONSE:" + BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    + ",WRITE_TYPE_DEFAULT:" + BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            Log.i(TAG,
                    "value:" + characteristic.getValue()
                            + ",permissions:" + characteristic.getPermissions()
                            + ",properties:" + characteristic.getProperties()
                            + ",uuid:" + characteristic.getUuid()
            );
            Log.i(TAG, "phone or other master cannot decide to do write command or write request according to AlgorithmCallback protocol.");
            characteristic.setValue(command);
            gatt.writeCharacteristic(characteristic);

        }

    };

    /**
     * Blocks the calling thread, often while this object's lock is held. An interrupt is printed
     * and swallowed, which ends the wait early.
     */
    private void sleep() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setBleStatusInterface(BLEStatusInterface bleStatusInterface) {
        this.bleStatusInterface = bleStatusInterface;
    }

    public BLEStatusInterface getBleStatusInterface() {
        return bleStatusInterface;
    }

    /**
     * Runs only while no device is held; later results are ignored until the held device is
     * cleared. An accepted device is adopted, scanning stops and the device is reported as found,
     * but connect() is not called here. In mode 1 a rejected device cancels both connect-phase
     * timers and is reported as a found unbound device.
     */
    private synchronized void doConnect(BLEBean bleBean, int rssi) {
        String userKey = bleBean.getManufacturerSpecificData();
        BluetoothDevice device = bleBean.getBluetoothDevice();
        Log.i(TAG, "doConnect: connectstate: " + mBluetoothManager.getConnectionState(device, BluetoothProfile.GATT) + "  " + mBluetoothManager.getConnectionState(device, BluetoothProfile.GATT_SERVER));
        if (!isHasBleInstance()) {
            if (isBleCustomized(device, rssi)) {
                bleInstance = bleBean;
                Log.i(TAG, "doConnect: manuSpecData:" + userKey);
                Log.i(TAG, "doConnect: device:" + device.getName());
                stopScan();
                BLEClient.getInstance().OnDeviceFound(userKey, getDeviceName());
                if (bleStatusInterface != null) {
                    bleStatusInterface.onBLEDeviceFound();
                }
            } else {
                if (connectMode == 1) {
                    Log.i(TAG, "找到非绑定设备");
                    mHandler.removeMessages(50001);
                    mHandler.removeMessages(50000);
                    BLEDataInterface bleDataInterface = BLEClient.getInstance().getBleDataInterface();
                    bleDataInterface.CallBackFoundNotBoundDevice(userKey, device);
                }
            }
        }
    }

    /**
     * Cancels both connect-phase timers and the pending start message, so neither a timeout nor a
     * restart fires on a live link. discoverServices is called inside the log argument, so
     * removing that log line would also stop discovery.
     */
    private void responseConnect(BluetoothGatt gatt) {
        if (isHasBleInstance()) {
            specialConnectTime = 0;
            mHandler.removeMessages(50000);
            mHandler.removeMessages(50001);
            Log.i(TAG, "onConnectionStateChange : STATE_CONNECTED :"
                    + gatt.getDevice().getAddress());
            Log.i(TAG, "onConnectionStateChange : STATE_CONNECTED :" + gatt.discoverServices());

            mHandler.removeMessages(999);
        }
    }

    /**
     * Only the listed status codes trigger a reconnect, but every call moves the shared counter.
     * Trace: with the counter at 0 or 1, it reconnects and increments, returning true; at 2, it
     * resets to 0 and returns false without reconnecting. Three failures in a row therefore give
     * two retries and then a give-up.
     */
    private boolean exceptionHandConnect(int status, BluetoothGatt gatt) {
        if ((status == 133 || status == 22 || status == 9 || status == 8)) {
            if (exceptionHandConnect < 2) {//重试两次
                gatt.connect();
            }
        }

        if (exceptionHandConnect < 2) {
            exceptionHandConnect++;
            return true;
        } else {
            exceptionHandConnect = 0;
            return false;
        }
    }

    /**
     * Without a customizer every device is accepted. A weak signal rejects the device before the
     * bound-device check is made.
     */
    private boolean isBleCustomized(BluetoothDevice device, int rssi) {
        boolean ret = true;
        if (iBleCustomized != null) {
            Log.i(TAG, "onLeScan: isWeakSignal(rssi):" + iBleCustomized.isWeakSignal(rssi));
            if (iBleCustomized.isWeakSignal(rssi)) {
                return false;
            }
            ret = iBleCustomized.isBindDevice(device);
        }
        return ret;
    }

    /**
     * Prefers the customizer's name and falls back to the held device's advertised name. It
     * returns an empty string when neither is available, and can return null if the device reports
     * no name.
     */
    private String getDeviceName() {
        String deviceName = "";
        if (iBleCustomized != null) {
            deviceName = iBleCustomized.getDeviceName();
        }
        if (TextUtils.isEmpty(deviceName)) {
            if (isHasBleInstance()) {
                if (bleInstance.getBluetoothDevice() != null) {
                    deviceName = bleInstance.getBluetoothDevice().getName();
                }
            }
        }
        return deviceName;
    }

    @Override
    public void setConnectMode(int mode) {
        connectMode = mode;
    }

    public int getConnectMode() {
        return connectMode;
    }

    /**
     * Preloads the attempt count. For example, a value of 2 makes the next mode-0 startScan switch
     * to mode 1 instead of connecting.
     */
    public void setMacConnectCount(int count) {
        this.macConnectCount = count;
    }

}
