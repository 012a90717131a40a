/*
 * Runnable that keeps one classic Bluetooth device connected over an RFCOMM serial socket. Every 2
 * seconds it checks the idle flag, the current connection and the bond, and tries to pair when
 * needed. It then opens a socket through RxBluetooth and hands it to the device's message tool.
 * Connect and disconnect states are broadcast through SnDeviceReceiver. The connecting flag is
 * cleared by failures and by stream end, and that is what lets the loop try again until stop is
 * called or the thread is interrupted.
 */
package com.dortano.multicriteriasdk.bluebooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;

import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.ClsUtils;
import com.dortano.multicriteriasdk.utils.LogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.UUID;

/**
 * 设备连接任务
 */
public class BlueboothConnectTask implements Runnable {
    private static final String TAG = BlueboothConnectTask.class.getSimpleName();
    /*
     * *
     * 获取蓝牙工具
     * */
    private RxBluetooth rxBluetooth;
    /*
     * 所连接的蓝牙设备所配置信息
     * */
    private SNDevice snDevice;
    /*
     * sppUUid
     * */
    private UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothConnection connection;
    private Context context;

    /**
     * True from a connect attempt until a failure, stream end or error clears it; while it is true
     * and the connection reports connected, each pass does nothing.
     */
    private Boolean connecting = false;
    private Boolean running = true;
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 蓝牙设备连接接口
     */
    private BaseBoothMsgTool msgTool;
    /**
     * 休闲模式
     * 设备不检测定时休眠---
     */
    private boolean idleMode = true;
    /**
     * 重连次数记录
     */
    private int attemptCount = 1;

    public BlueboothConnectTask(SNDevice snDevice, BaseBoothMsgTool msgTool, Context context) {
        this.snDevice = snDevice;
        this.context = context;
        this.msgTool = msgTool;
        rxBluetooth = new RxBluetooth(context);
    }

