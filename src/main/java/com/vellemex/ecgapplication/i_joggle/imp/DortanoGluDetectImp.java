/*
 * Wraps one session with a vendor SDK for a single Bluetooth device. init stores the context,
 * callback, target device and Application, and registers a receiver for adapter state broadcasts.
 * startConnect checks the adapter, then passes a one-element device list to
 * MulticriteriaSDKManager with a callback that forwards connection changes and the reading.
 * disconnect pauses the SDK, disconnects that same list and unregisters the receiver, so init has
 * to run before startConnect or disconnect. Callers reach the instance through the proxy built in
 * getInstance, and the SDK callbacks share the instance fields with the caller's thread.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.DortanoGluDetectItf;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.SnCallBack;
import com.dortano.multicriteriasdk.auth.AuthStatusListener;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataEaka;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.AuthStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to one glucose meter through MulticriteriaSDKManager and turns its first reading per
 * connection into a single DortaNoDetectCallback event.
 */
public class DortanoGluDetectImp implements DortanoGluDetectItf {

    /**
     * Events raised to the caller: connected and disconnected come from SDK state changes, dataHi,
     * dataLo and detectResult from the first onDataComing, and bleNotOpen and bleError from the
     * adapter checks in startConnect.
     */
    public interface DortaNoDetectCallback {
        void connected();
        void disconnected();
        void detecting();
        void detectResult(float glucose);
        void detectError(int errorCode);
        //血糖值过高
        void dataHi();
        //血糖值过低
        void dataLo();
        void bleNotOpen();
        void bleError();
    }

    /**
     * Set lazily by getInstance to the ProxyUtils proxy, not to a bare DortanoGluDetectImp.
     */
    public static DortanoGluDetectItf dortanoGluDetectItf;
    private final String TAG = "DortanoGluDetectImp==";
    private BluetoothAdapter mBluetoothAdapter;
    private List<SNDevice> snDevices;
    private BluetoothDevice device;
    private MaterialDialog materialDialog;
    /**
     * Reset to false by each startConnect and set to true by the first onDataComing, so later
     * readings in the same session are dropped.
     */
    private boolean isCallBackData = false;
    private DortaNoDetectCallback dortaNoDetectCallback;
    private Context context;

    private Application application;

    /**
     * Double-checked creation: the outer check skips the lock once the field is set, and the inner
     * check stops two racing threads from each building a proxy.
     */
    public static DortanoGluDetectItf getInstance() {
        if (dortanoGluDetectItf == null) {
            synchronized (DortanoGluDetectImp.class) {
                if (dortanoGluDetectItf == null) {
                    dortanoGluDetectItf = (DortanoGluDetectItf) ProxyUtils.getProxy(new DortanoGluDetectImp(), true);
                }
            }
        }
        return dortanoGluDetectItf;
    }

    /**
     * Registers the Bluetooth state receiver on each call, and stores the device and callback that
     * startConnect dereferences without null checks.
     */
    @Override
    public void init(Context context, DortaNoDetectCallback dortaNoDetectCallback,
                     BluetoothDevice device, Application application) {
        this.context = context;
        this.dortaNoDetectCallback = dortaNoDetectCallback;
        this.device = device;
        this.application = application;
        doReceiver();
    }

    @Override
    public void startConnect() {
        // The default adapter is null when the hardware has no Bluetooth, which is reported as
        // bleError before any SDK call.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            dortaNoDetectCallback.bleError();
            return;
        }
        //蓝牙未打开
        if (!mBluetoothAdapter.isEnabled()) {
            dortaNoDetectCallback.bleNotOpen();
            return;
        }
        // Clearing the flag lets each new connection deliver one reading. The new list is the one
        // disconnect later passes to the SDK.
        isCallBackData = false;
        snDevices = new ArrayList<>();

