/*
 * Drives one BLE device through the FastBle BleManager. connectThenStart stores the device and
 * connects by its MAC. On success a background thread waits, subscribes to the notify and indicate
 * characteristics, then calls the onReady hook. Incoming characteristic data is parsed, and
 * non-null results are forwarded to the listener the BleCenterManager currently supplies, together
 * with device-state changes and write-step reports. The first service UUID is saved while enabling
 * notifications and is shared by indicate and both write methods, so those rely on the connection
 * sequence having run first.
 */
package com.dortano.multicriteriasdk.blebooth;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.util.UUID;

public abstract class DefaultDeviceAdapter implements DeviceAdapter<DeviceDetectionData> {


    private final String logTag = DefaultDeviceAdapter.class.getSimpleName();

    private BleDevice bleDevice;
    protected BleDeviceListener listener;
    protected BleCenterManager centerManager;
    /**
     * Last recorded connection state, starting at 0; notifyDeviceStateChange compares each new
     * state against it so that repeats are dropped.
     */
    private BoothDeviceConnectState connectState = new BoothDeviceConnectState(0);
    /*
     * 正在连接中...
     * */
    private boolean connecting = false;
    protected SNDevice snDevice;

    /**
     * Stays empty until enableNotification runs; indicate and both write methods use whatever
     * value is here when they are called.
     */
    private String serviceUuid = "";

    /**
     * The default one-argument parser returns null; the notification and indication callbacks here
     * call the two-argument form instead.
     */
    public DeviceDetectionData parseData(byte[] bytes) {
        return null;
    }


    public DefaultDeviceAdapter(BleCenterManager centerManager) {
        this.centerManager = centerManager;
        // The listener taken here is only a first snapshot; getListener reads it again from the
        // manager before each notification.
        if (centerManager != null) {
            listener = centerManager.getManagerListener();
        }
    }