    /**
     * 设备是否已经配对成功--
     */
    public boolean isDeviceBonded() {
        // Compares the configured MAC with each bonded device's address; the strings must match
        // exactly, including case.
        Set<BluetoothDevice> bondedDevices = rxBluetooth.bluetoothAdapter.getBondedDevices();

        if (bondedDevices.size() > 0) {
            for (BluetoothDevice exist : bondedDevices) {

                if (snDevice.getMac().equals(exist.getAddress())) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 配对（连接）任务
     */

    @Override
    public void run() {


        try {
            while (running) {
                //try reconnect ---
                attemptCount++;
                // attemptCount is raised before the pause, so the first pass sees 2. Pairing is
                // therefore tried on passes where the count is 5, 9, 13 and so on, about every 8
                // seconds.
                Thread.sleep(2000);

                // Tasks start idle, so nothing connects until setIdleMode(false) is called; while
                // idle, each pass closes any open connection.
                if (idleMode) {
                    disconnect();
                    continue;
                }

                if (connecting && connection != null && connection.connected) {
                    continue;
                }
                //get bluetoothDevice by mac
                BluetoothDevice remoteDevice = rxBluetooth.bluetoothAdapter.getRemoteDevice(snDevice.getMac());
                String bondPin = snDevice.getBondPin();
                if (!isDeviceBonded()) {
                    // Pairing starts only when the device reports no bond at all, not while
                    // bonding is in progress. The pass then ends without connecting, and a later
                    // pass tries the socket once the device appears bonded.
                    if (remoteDevice.getBondState() == BluetoothDevice.BOND_NONE && attemptCount % 4 == 1) {
                        try {
                            if (!TextUtils.isEmpty(bondPin)) {
                                ClsUtils.setPin(remoteDevice.getClass(), remoteDevice, bondPin); // 手机和蓝牙采集器配对
                            }
                            ClsUtils.createBond(remoteDevice.getClass(), remoteDevice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                }

                LogUtils.d(TAG, "connecting: ------");
                connecting = true;

                //有新的连接之前。干掉旧的--
                disposables.clear();
                // stop may have run during the sleep or the bonding steps; returning here keeps a
                // socket from being opened after it.
                if (!running) {
                    return;
                }
                // A disabled adapter counts as a failed attempt toward the tool's retry limit.
                if (!rxBluetooth.isEnabled()) {
                    onConnectFailed();
                } else {
                    // connectSocket is given no scheduler, so the blocking connect runs on this
                    // task's thread, and the loop waits for it to finish or fail before sleeping
                    // again.
                    disposables.add(rxBluetooth.connectSocket(remoteDevice, sppUuid)
                            .subscribe(new Consumer<BluetoothSocket>() {
                                @Override
                                public void accept(BluetoothSocket socket) {
                                    onSocketConnected(socket);
                                }

                                public void onSocketConnected(BluetoothSocket socket) {

                                    connection = new BluetoothConnection(socket);
                                    // If stop ran while the socket was opening, the new connection
                                    // is closed through stop instead of being used.
                                    if (!running) {
                                        stop();
                                        return;
                                    }
                                    LogUtils.d(TAG, "connected: success------");
                                    if (connection != null) {
                                        msgTool.onConnected(connection);
                                    }
                                    // A tool that needs a handshake gets the connection, but this
                                    // task neither reports a connected state nor subscribes to its
                                    // bytes; both are left to the tool.
                                    if (msgTool.needsHandshake()) {
                                        //消息握手成功再上报连接成功----
                                        //不能直接通知连接状态====
                                        return;
                                    }
                                    msgTool.resetRetry();
                                    SnDeviceReceiver.sendConnectState(context, snDevice, new BoothDeviceConnectState(2));
                                    // Each received chunk is handed to handleData on the
                                    // computation scheduler.
                                    connection.observeBytes().observeOn(Schedulers.computation()).subscribeOn(Schedulers.computation())
                                            .subscribe(new Consumer<byte[]>() {
                                                @Override
                                                public void accept(byte[] bytes) {
                                                    onBytes(bytes);
                                                }

                                                public void onBytes(byte[] bytes) {
                                                    LogUtils.d(TAG, "observeByteStream---ok---=" + bytes.toString());
                                                    msgTool.handleData(bytes);
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) {
                                                    onStreamError(throwable);
                                                }

                                                public void onStreamError(Throwable throwable) {
                                                    //流读取错误
                                                    LogUtils.d(TAG, "observeByteStream---error---=" + throwable.toString());
                                                    // When the tool asks to stop reconnecting, the flag
                                                    // is cleared without broadcasting a disconnect.
                                                    if (msgTool.shouldStopReconnect()) {
                                                        connecting = false;
                                                        return;
                                                    }
                                                    notifyDisconnected();
                                                }
                                            }, new Action() {
                                                @Override
                                                public void run() {
                                                    if (msgTool.shouldStopReconnect()) {
                                                        connecting = false;
                                                        return;
                                                    }
                                                    // A normal stream end is handled like an error:
                                                    // state 0 is broadcast, and the loop reconnects on a
                                                    // later pass.
                                                    notifyDisconnected();
                                                }
                                            });


                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    onConnectError(throwable);
                                }

                                public void onConnectError(Throwable throwable) {
                                    LogUtils.d(TAG, "connectAsClient---error---=" + throwable.toString());

                                    // Socket failures count toward the tool's retry limit, and
                                    // clearing connecting lets a later pass try again.
                                    onConnectFailed();

                                }
                            }));
                }
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interrupt, such as the one shutdownNow sends to pool threads, ends the loop.
            running = false;
        }
    }

    /**
     * 通知已经断开链接
     */
    public void notifyDisconnected() {
        connecting = false;
        SnDeviceReceiver.sendConnectState(context, snDevice, new BoothDeviceConnectState(0));
    }

    /**
     * 连接失败-通知
     */
    public void onConnectFailed() {
        // Unlike notifyDisconnected, this broadcasts nothing itself; the tool broadcasts state 0
        // only after its retry count passes its limit.
        msgTool.retry();
        connecting = false;
    }


    /**
     * 结束任务
     */
    public void stop() {
        disconnect();

        // Once running is false the loop exits at its next check; any open socket has already been
        // closed by disconnect.
        running = false;
        idleMode = false;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        if (connection != null) {
            connection.close();
        }
        // Clearing disposes the pending or finished socket subscription and leaves the container
        // usable for the next attempt.
        disposables.clear();
    }

    public void sendMessage(Object object) {
        // Delegates straight to the tool on the caller's thread.
        msgTool.handleObject(object);
    }

    public void setIdleMode(boolean idleMode) {
        this.idleMode = idleMode;
    }
}
