/*
 * Drives a Bluetooth LE test-strip meter: it connects to a given device, subscribes to one
 * characteristic and turns its notifications into DetectCallBack events such as strip inserted,
 * measuring, result or error. initMainActivity must run before startConnect. startConnect first
 * tries a direct GATT connection; if none succeeds within 12 s, the handler switches CONNECT_MODE
 * to 1 and scans through ScanImp for 18 s, which reports back through ScanResult or scanTimeout.
 * Once connected, the GATT callback discovers services, writes the notification descriptor and
 * parses two message formats: a pipe-separated status frame starting "S\r\n" and single text
 * lines. detect_type, layaStatus, isDetectOver and isPaperIn carry state from one notification to
 * the next.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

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
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.LayaDetectItf;
import com.telrerex.blelibrary.Constant;
import com.vellemex.ecgapplication.ui.fragment.laya.LayaConstant;
import com.vellemex.ecgapplication.utils.LogUtils;

import java.util.UUID;

public class LayaDetectImp implements LayaDetectItf, ScanImp.BindDeviceScanCallBack {
    /**
     * Holds the object returned by ProxyUtils.getProxy for the one LayaDetectImp created in
     * getInstance; it is public and static, so it is shared by all callers.
     */
    public static LayaDetectItf layaDetectItf;
    private String TAG = "LayaDetecImp=======";


    private Context context;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice layaDevice;
    private BluetoothGatt gatt;
    /**
     * 0 lets a result be reported. DropLiquid with no known strip type sets it to MSG_BLE_133
     * (14), and TextOver is then ignored until TextPaperIN, TextPaperOut, a DropLiquid with a
     * known type or startConnect puts it back to 0.
     */
    private int layaStatus = 0;


    /**
     * 0 means connect directly to layaDevice, 1 means scan for it; handler message 0 switches to
     * 1, and the not-found message, ScanResult and stop set it back to 0.
     */
    private int CONNECT_MODE;
    private DetectCallBack callBack;
    /**
     * Set by a "TextOver" line while layaStatus is 0; the next text notification is then taken as
     * the result and the flag is cleared.
     */
    private boolean isDetectOver;
    /**
     * Holds a string resource id for the strip type, not its text; layaStep compares it by id,
     * while DropLiquid and layaStep check whether its resource text is empty to decide if a type
     * is known.
     */
    private int detect_type = R.string.string_empty;
    private String detect_result;
    /**
     * Serves both as the handler message that reports a delayed disconnect and as the layaStatus
     * value that blocks results.
     */
    private final int MSG_BLE_133 = 14;
    /**
     * Set from field 0 of a status frame; fields 1 and 2 of the same frame are only handled while
     * it is true.
     */
    boolean isPaperIn = false;

    /**
     * Creates the instance on the first call, under a lock on the class, and returns the
     * ProxyUtils wrapper from then on.
     */
    public static LayaDetectItf getInstance() {
        if (layaDetectItf == null)
            synchronized (LayaDetectImp.class) {
                if (layaDetectItf == null)
                    layaDetectItf = (LayaDetectItf) ProxyUtils.getProxy(new LayaDetectImp(), true);
            }
        return layaDetectItf;
    }

    /**
     * Must be called before startConnect or stop: it stores the context used for connecting and
     * resource lookups, the callback that receives every event and the device used for the direct
     * connection.
     */
    @Override
    public void initMainActivity(Context context, DetectCallBack callBack, BluetoothDevice layaDevice) {
        this.context = context;
        this.callBack = callBack;
        this.layaDevice = layaDevice;
        bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * Branches on CONNECT_MODE: mode 0 opens a direct GATT connection and arms a 12 s timeout as
     * message 0; mode 1 starts an 18 s scan filtered by device name. With Bluetooth off it reports
     * bleNotOpen, and with no adapter bluetoothError, cancelling pending timers in both cases.
     */
    @Override
    public void startConnect() {
        LogUtils.i(TAG, "startConnect=============");
        // Clears any result block left by an unknown strip type in an earlier session.
        layaStatus = 0;
        if (bluetoothAdapter != null)
            if (bluetoothAdapter.isEnabled()) {
                if (CONNECT_MODE == 0) {
                    if (layaDevice != null) {
                        // autoConnect is false, so the attempt is a direct one; the returned gatt
                        // is kept for disconnect and for getYMECharacteristic.
                        gatt = layaDevice.connectGatt(context, false, myBluetoothGattCallBack);
                    }
                    // Removing first keeps only one timeout pending if startConnect is called
                    // again.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 12000);

                } else if (CONNECT_MODE == 1) {
                    ScanImp.getInstance().init(context, this);
                    ScanImp.getInstance().setScanTimeout(18000);
                    String[] filter = new String[]{"Laya Technology"};
                    ScanImp.getInstance().startScan(filter);
                }
            } else {
                handler.removeMessages(0);
                handler.removeMessages(1);
                callBack.bleNotOpen();
            }
        else {
            handler.removeMessages(0);
            handler.removeMessages(1);
            callBack.bluetoothError();
        }
    }

    /**
     * Cancels both timers, then disconnects or stops scanning depending on the current mode, and
     * resets the mode so the next startConnect tries a direct connection first.
     */
    @Override
    public void stop() {
        LogUtils.i(TAG, "stop=============");
        handler.removeMessages(1);
        handler.removeMessages(0);
        if (CONNECT_MODE == 0) {
            if (gatt != null) {
                gatt.disconnect();
            }
        }
        if (CONNECT_MODE == 1) {
            ScanImp.getInstance().stopScan();
        }
        CONNECT_MODE = 0;
    }

    /**
     * Created without a Looper argument, so it runs messages on the looper of the thread that
     * builds this object. Message 0 is the direct-connect timeout, message 1 ends the search with
     * notFoundDevice and message 14 reports a disconnect that was delayed after an abnormal drop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Setting mode 1 before calling startConnect makes that call scan instead of
                    // connecting directly again.
                    CONNECT_MODE = 1;
                    if (gatt != null)
                        gatt.disconnect();
                    startConnect();
                    break;
                case 1:
                    CONNECT_MODE = 0;
                    callBack.notFoundDevice(); //未发现设备
                    break;
                case 14:
                    callBack.disconnect();
                    break;
            }
        }
    };

    private MyBluetoothGattCallBack myBluetoothGattCallBack = new MyBluetoothGattCallBack();

    private class MyBluetoothGattCallBack extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.i(TAG, "onConnectionStateChange==status=" + status);
            Log.i(TAG, "onConnectionStateChange==newState=" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {  // 已连接
                // Only status 0 counts as a usable connection; STATE_CONNECTED with any other
                // status is torn down without telling the callback.
                if (status == 0) {
                    // Clearing all three timers stops the scan fallback, the not-found report and
                    // a delayed disconnect from an earlier drop.
                    handler.removeMessages(0);
                    handler.removeMessages(1); //停止查找设备
                    handler.removeMessages(MSG_BLE_133);
                    Log.i(TAG, "onConnectionStateChange==111==STATE_CONNECTED");
                    callBack.deviceConnected();
                    // A fresh connection starts with no known strip type, so a DropLiquid before
                    // any type arrives reports unknownType.
                    detect_type = R.string.string_empty;
                    gatt.discoverServices();
                } else {
                    Log.i(TAG, "onConnectionStateChange==222==STATE_CONNECTED");
                    gatt.disconnect();
                    gatt.close();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {  //  未连接
                handler.removeMessages(0);
                handler.removeMessages(1); //停止查找设备
                Log.i(TAG, "onConnectionStateChange==STATE_DISCONNECTED");
                // Status 0 or 8 reports the disconnect at once. Any other status closes the gatt
                // and delays the report by 8 s through message 14; a connection with status 0
                // arriving within that time removes it.
                if (status == 0 || status == 8) {
                    Log.i(TAG, "onConnectionStateChange==111==STATE_DISCONNECTED");
                    callBack.disconnect();
                    gatt.close();
                } else {
                    gatt.close();
                    handler.sendEmptyMessageDelayed(MSG_BLE_133, 8000);
                    Log.i(TAG, "onConnectionStateChange==222==STATE_DISCONNECTED");
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.i(TAG, "onServicesDiscovered-----------");
            // Enables notification delivery and writes the client configuration descriptor.
            setNotification(gatt, true);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Decodes the value as text using the platform default charset before matching, so
            // both formats are compared as strings.
            super.onCharacteristicChanged(gatt, characteristic);
            Log.i(TAG, "onCharacteristicChanged---characteristic=========" + characteristic.getUuid().toString());
            byte[] value = characteristic.getValue();
            String bytesValue = new String(value);
            Log.i(TAG, "onCharacteristicChanged---bytesValue===" + bytesValue);
            Log.i(TAG, "onCharacteristicChanged---bytesValue.length=========" + bytesValue.length());
            // Status frame: the second CRLF line holds pipe-separated fields and needs at least
            // five. For "S\r\n1|0|2|x|5.6\r\n", field 0 "1" marks the strip in, field 1 "0"
            // selects blood sugar, field 2 "2" only logs, field 3 is skipped, and field 4, because
            // field 2 is "2", delivers textOver(detectBG, "5.6").
            if (bytesValue.startsWith("S\r\n")) {
                String[] values = bytesValue.split("\r\n");
                for (int i = 0; i < values.length; i++) {
                    Log.i(TAG, "values---" + i + "===" + values[i]);
                }
                if (values.length >= 2) {
                    // The -1 limit keeps trailing empty fields, so a line ending in "|" still
                    // counts them toward the five.
                    String[] statusValue = values[1].split("\\|", -1);
                    for (int i = 0; i < statusValue.length; i++) {
                        Log.i(TAG, "statusValue---" + i + "===" + statusValue[i]);
                    }
                    if (statusValue.length >= 5) {
                        // Fields go in index order: field 0 must set isPaperIn before fields 1 and
                        // 2 run, and field 1 sets detect_type before field 4 reads it. Fields past
                        // index 4 match no case.
                        for (int i = 0; i < statusValue.length; i++) {
                            doLayaCharaterChange(statusValue, i);
                        }
                    }
                }
            } else {
                // Runs before the switch below, so the "TextOver" line itself only arms the flag,
                // and the line after it, whatever it holds, becomes the result.
                if (isDetectOver && layaStatus == 0) {
                    detect_result = bytesValue;
                    isDetectOver = false;
                    LogUtils.i(TAG, "detect_type=====" + context.getResources().getString(detect_type));
                    LogUtils.i(TAG, "detect_result=====" + detect_result);
                    callBack.textOver(detect_type, detect_result);
                }
                Log.i(TAG, "valueStr==========" + bytesValue);
                // Prefix matches let these type lines carry extra text after the name; they also
                // run on a line just taken as a result.
                if (bytesValue.startsWith("Blood_Sugar")) {
                    detect_type = R.string.detectBG;
                    callBack.detect_BG();
                } else if (bytesValue.startsWith("Cholesterol")) {
                    detect_type = R.string.detectCHOL;
                    callBack.detect_CHOL();
                } else if (bytesValue.startsWith("Uric_Acid")) {
                    detect_type = R.string.detectUA;
                    callBack.detect_UA();
                }
                switch (bytesValue) {
                    case "TextPaperIN\r\n":
                        layaStatus = 0;
                        callBack.textPaperIn();
                        break;
                    case "DropLiquid\r\n":
                        // A type counts as known when its resource text is non-empty; otherwise
                        // layaStatus becomes 14, so the following TextOver does not arm a result
                        // and the measurement never reaches textOver.
                        if (TextUtils.isEmpty(context.getResources().getString(detect_type))) {
                            callBack.unknownType();
                            layaStatus = MSG_BLE_133;
                        } else {
                            callBack.dropLiquid();
                            layaStatus = 0;
                        }
                        break;
                    case "TextOver\r\n": //---------------------------测量完成-----------------------------//
                        if (layaStatus == 0) {
                            isDetectOver = true;
                        }
                        break;
                    case "TextPaperOut\r\n": //--------------------------试纸拔出------------------------------//
                        callBack.textPaperOut();
                        layaStatus = 0;
                        break;
                    // Error lines map one to one onto callbacks and leave layaStatus and
                    // isDetectOver as they were.
                    case "ERR1\r\n":
                        callBack.selfCheckException();
                        break;
                    case "ERR2\r\n":
                        callBack.textPaperExpired();
                        break;
                    case "ERR3\r\n":
                        callBack.dropBloodError();
                        break;
                    case "ERR4\r\n":
                        callBack.systemError();
                        break;
                }
            }
        }

        /**
         * Read, write and descriptor-write results are only logged; nothing waits on them, so the
         * descriptor write does not hold back later steps.
         */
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

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.i(TAG, "onDescriptorWrite=======");
        }
    }


    /**
     * Dispatches one status-frame field by position: 0 strip state, 1 strip type, 2 step, 3 drop
     * progress, which is ignored, and 4 the result value. Field 4 is reported whenever field 2 is
     * "2", independent of isPaperIn.
     */
    private void doLayaCharaterChange(String[] statusValue, int i) {
        String result = statusValue[i];
        switch (i) {
            case 0:
                layaTextPaperState(result);
                break;
            case 1:
                if (isPaperIn) {
                    layaTextPaperType(result);
                }
                break;
            case 2:
                if (isPaperIn) {
                    layaStep(result);
                }
                break;
            case 3: //滴血进度条
                break;
            case 4:
                if (TextUtils.equals(statusValue[2], "2")) {
                    LogUtils.i(TAG, "detect_type=====" + context.getResources().getString(detect_type));
                    LogUtils.i(TAG, "detect_result=====" + result);
                    callBack.textOver(detect_type, result);
                }
                break;
        }
    }

    /**
     * Codes 0, 1 and 3 set detect_type and announce the type; "2" leaves detect_type as it was;
     * any other code sets unknown_type without a callback.
     */
    private void layaTextPaperType(String statusValue) {
        switch (statusValue) {
            case "0":
                LogUtils.i(TAG, "onCharacteristicChanged====statusValue[1]====0===试纸类型：血糖");
                detect_type = R.string.detectBG;
                callBack.detect_BG();
                break;
            case "1":
                LogUtils.i(TAG, "onCharacteristicChanged====statusValue[1]====1===试纸类型：尿酸");
                detect_type = R.string.detectUA;
                callBack.detect_UA();
                break;
            case "2":
                break;
            case "3":
                LogUtils.i(TAG, "onCharacteristicChanged====statusValue[1]====3===试纸类型：甘油三酯");
                detect_type = R.string.detectCHOL;
                callBack.detect_CHOL();

                break;
            default:
                detect_type = R.string.unknown_type;
                break;
        }
    }

    /**
     * Only "0" and "1" change isPaperIn; any other value leaves it unchanged and makes no call.
     * "0" reports deviceConnected rather than textPaperOut.
     */
    private void layaTextPaperState(String statusValue) {
        switch (statusValue) {
            case "0":
                LogUtils.i(TAG, "onCharacteristicChanged====statusValue[0]====0===试纸状态：未插入");
                callBack.deviceConnected();
                isPaperIn = false;
                break;
            case "1":
                LogUtils.i(TAG, "onCharacteristicChanged====statusValue[0]====1===试纸状态：已插入");
                callBack.textPaperIn();
                isPaperIn = true;
                break;
        }
    }

    /**
     * On "0" the current strip type is announced again after waitForDropLiquid, so the listener
     * gets both from one frame. Step "2" makes no call here because field 4 of the same frame
     * carries the result.
     */
    private void layaStep(String statusValue) {
        switch (statusValue) {
            case "0":
                LogUtils.i(TAG, "onCharacteristicChanged====statusValue[2]====0===当前步骤：等待滴血");
                callBack.waitForDropLiquid();
                if (!TextUtils.isEmpty(context.getResources().getString(detect_type))) {
                    if (detect_type == R.string.detectBG)
                        callBack.detect_BG();
                    else if (detect_type == R.string.detectCHOL)
                        callBack.detect_CHOL();
                    else if (detect_type == R.string.detectUA)
                        callBack.detect_UA();
                }
                break;
            case "1":
                LogUtils.i(TAG, "onCharacteristicChanged====statusValue[2]====1===当前步骤：测量中（正在倒计时）");
                callBack.dropLiquid();
                break;
            case "2":
                LogUtils.i(TAG, "onCharacteristicChanged====statusValue[2]====2===当前步骤：测量完成并出结果");
                break;
            case "3":
                LogUtils.i(TAG, "onCharacteristicChanged====statusValue[2]====3===当前步骤：测量失败，错误的试纸");
                callBack.detectFaild_WrongPaper();
                break;
        }
    }

    /**
     * Notifications need both the local flag and a write of the client configuration descriptor.
     * The value written is the disable value when isEnable is false, the indication value when the
     * characteristic supports indicate but not notify, and the notification value otherwise. A
     * missing service, characteristic or descriptor means nothing is written and nothing is
     * reported.
     */
    private void setNotification(BluetoothGatt gatt, boolean isEnable) {
        //仅做订阅操作
        if (gatt != null) {
            BluetoothGattCharacteristic characteristic = getYMECharacteristic();
            if (characteristic != null) {
                boolean isSuccess = gatt.setCharacteristicNotification(characteristic, isEnable);//订阅通知
                Log.i(TAG, "setNotification:" + isSuccess);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                        UUID.fromString(Constant.Configure.CLIENT_CHARACTERISTIC_CONFIG));
                if (descriptor != null) {
                    boolean indicateOnly = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                            && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                    descriptor.setValue(!isEnable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                            : indicateOnly ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                            : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }
        }
    }

    /**
     * Uses the gatt field kept from startConnect and returns null when the service is not among
     * those discovered.
     */
    private BluetoothGattCharacteristic getYMECharacteristic() {
        BluetoothGattService service = gatt.getService(UUID.fromString(LayaConstant.LayaServerUUID));
        if (service != null) {
            return service.getCharacteristic(UUID.fromString(LayaConstant.LayaChrUUID));
        }
        return null;
    }

    /**
     * Posts message 1 rather than calling notFoundDevice directly, so the report runs on the
     * handler's thread and CONNECT_MODE is reset to 0 first.
     */
    @Override
    public void scanTimeout() {
        handler.sendEmptyMessage(1); //未找到设备
    }

    /**
     * Cancels a pending not-found report, then compares the scanned address with the MAC of the
     * bound device of type "50000" by exact string match. If either is empty it returns with no
     * callback and the mode unchanged; otherwise it sets CONNECT_MODE to 0 and reports whether the
     * bound device was found. It does not start a connection itself.
     */
    @Override
    public void ScanResult(BluetoothDevice device) {
        handler.removeMessages(1); //取消未找到设备的通知
        String deviceId = BindDeviceImp.getInstance().getBindDeviceWithType("50000").getMacaddr();
        String foundId = device.getAddress();//当前设备id
        if (TextUtils.isEmpty(foundId) || TextUtils.isEmpty(deviceId)) {
            return;
        }
        CONNECT_MODE = 0;
        if (foundId.equals(deviceId)) {
            callBack.foundAimDevice(); //找到目标设备
        } else {
            callBack.foundNotBondDevice(); //找到非绑定设备
        }
    }

    /**
     * Relays ScanImp's Bluetooth state reports to the same callback used for direct connections.
     */
    @Override
    public void bleNotOpen() {
        callBack.bleNotOpen();
    }

    @Override
    public void bluetoothError() {
        callBack.bluetoothError();
    }

    /**
     * Only requests the disconnect; the gatt is closed and the callback told in
     * onConnectionStateChange once STATE_DISCONNECTED arrives.
     */
    @Override
    public void disconnect() {
        if (gatt != null)
            gatt.disconnect();
    }

    /**
     * Receives every event from this class. Some calls come from BluetoothGattCallback methods and
     * others through the handler, so implementations cannot count on one thread.
     */
    public interface DetectCallBack {
        void bleNotOpen();//蓝牙没有打开

        void bluetoothError();//蓝牙功能有故障

        void deviceConnected();//设备已连接

        void dropLiquid();//滴血测量中

        void detect_BG();//血糖测量中

        void detect_UA();//尿酸测量中

        void detect_CHOL();//甘油三酯测量中

        void textPaperOut();//试纸取出

        void textOver(int detect_type, String detect_result);//测量完成

        void textPaperIn();//试纸插入

        void waitForDropLiquid();//等待滴血

        void unknownType();//试纸类型未知

        void notFoundDevice();//未找到目标设备

        void foundAimDevice();//找到目标设备

        void foundNotBondDevice();//找到非绑定设备

        void disconnect();//连接断开

        void detectFaild_WrongPaper();//测量失败，错误的试纸

        void selfCheckException();//自检异常

        void textPaperExpired();//试纸已过期

        void dropBloodError();//滴血错误

        void systemError();//系统错误
    }
}
