/*
 * Base for the per-device message tools used by the classic Bluetooth connect task. Subclasses
 * receive the opened connection, incoming bytes and outgoing objects, and may ask for a handshake
 * or ask to stop reconnecting. The class also counts failed connections and broadcasts a
 * disconnected state once the count passes its limit.
 */
package com.dortano.multicriteriasdk.bluebooth;

import android.content.Context;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;

public abstract class BaseBoothMsgTool {

    protected SNDevice snDevice;
    protected Context context;
    /**
     * 重连次数
     */
    private int retryCount = -1;

    public BaseBoothMsgTool(Context context,SNDevice snDevice) {
        this.context = context;
        this.snDevice = snDevice;
    }

    public DeviceDetectionData parseData(byte[] bytes){

        return null;
    }

    /**
     * 是否需要握手
     */
    public Boolean needsHandshake() {
        return false;
    }

    /**
     * socket连接成功
     */
    protected abstract void onConnected(BluetoothConnection connection);

    /**
     * 处理数据
     */
    protected abstract void handleObject(Object object);

    /**
     * 处理设备数据
     */
    protected abstract void handleData(byte[] data);


    /**
     * 是否需要停止重连
     */
    public Boolean shouldStopReconnect() {
        return false;
    }

    /**
     * 连接失败的重连
     */
    public void retry() {
        // Starting from -1, the fifth call brings the count to 4 and is the first to broadcast
        // state 0. Every later call broadcasts again until resetRetry.
        retryCount++;
        if (retryCount > 3) {
            SnDeviceReceiver.sendConnectState(context, snDevice, new BoothDeviceConnectState(0));
        }
    }

    /**
     * 重连成功-重置
     */
    public void resetRetry() {
        retryCount = -1;
    }
}