        // The only entry pairs the fixed code 8 with the MAC address of the device given to init.
        snDevices.add(new SNDevice(8, device.getAddress()));
        MulticriteriaSDKManager.startConnect(snDevices,
                new SnCallBack() {
                    @Override
                    public void onDataComing(SNDevice snDevice, DeviceDetectionData data) {
                        // Later deliveries return here until the next startConnect resets the
                        // flag.
                        if (isCallBackData) {
                            return;
                        }
                        isCallBackData = true;
                        Log.i(TAG, "onDataComing: -----data----" + data);
                        SnDataEaka dataEaka = data.getSnDataEaka();
                        float glucose = dataEaka.glucose;
                        boolean hi = dataEaka.HI;
                        boolean lo = dataEaka.Lo;
                        // HI takes precedence over Lo if both are set, and the numeric value is
                        // passed on only when neither is set. For example, HI=false, Lo=false and
                        // glucose=5.6 gives detectResult(5.6).
                        if (hi) {
                            dortaNoDetectCallback.dataHi();
                        } else if (lo) {
                            dortaNoDetectCallback.dataLo();
                        } else {
                            dortaNoDetectCallback.detectResult(glucose);
                        }
                    }

                    @Override
                    public void onDeviceStateChange(SNDevice snDevice,
                                                    BoothDeviceConnectState state) {
                        Log.i(TAG, "onDeviceStateChange: -----snDevice----" + snDevice.toString());
                        Log.i(TAG, "onDeviceStateChange: -----state----" + state.getmState());
                        // Only states 0 and 2 reach the caller, as disconnected and connected.
                        // Every other listed code, and any unlisted one, is only logged.
                        switch (state.getmState()) {
                            case 4:
                                Log.i(TAG, "DEVICE_STATE_START_TEST: -----state----" + state.getmState());
                                break;
                            case 6:
                                Log.i(TAG, "DEVICE_STATE_BLOOD_SPARKLING: -----state----" + state.getmState());
                                break;
                            case 0:
                                Log.i(TAG, "DEVICE_STATE_DISCONNECTED: -----state----" + state.getmState());
                                dortaNoDetectCallback.disconnected();
                                break;
                            case 5:
                                Log.i(TAG, "DEVICE_STATE_SHUTDOWN: -----state----" + state.getmState());
                                break;
                            case 10:
                                Log.i(TAG, "DEVICE_STATE_CLEAN_DATA_FAIL: -----state----" + state.getmState());
                                break;
                            case 9:
                                Log.i(TAG, "DEVICE_STATE_CLEAN_DATA_SUCCESS: -----state----" + state.getmState());
                                break;
                            case 8:
                                Log.i(TAG, "DEVICE_STATE_TIME_SET_SUCCESS: -----state----" + state.getmState());
                                break;
                            case 2:
                                String info = snDevice.getDesc() + "(" + state.getDesc() + ")";
                                Log.i(TAG, "DEVICE_STATE_CONNECTED: -----state----" + state.getmState());
                                dortaNoDetectCallback.connected();
                                break;
                            case 11:
                                Log.i(TAG, "DEVICE_STATE_NO_DATA: -----state----" + state.getmState());
                                break;
                            case 7:
                                Log.i(TAG, "DEVICE_STATE_CONNECTION_SUCCESS: -----state----" + state.getmState());
                                break;
                        }
                    }
                });
        // Pairs with the onPause call at the start of disconnect.
        MulticriteriaSDKManager.onResume();
    }

    @Override
    public void disconnect() {
        MulticriteriaSDKManager.onPause();
        MulticriteriaSDKManager.disConectDevice(snDevices);
        // The null check covers a disconnect made before any startConnect got past its adapter
        // checks.
        if (null != snDevices) {
            snDevices.clear();
        }
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example on a second disconnect without a new init. That exception is swallowed here.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ex) {
        }
    }

    /**
     * Registered on the context passed to init, which is also the context disconnect unregisters
     * from.
     */
    private void doReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// 监听蓝牙状态
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * When Bluetooth is switched off, this calls finishAll. When it comes back on, it reruns
     * initAndAuthentication with the stored Application. The transitional states, and the default
     * 0 used when the extra is missing, match neither case and are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int blueTooth = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueTooth) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.i(TAG, "receiver===蓝牙关闭");
                        MulticriteriaSDKManager.finishAll();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.i(TAG, "receiver===蓝牙开启");
                        MulticriteriaSDKManager.initAndAuthentication(application, new AuthStatusListener() {
                            @Override
                            public void onAuthStatus(AuthStatus status) {
                                status.getCode();
                            }
                        });
                        break;
                }
            }
        }
    };
}
