// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk;

import android.app.Application;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortano.multicriteriasdk.auth.AuthStatusListener;
import com.dortano.multicriteriasdk.auth.AuthUtils;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.bluebooth.BlueboothManager;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SnBoothType;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.AuthStatus;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's front: sets up the BLE and classic managers and the receiver that hands device state
 * and data to the app's SnCallBack, checks the licence, and sends each device to the manager its
 * type belongs to (BLE: BleCenterManager, classic SPP: BlueboothManager).
 */
public class MulticriteriaSDKManager {

    private static final String TAG = "MulticriteriaSDKManager";

    /** Last state reported per MAC (filled by SnDeviceReceiver). */
    public static Map<String, BoothDeviceConnectState> stateHashMap = new ConcurrentHashMap<>();

    private static Application application;
    private static SnDeviceReceiver receiver;

    public static void initAndAuthentication(Application app, AuthStatusListener listener) {
        if (receiver == null) {
            receiver = new SnDeviceReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("sn_action_device_data");
            filter.addAction("sn_action_device_connect_status");
            LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
            BlueboothManager.getInstance().init(app);
        }
        application = app;
        BleCenterManager.getInstance().init2(app);
        AuthStatus status = AuthUtils.authenticate(app);
        LogUtils.i(TAG, "initAndAuthentication: " + status);
        if (listener != null) {
            listener.onAuthStatus(status);
        }
    }

    public static void startConnect(List<SNDevice> devices, SnCallBack callBack) {
        if (application == null) {
            LogUtils.i(TAG, "startConnect: initAndAuthentication has not run");
            return;
        }
        receiver.clearCallBacks();
        if (callBack != null) {
            receiver.addCallBack(callBack);
        }
        List<SNDevice> ble = new ArrayList<>();
        List<SNDevice> classic = new ArrayList<>();
        split(devices, ble, classic);
        BleCenterManager.getInstance().connectDevices(ble);
        BlueboothManager.getInstance().startTasks(classic);
    }

    public static void onResume() {
        if (application == null) {
            return;
        }
        BleCenterManager.getInstance().setReconnectDisabled(false);
        BlueboothManager.getInstance().setIdleMode(false);
    }

    public static void onPause() {
        if (application == null) {
            return;
        }
        BleCenterManager.getInstance().setReconnectDisabled(true);
        BlueboothManager.getInstance().setIdleMode(true);
    }

    public static void disConectDevice(List<SNDevice> devices) {
        if (application == null || devices == null) {
            return;
        }
        List<SNDevice> ble = new ArrayList<>();
        List<SNDevice> classic = new ArrayList<>();
        split(devices, ble, classic);
        BleCenterManager.getInstance().disconnectDevices(ble);
        BlueboothManager.getInstance().stopTasks(classic);
        for (SNDevice device : devices) {
            stateHashMap.remove(device.getMac());
        }
    }

    public static void finishAll() {
        if (application == null) {
            return;
        }
        BleCenterManager.getInstance().destroy();
        BlueboothManager.getInstance().shutdown();
        receiver.clearCallBacks();
        stateHashMap.clear();
    }

    private static void split(List<SNDevice> devices, List<SNDevice> ble, List<SNDevice> classic) {
        if (devices == null) {
            return;
        }
        for (SNDevice device : devices) {
            if (device.getSnBoothType() == SnBoothType.CLASSIC) {
                classic.add(device);
            } else {
                ble.add(device);
            }
        }
    }
}
