/*
 * Carries connection-state and measurement events from the code that produces them to the
 * registered SnCallBack listeners, through the app-local broadcast bus. The two static senders
 * build intents with the action strings and extra keys that onReceive reads back, so both sides
 * must keep those strings identical. onReceive gives up early when authorization fails, when no
 * callback is registered, or when the device extra is missing. Data events are uploaded over HTTP
 * before the listeners are notified.
 */
package com.dortano.multicriteriasdk.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortano.multicriteriasdk.HttpUtils;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.SnCallBack;
import com.dortano.multicriteriasdk.auth.AuthUtils;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SnDeviceReceiver extends BroadcastReceiver {


    /**
     * Listeners are notified in the order they were added; the same listener added twice is called
     * twice.
     */
    private List<SnCallBack> callBacks = new ArrayList<>();
    private final static String tag = "SnDeviceReceiver";


    public void addCallBack(SnCallBack callBack) {
        callBacks.add(callBack);
    }

    public void clearCallBacks() {
        callBacks.clear();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Checked before anything else, so without valid auth no state is recorded and no data is
        // uploaded.
        if (!AuthUtils.isAuthValid()) {
            Log.d(tag, "未通过鉴权，无法获取连接数据");
            return;
        }
        LogUtils.d(tag, "onReceive: " + action);
        // With no listeners, data events are not uploaded and the state map is not updated either.
        if (callBacks.size() == 0) {
            LogUtils.d(tag, "no snCallBask impl");
            return;
        }
        // Both actions need this extra; without it the event is dropped.
        SNDevice snDevice = intent.getParcelableExtra("device_type");
        if (snDevice == null) {
            return;
        }

        //设备连接
        if ("sn_action_device_connect_status".equals(action)) {
            LogUtils.d(tag, "onReceive: snDevice="+ snDevice.toString());
            BoothDeviceConnectState connectStatus = intent.getParcelableExtra("device_status");
            for (SnCallBack snCallBack : callBacks) {
                snCallBack.onDeviceStateChange(snDevice, connectStatus);
                // This runs once per callback with the same value, so the map ends up holding the
                // latest status for each MAC.
                MulticriteriaSDKManager.stateHashMap.put(snDevice.getMac(), connectStatus);
            }
        }
        //数据
        else if ("sn_action_device_data".equals(action)) {
            LogUtils.d(tag, "onReceive: snDevice="+ snDevice.toString());
            DeviceDetectionData data = intent.getParcelableExtra("device_data");
            // The upload happens once per broadcast, before any listener sees the data.
            HttpUtils.uploadData(snDevice, data);
            for (SnCallBack snCallBack : callBacks) {
                snCallBack.onDataComing(snDevice, data);
            }
        }

    }

    /**
     * 内部测量数据时使用
     * @param context
     * @param snDevice 设备
     * @param data  数据
     */
    public static void sendData(Context context, SNDevice snDevice, DeviceDetectionData data) {
        // The action string and the extra keys must match those read in onReceive.
        Intent intent = new Intent("sn_action_device_data");
        intent.putExtra("device_type", snDevice);
        intent.putExtra("device_data", data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 发送连接状态
     * @param context
     * @param snDevice
     * @param deviceStatus
     */
    public static void sendConnectState(Context context,SNDevice snDevice , BoothDeviceConnectState deviceStatus){
        // A null device is dropped here, since onReceive would discard the event anyway.
        if(snDevice == null){
            return;
        }
        Intent intent = new Intent("sn_action_device_connect_status");
        intent.putExtra("device_type", snDevice);
        intent.putExtra("device_status", deviceStatus);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
