package com.vellemex.ecgapplication.i_joggle.imp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.BiolandGluDetectItf;
import com.vellemex.ecgapplication.ui.fragment.bioland_glu.BiolandGluConstant;

import java.util.UUID;

/**
 * 描述：爱奥乐血糖仪：GATT 服务 0x1000，写 0x1001，读（指示/通知）0x1002。
 * 帧：0x55 LEN TYPE DATA... CS，LEN 为整帧长度，CS 为前面所有字节之和的低8位。
 * 仪器上报 TYPE 0x03 结果（DATA = 年 月 日 时 分 + 血糖 mg/dL 低字节 高字节），0x04 错误（DATA = 错误码）；
 * 连接后 App 写 0x5A 0x04 0x00 CS（请求结果）。
 */
public class BiolandGluDetectImp implements BiolandGluDetectItf {
    private static final String TAG = "BiolandGluDetectImp===";
    private static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    public static final int FRAME_HEAD = 0x55;
    public static final int COMMAND_HEAD = 0x5A;
    public static final int TYPE_RESULT = 0x03;
    public static final int TYPE_ERROR = 0x04;

    private static BiolandGluDetectItf biolandGluDetectItf;

    private Context context;
    private BiolandGluDetectCallBack callBack;
    private BluetoothDevice bleDevice;
    private BluetoothGatt gatt;
    private boolean isConnect = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "connect timeout");
            closeGatt();
            if (callBack != null)
                callBack.bleError();
        }
    };

    public static BiolandGluDetectItf getInstance() {
        if (biolandGluDetectItf == null) {
            synchronized (BiolandGluDetectImp.class) {
                if (biolandGluDetectItf == null)
                    biolandGluDetectItf = (BiolandGluDetectItf) ProxyUtils.getProxy(new BiolandGluDetectImp(), true);
            }
        }
        return biolandGluDetectItf;
    }

    @Override
    public void init(Context context, BiolandGluDetectCallBack biolandGluDetectCallBack, BluetoothDevice bleDevice) {
        this.context = context;
        this.callBack = biolandGluDetectCallBack;
        this.bleDevice = bleDevice;
    }

    @Override
    public void startConnect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || bleDevice == null) {
            callBack.bleError();
            return;
        }
        if (!adapter.isEnabled()) {
            callBack.bleNotOpen();
            return;
        }
        closeGatt();
        handler.removeCallbacks(connectTimeout);
        handler.postDelayed(connectTimeout, 15 * 1000);
        gatt = bleDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    @Override
    public void disconnect() {
        handler.removeCallbacks(connectTimeout);
        boolean wasConnect = isConnect;
        closeGatt();
        if (wasConnect && callBack != null)
            callBack.disconnected();
    }

    private void closeGatt() {
        isConnect = false;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    private BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, String uuid) {
        BluetoothGattService service = gatt.getService(UUID.fromString(BiolandGluConstant.GATT_SERVICE_PRIMARY));
        if (service == null)
            return null;
        return service.getCharacteristic(UUID.fromString(uuid));
    }

    /**
     * 解析仪器上报的一帧；帧头、长度或校验不对时丢弃
     */
    private void parseFrame(byte[] value) {
        if (value == null || value.length < 4 || (value[0] & 0xff) != FRAME_HEAD || (value[1] & 0xff) != value.length)
            return;
        int sum = 0;
        for (int i = 0; i < value.length - 1; i++)
            sum += value[i] & 0xff;
        if ((sum & 0xff) != (value[value.length - 1] & 0xff)) {
            Log.i(TAG, "checksum error");
            return;
        }
        int type = value[2] & 0xff;
        if (type == TYPE_RESULT && value.length >= 11) {
            int mgdl = (value[8] & 0xff) | ((value[9] & 0xff) << 8);
            callBack.detectResult(mgdl / 18.0);
        } else if (type == TYPE_ERROR) {
            callBack.detectError();
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i(TAG, "onConnectionStateChange status=" + status + " newState=" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                handler.removeCallbacks(connectTimeout);
                boolean wasConnect = isConnect;
                closeGatt();
                if (callBack != null) {
                    if (wasConnect)
                        callBack.disconnected();
                    else
                        callBack.bleError();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattCharacteristic readable = getCharacteristic(gatt, BiolandGluConstant.CHARACTERISTIC_READABLE);
            if (status != BluetoothGatt.GATT_SUCCESS || readable == null) {
                callBack.indicateFaild();
                return;
            }
            BluetoothGattDescriptor descriptor = readable.getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));
            boolean isIndicate = (readable.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            if (!gatt.setCharacteristicNotification(readable, true) || descriptor == null) {
                callBack.indicateFaild();
                return;
            }
            descriptor.setValue(isIndicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(descriptor))
                callBack.indicateFaild();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                callBack.indicateFaild();
                return;
            }
            handler.removeCallbacks(connectTimeout);
            isConnect = true;
            callBack.connected();
            BluetoothGattCharacteristic writeable = getCharacteristic(gatt, BiolandGluConstant.CHARACTERISTIC_WRITEABLE);
            if (writeable != null) {
                byte[] command = new byte[]{(byte) COMMAND_HEAD, 0x04, 0x00, 0};
                command[3] = (byte) (COMMAND_HEAD + 0x04);
                writeable.setValue(command);
                gatt.writeCharacteristic(writeable);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (UUID.fromString(BiolandGluConstant.CHARACTERISTIC_READABLE).equals(characteristic.getUuid()))
                parseFrame(characteristic.getValue());
        }
    };

    public interface BiolandGluDetectCallBack {
        void connected();

        void detectResult(double d);

        void detectError();

        void indicateFaild();

        void disconnected();

        void bleError();

        void bleNotOpen();
    }
}
