/*
 * Bridges the BLE library's BLEManager to one IBLEModelCallBack. Lifecycle and setting calls go
 * straight to the manager, and two listener objects turn the manager's status and data events into
 * callback calls. The manager is fetched anew on each call from the stored application context
 * rather than kept in a field. The data listener is registered when the single instance is built,
 * and again with the status listener on every onResume; the status listener is registered only
 * there. Any event that arrives while no callback is set is dropped.
 */
package com.rentara.ble.model;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.rentara.ble.protocol.IBLEModel;
import com.rentara.ble.protocol.IBLEModelCallBack;
import com.telrerex.blelibrary.BLEManager;
import com.telrerex.blelibrary.bean.BleDeviceBean;
import com.telrerex.blelibrary.itf.BLEDataInterface;
import com.telrerex.blelibrary.itf.BLEStatusInterface;

/**
 * 设备层：包装 BLEManager，把连接状态和设备数据转给 IBLEModelCallBack
 */
public class BLEModel implements IBLEModel {
    private static final String TAG = "BLEModel";

    private static BLEModel bleModel;
    private Context context;
    private IBLEModelCallBack ibleModelCallBack;

    /**
     * Only the call that creates the instance uses its context; contexts passed by later callers
     * are ignored.
     */
    public static BLEModel getInstance(Context context) {
        if (bleModel == null) {
            synchronized (BLEModel.class) {
                if (bleModel == null)
                    bleModel = new BLEModel(context);
            }
        }
        return bleModel;
    }

    private BLEModel(Context context) {
        // Keeping the application context lets the singleton outlive the activity that first asked
        // for it.
        this.context = context.getApplicationContext();
        // Field initializers run before this body, so bleDataInterface is already set here even
        // though it is declared further down.
        getBLEManager().setBleDataInterface(bleDataInterface);
    }

    private BLEManager getBLEManager() {
        return BLEManager.getInstace(context);
    }

    @Override
    public void setIBLEModelCallBak(IBLEModelCallBack ibleModelCallBak) {
        this.ibleModelCallBack = ibleModelCallBak;
    }

    /**
     * @param min 最小连接间隔
     * @param max 最大连接间隔
     */
    @Override
    public void setHuaWeiInterval(int min, int max) {
        // Both values are narrowed to short, so an int above 32767 wraps around, e.g. 32768
        // becomes -32768.
        getBLEManager().SetMinAndMaxInterval((short) min, (short) max);
    }

    /**
     * 调用方传入的第一个参数是设备地址，第二个是设备名
     */
    @Override
    public void onResume(String address, String name) {
        // The listeners are set before onResume so that events raised while resuming already reach
        // this model.
        BLEManager bleManager = getBLEManager();
        bleManager.setBleDataInterface(bleDataInterface);
        bleManager.setBleStatusInterface(bleStatusInterface);
        bleManager.onResume(address, name);
    }

    @Override
    public void onPause() {
        getBLEManager().onPause();
    }

    @Override
    public void onDestroy() {
        getBLEManager().onDestroy();
    }

    @Override
    public void addBLEDeviceSupport(int type) {
        getBLEManager().SyncRegSupportedDev(type);
    }

    private BLEStatusInterface bleStatusInterface = new BLEStatusInterface() {
        @Override
        public void onBLEDeviceFound() {
            if (ibleModelCallBack != null)
                ibleModelCallBack.onBLEDeviceFound();
        }

        @Override
        public void onBLEConnect() {
            if (ibleModelCallBack != null)
                ibleModelCallBack.bleModelCallBackConnect();
        }

        @Override
        public void onBLEDisConnect() {
            if (ibleModelCallBack != null)
                ibleModelCallBack.bleModelCallBackDisconnect();
        }

        // Adapter state and connect errors are only logged; the callback never hears of them.
        @Override
        public void onIsBLEEnable(boolean isBLEEnable) {
            Log.i(TAG, "onIsBLEEnable:" + isBLEEnable);
        }

        @Override
        public void onBLEConnectError(int errorCode) {
            Log.i(TAG, "onBLEConnectError:" + errorCode);
        }
    };

    private BLEDataInterface bleDataInterface = new BLEDataInterface() {
        @Override
        public void CallBackEcgHeartDataFunc(String slaveId, int[] valueOfWaveforms) {
            // A null waveform array is dropped. Otherwise its length is passed along as the count,
            // e.g. 250 samples give a count of 250.
            if (ibleModelCallBack != null && valueOfWaveforms != null)
                ibleModelCallBack.bleModelCallBackECGHeart(slaveId, valueOfWaveforms, valueOfWaveforms.length);
        }

        @Override
        public void CallBackBatteryState(String mac, String battery) {
            if (ibleModelCallBack != null)
                ibleModelCallBack.bleModelCallBackBattery(mac, battery);
        }

        @Override
        public void CallBackUpdateDevInfo(String mac, BleDeviceBean deviceBean) {
            if (ibleModelCallBack != null)
                ibleModelCallBack.bleModelCallBackUpdateDevInfo(mac, deviceBean);
        }

        @Override
        public void CallBackFoundNotBoundDevice(String mac, BluetoothDevice bluetoothDevice) {
            if (ibleModelCallBack != null)
                ibleModelCallBack.bleModelCallBackFoundNotBoundDevice(mac, bluetoothDevice);
        }

        @Override
        public void CallBackTypeDouble(String mac, int types, double data) {
            if (ibleModelCallBack != null)
                ibleModelCallBack.bleModelCallBackTypeDouble(mac, types, data);
        }
    };
}