    /*
     * 连接设备
     * */
    private void connect2() {

        LogUtils.d(logTag, "setupConnection: ");
        // Set before the connect call so that connectThenStart ignores further requests. It is
        // cleared only on connect failure or disconnect, so it stays true for the whole connected
        // session.
        connecting = true;
        BleManager.getInstance().connect(snDevice.getMac(), new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                connecting = false;
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // State 2 is reported as soon as the link is up, before notifications are enabled
                // and before onReady runs.
                notifyDeviceStateChange(snDevice, new BoothDeviceConnectState(2));

                DefaultDeviceAdapter.this.bleDevice = bleDevice;
                // Setup runs off the callback thread: a 1000 ms pause, notify then indicate, a 300
                // ms pause, then onReady. Notify must come first because enableNotification sets
                // the serviceUuid that indicate reuses. An interrupt skips whatever steps remain.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            enableNotification();
                            enableIndicator();
                            Thread.sleep(300);
                            onReady();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // Fires on link loss and also after disconnect2. In the second case the repeat
                // check in notifyDeviceStateChange drops this 0, because disconnect2 has already
                // recorded it.
                notifyDeviceStateChange(snDevice, new BoothDeviceConnectState(0));
                connecting = false;
            }
        });
    }

    /**
     * Hook called on the setup thread once notify and indicate have been requested; it does not
     * wait for their success callbacks.
     */
    protected void onReady() {

    }

    private void initAdapter() {

        LogUtils.d(logTag, "initAdapter: ");
        connect2();
    }

    /*
    接收通知
    * */
    public void enableNotification() {
        LogUtils.d(logTag, "enableNotification: ");
        UUID[] uuids = getNotifyUuids();
        UUID[] suuids = getServiceUuids();

        // Without a service UUID nothing is subscribed, and serviceUuid keeps its previous value.
        if (suuids == null || suuids.length == 0) {
            return;
        }
        // Only the first service UUID and the first notify UUID are used; any further entries are
        // ignored. The service UUID is kept for indicate and writes even with no notify UUID.
        serviceUuid = suuids[0].toString();
        if (uuids == null || uuids.length == 0) {
            return;
        }
        BleManager.getInstance().notify(bleDevice, serviceUuid, uuids[0].toString(), new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                // 打开通知操作成功
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                // 打开通知操作失败
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.d(logTag, "enableNotification: data");
                // Each notification is passed to parseData with a null first argument, tagged as
                // data type 1.
                notifyDataReceived(snDevice, new BleDataType(1), parseData(null, data));
            }
        });
    }

    public void enableIndicator() {

        LogUtils.d(logTag, "enableIndicator: ");
        UUID[] uuids = getIndicateUuids();
        // Uses serviceUuid as left by enableNotification, which runs just before this in the
        // connection sequence.
        if (uuids == null || uuids.length == 0) {
            return;
        }

        BleManager.getInstance().indicate(bleDevice, serviceUuid, uuids[0].toString(), new BleIndicateCallback() {
            @Override
            public void onIndicateSuccess() {
                // 打开Indicate通知成功
            }

            @Override
            public void onIndicateFailure(BleException exception) {
                // 打开Indicate通知失败
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {

                // Indications get the same data type 1 and the same null-first-argument parsing as
                // notifications, so the listener cannot tell them apart by type.
                notifyDataReceived(snDevice, new BleDataType(1), parseData(null, data));
            }

        });
    }

    /*
    * 断开连接
    * */
    @Override
    public void disconnect2() {


        LogUtils.d(logTag, "disconnect: ");
        // bleDevice is the one stored on the last connect success.
        BleManager.getInstance().disconnect(bleDevice);
        // Reported at once, without waiting for the library's disconnect callback; that callback
        // reports 0 again, and the repeat is then dropped.
        notifyDeviceStateChange(snDevice, new BoothDeviceConnectState(0));
    }


    /*
     * 设备进行连接检测数据
     * */
    @Override
    public void connectThenStart(SNDevice snDevice) {

        LogUtils.d(logTag, "connectThenStart: ");
        // A second call while a connection is pending or established is ignored. The device
        // therefore cannot be switched until a failure or disconnect clears the flag.
        if (connecting) {
            LogUtils.d(logTag, "connectThenStart: 连接未断开");
            return;
        }

        setSnDevice(snDevice);
        initAdapter();
    }

    /**
     * 停止检测
     */
    @Override
    public void stop() {

        disconnect2();
    }

    public void setSnDevice(SNDevice snDevice) {

        this.snDevice = snDevice;
    }


    /*
    写入数据
    * */
    public void writeData(UUID uuid, byte[] data) {

        // Write to the given characteristic under the saved service UUID; the outcome is ignored
        // in both callbacks.
        BleManager.getInstance().write(bleDevice,
                serviceUuid,
                uuid.toString(),
                data,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // 发送数据到设备成功（分包发送的情况下，可以通过方法中返回的参数可以查看发送进度）
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        // 发送数据到设备失败
                    }
                });
    }

    /**
     * 写入数据，成功后上报步骤完成
     */
    public void writeCharacteristic(UUID uuid, byte[] bytes, int timeout, BleStep step) {
        LogUtils.d(logTag, "writeCharacteristic: " + ByteUtil.bytes2HexLower(bytes));

        BleManager.getInstance().write(
                bleDevice,
                serviceUuid,
                uuid.toString(),
                bytes,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {

                        // 发送数据到设备成功
                        notifyStep(snDevice, new BleStep("Step " + step.name + " complete", step.type, step.timeout));

                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        // 发送数据到设备失败

                    }
                });
    }


    protected void notifyDeviceStateChange(SNDevice snDevice, BoothDeviceConnectState state) {

        // Example: after a connect has recorded 2, a second 2 returns here, while a following 0
        // passes and is recorded.
        if (connectState.getmState() == state.getmState()) {
            return;
        }

        LogUtils.d(logTag, "notifyDeviceStateChange-----------state===" + state.toString());
        LogUtils.d(logTag, "notifyDeviceStateChange-----------preState===" + connectState.toString());
        // With no listener the state is not recorded either, so the same state is tried again on
        // the next call.
        if (getListener() != null) {

            listener.onConnectStateChanged(snDevice, state);

            // 只记录已连接(2)和已断开(0)状态
            if (state.getmState() == 2 || state.getmState() == 0) {

                connectState = state;
            }
        }
    }

    protected void notifyDataReceived(SNDevice snDevice, BleDataType type, Object object) {
        if (getListener() != null) {
            // Null parse results are dropped rather than forwarded.
            if (object == null) {
                return;
            }
            listener.onDataReceived(snDevice, type, object);
        }
    }

    protected void notifyStep(SNDevice device, BleStep step) {
        if (getListener() != null) {
            listener.onStepChanged(device, step);
        }
    }


    private BleDeviceListener getListener() {
        if (centerManager != null) {
            // Read again on every call, so notifications go to whichever listener the manager
            // holds at that moment.
            listener = centerManager.getManagerListener();
            return listener;
        } else {
            return null;
        }
    }

}
