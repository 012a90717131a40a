/*
 * Keeps a registered set of BLE devices connected. Callers register devices, and each one gets a
 * DeviceAdapter from BleDeviceFactory, stored under its MAC. A repeating half-second RxJava timer
 * then drives reConnect, which compares that set with the system's GATT connections and
 * reconnects, scans for, or reads advertising data from the devices that are not connected. init2
 * must run first, because it creates the listener list, both maps and the Bluetooth handles that
 * the other methods use. Adapters report through managerListener, which passes connect-state, data
 * and step events to every registered listener. One of those listeners forwards state and data to
 * SnDeviceReceiver, and pendingDevices carries scan hits from one tick to a later one.
 */
package com.dortano.multicriteriasdk.blebooth;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.clj.fastble.BleManager;
import com.dortano.multicriteriasdk.ScanCallBack;
import com.dortano.multicriteriasdk.ScanManager;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.BleDeviceFactory;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Used as a process-wide instance through getInstance; the protected constructor leaves room for
 * subclasses.
 */
public class BleCenterManager {

    private static final String logTag = BleCenterManager.class.getSimpleName();
    /**
     * Receivers of every adapter event. The list is created in initManagerListener, so
     * addReceiverListener and the notify methods need init2 to have run.
     */
    private List<BleDeviceListener> listeners;
    private BluetoothAdapter bluetoothAdapter;
    private Context context;
    /**
     * The single listener handed out by getManagerListener. Its three callbacks only forward to
     * notifyConnectState, notifyData and notifyStep.
     */
    private BleDeviceListener managerListener = null;
    /**
     * Gate for startConnectThread. It is set false once the timer starts and set true again by
     * stopConnectTimer, onConnectComplete or the error retry; while it is false, further start
     * requests return at once.
     */
    private boolean connectReady = true;

    /**
     * When true, every tick returns at the top of reConnect, so no checks, reconnects or scans
     * happen even though the timer keeps ticking.
     */
    private boolean reconnectDisabled = false;

    // 定义存储扫描到的设备的映射表
    private Map<String, SNDevice> pendingDevices = new HashMap<>();

    protected BleCenterManager() {

    }

    private static class SingletonHolder {
        private static BleCenterManager instance = null;
    }

    /**
     * Creates the instance on the first call, with no locking. The holder's field starts null, so
     * creation happens here rather than when the class loads.
     */
    public static BleCenterManager getInstance() {
        if (SingletonHolder.instance == null) {
            LogUtils.d(logTag, "getInstance: ");
            SingletonHolder.instance = new BleCenterManager();
        }
        return SingletonHolder.instance;
    }

    /**
     * obj must be a non-null Integer, because the cast unboxes it and any other type or null
     * throws past the catch, which handles only EasyBleException. If the device's MAC has no
     * adapter, the command is dropped with a log line.
     */
    public void exeCmd(SNDevice device, Object obj) {
        DeviceAdapter deviceAdapter = getAdapter2(device);

        if (deviceAdapter != null) {
            LogUtils.d(logTag, "exeCmd ----------=" + device.toString());
            try {
                int command = (int) obj;
                deviceAdapter.exeCmd(command);
            } catch (EasyBleException e) {
                e.printStackTrace();
                LogUtils.d(logTag, "exeCmd: " + e.toString());
            }
        } else {
            LogUtils.i(logTag, "exeCmd no adapter error...");
        }
    }

    public void setReconnectDisabled(boolean reconnectDisabled) {
        this.reconnectDisabled = reconnectDisabled;
    }

    /**
     * Order matters here. initManagerListener creates the list that addReceiverListener appends
     * to, and openBluetooth needs the adapter fetched just before it. initDeviceMaps replaces both
     * maps, so calling init2 a second time forgets every registered device.
     */
    public void init2(Application app) {
        this.context = app;
        this.bluetoothAdapter = getBluetoothAdapter(this.context);
        initManagerListener();
        BleManager.getInstance().init(app);
        openBluetooth();
        addReceiverListener();
        initDeviceMaps();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Keyed by SNDevice MAC, like devices. A device with no entry here makes exeCmd and the
     * disconnect, remove, reconnect and parse helpers log and do nothing.
     */
    private HashMap<String, DeviceAdapter> adapters;
    /**
     * The devices to keep connected, keyed by MAC. reConnect works on a clone of this map, and the
     * timer starts only while it is non-empty.
     */
    private HashMap<String, SNDevice> devices;

    public void initDeviceMaps() {
        adapters = new HashMap<>();
        devices = new HashMap<>();
    }

    /**
     * The data callback casts every payload to DeviceDetectionData, so data reported through this
     * listener must be of that type. Step changes are not forwarded.
     */
    public void addReceiverListener() {
        BleDeviceListener receiverListener = new BleDeviceListener() {
            @Override
            public void onConnectStateChanged(SNDevice snDevice, BoothDeviceConnectState boothDeviceConnectState) {
                SnDeviceReceiver.sendConnectState(context, snDevice, boothDeviceConnectState);
            }

            @Override
            public void onDataReceived(SNDevice snDevice, BleDataType bleDataType, Object o) {
                SnDeviceReceiver.sendData(context, snDevice, (DeviceDetectionData) o);
            }

            @Override
            public void onStepChanged(SNDevice snDevice, BleStep step) {
            }
        };
        if (!listeners.contains(receiverListener)) {
            listeners.add(receiverListener);
        }
    }

    /**
     * A device whose MAC is already stored replaces the old entry and gets a fresh adapter. The
     * timer is started after all adapters exist; if it is already running, startConnectThread
     * returns at its connectReady guard.
     */
    public void connectDevices(List<SNDevice> devices) {

        if (devices == null || devices.size() == 0) {
            return;
        }

        LogUtils.d(logTag, "connectThenStart: ");
        for (SNDevice device : devices) {
            this.devices.put(device.getMac(), device);
            connectDevice(device);
        }

        startConnectThread();
    }

    /**
     * Matches by MAC and acts on the stored SNDevice rather than the one passed in, and unknown
     * MACs are skipped. Once the last device is gone the timer is stopped, so reConnect stops
     * firing.
     */
    public void disconnectDevices(@NonNull List<SNDevice> devices) {
        for (SNDevice device : devices) {
            SNDevice exist = this.devices.get(device.getMac());
            if (exist != null) {
                disconnectDevice(exist);
                this.devices.remove(device.getMac());
                removeAdapter(exist);
            }
        }

        if (this.devices.size() == 0) {
            stopConnectTimer();
        }
    }

    /**
     * After an error, timerDisposable holds the two-second retry, so this also cancels a retry
     * that is waiting. Resetting connectReady lets a later connectDevices start a new timer.
     */
    public void stopConnectTimer() {

        if (timerDisposable == null) {
            return;
        }

        connectReady = true;
        timerDisposable.dispose();
        timerDisposable = null;
        timer = null;
    }

    /**
     * Calls remove on each device's adapter but leaves the devices map itself unchanged.
     */
    public void removeAllDevices() {
        LogUtils.d(logTag, "removeAll: ");
        Set<String> keys = devices.keySet();
        for (String key : keys) {
            SNDevice dv = devices.get(key);
            removeDevice(dv);
        }
    }

    /**
     * Returns early when no device is registered, leaving listeners and adapters in place.
     * Otherwise it clears listeners as well, so events reach no one until init2 runs again.
     */
    public void destroy() {
        if (devices.size() == 0) {
            LogUtils.d(logTag, "no start: ");
            return;
        }
        LogUtils.d(logTag, "finish: ");

        adapters.clear();
        removeAllDevices();
        listeners.clear();
        devices.clear();
        stopConnectTimer();

        BleManager.getInstance().disconnectAllDevice();
    }

    /**
     * The factory is given this manager. A null adapter leaves the device registered but without
     * an adapter.
     */
    private void connectDevice(SNDevice device) {
        LogUtils.d(logTag, "connectThenStart-------device---type" + device.toString());
        DeviceAdapter.Factory deviceFactory = BleDeviceFactory.createFactory(this, device);
        DeviceAdapter adapter = deviceFactory.createAdapter();
        if (adapter != null) {
            putAdapter(device, adapter);
        }
    }

    private void disconnectDevice(SNDevice device) {
        LogUtils.d(logTag, "disconnectDevice: ");
        DeviceAdapter deviceAdapter = getAdapter2(device);

        if (deviceAdapter != null) {
            LogUtils.d(logTag, "disconnectDevice ----------=" + device.toString());
            deviceAdapter.disconnect();
        } else {
            LogUtils.i(logTag, "disconnectDevice no adapter error...");
        }
    }

    private void removeDevice(SNDevice device) {
        LogUtils.d(logTag, "removeDevices: ");
        DeviceAdapter deviceAdapter = getAdapter2(device);

        if (deviceAdapter != null) {
            LogUtils.d(logTag, "removeDevices-------=" + device.toString());
            deviceAdapter.remove();
        } else {
            LogUtils.i(logTag, "removeDevices no adapter error...");
        }
    }

    /**
     * Devices whose type description is "无需连接的低功耗蓝牙" are never connected. Their data arrives
     * instead as scan advertising packets through parseData.
     */
    private void reconnectDevice(SNDevice device) {
        LogUtils.d(logTag, "reconnectDevice: ");
        if ("无需连接的低功耗蓝牙".equals(device.getSnBoothType().getDesc())) {
            LogUtils.d(logTag, "reconnectDevice: 无需连接的低功耗设备");
            return;
        }
        DeviceAdapter deviceAdapter = getAdapter2(device);

        if (deviceAdapter != null) {
            LogUtils.d(logTag, "reconnectDevice -------=" + device.toString());
            deviceAdapter.reconnect(device);
        } else {
            LogUtils.i(logTag, "reconnectDevice no adapter error...");

        }
    }

    /**
     * Passes the raw scan-advertising bytes to the device's adapter, with null as the first
     * argument.
     */
    private void parseData(SNDevice device, byte[] data) {
        LogUtils.d(logTag, "parseData: ");
        DeviceAdapter deviceAdapter = getAdapter2(device);

        if (deviceAdapter != null) {
            LogUtils.d(logTag, "parseData -------=" + device.toString());
            deviceAdapter.parseData(null, data);
        } else {
            LogUtils.i(logTag, "parseData no adapter error...");
        }
    }

    /**
     * Returns null until init2 has run.
     */
    protected BleDeviceListener getManagerListener() {
        return managerListener;
    }

    private void initManagerListener() {
        listeners = new ArrayList<>();
        managerListener = new BleDeviceListener() {
            @Override
            public void onConnectStateChanged(SNDevice device, BoothDeviceConnectState state) {
                BleCenterManager.this.notifyConnectState(device, state);
            }

            @Override
            public void onDataReceived(SNDevice device, BleDataType bleDataType, Object bleData) {
                BleCenterManager.this.notifyData(device, bleDataType, bleData);
            }

            @Override
            public void onStepChanged(SNDevice device, BleStep step) {
                BleCenterManager.this.notifyStep(device, step);
            }
        };
    }

    /**
     * Asks the adapter to switch Bluetooth on when isBluetoothEnabled reports it is off.
     */
    private void openBluetooth() {
        LogUtils.d(logTag, "openBluetooth: ");
        if (!isBluetoothEnabled()) {
            bluetoothAdapter.enable();
        }
    }

    /**
     * Returns false when the phone has no Bluetooth adapter.
     */
    private boolean isBluetoothEnabled() {
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }

    private void putAdapter(SNDevice device, DeviceAdapter deviceAdapter) {
        adapters.put(device.getMac(), deviceAdapter);
    }

    private DeviceAdapter getAdapter2(SNDevice device) {
        return adapters.get(device.getMac());
    }

    private void removeAdapter(SNDevice device) {
        adapters.remove(device.getMac());
    }

    private void notifyConnectState(SNDevice device, BoothDeviceConnectState state) {
        for (BleDeviceListener l : listeners) {
            l.onConnectStateChanged(device, state);
        }
    }

    /**
     * The half-second interval that drives reConnect. timerDisposable holds either this interval's
     * subscription or, after an error, the subscription of the two-second retry.
     */
    private Observable<Long> timer;
    private Disposable timerDisposable;

    /**
     * Returns early if nothing is registered, if connectReady is false, or if a subscription is
     * still live. interval(1, 500 ms) emits 0 after 1 ms and then 1, 2, 3 every 500 ms on an io
     * thread, switched to the main thread, so tick n arrives about n/2 seconds after the start.
     */
    private void startConnectThread() {
        LogUtils.d(logTag, "connectThread: ");

        if (devices == null || devices.size() == 0 || !connectReady) {
            return;
        }

        if (timer != null && timerDisposable != null && !timerDisposable.isDisposed()) {
            return;
        }

        timer = Observable.interval(1, 500, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        timerDisposable = timer.subscribe(this::onTimerTick, this::onConnectError, this::onConnectComplete);

        // Cleared after subscribing, so later connectDevices calls see a running timer and return
        // at the first guard.
        connectReady = false;
    }

    private void onTimerTick(Long v) {

        reConnect(v);
    }

    /**
     * Nulls timer so the restart passes the running-timer guard. Two seconds later the retry
     * reopens the gate and starts a fresh interval whose counter begins again at 0.
     */
    private void onConnectError(Throwable e) {
        timer = null;
        timerDisposable = Observable.timer(2, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    connectReady = true;
                    startConnectThread();
                });
        LogUtils.i(logTag, "----connectThread---onError----------=" + e.toString());
    }

    /**
     * Reopens the gate so startConnectThread can run again.
     */
    private void onConnectComplete() {
        connectReady = true;
        LogUtils.i(logTag, "----connectThread-------------");
    }

    /**
     * Up to API 17 it uses the static default adapter; from API 18 it asks the BLUETOOTH_SERVICE
     * system service. Both paths return null on hardware without Bluetooth.
     */
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothAdapter bluetoothAdapter = null;
        if (Build.VERSION.SDK_INT <= 17) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else if (Build.VERSION.SDK_INT >= 18) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        return bluetoothAdapter;
    }


    /**
     * Runs once per tick with the tick counter num. Ticks come every 500 ms, so a test num % k ==
     * 0 fires every k/2 seconds: 5 is 2.5 s, 6 is 3 s, 10 is 5 s and 12 is 6 s. A tick that falls
     * while a scan is running is skipped, which can push an action past its slot.
     */
    private void reConnect(Long num) {
        //如果在搜索中，直接忽略这一步
        if (ScanManager.getInstance().isScanning()) {
            return;
        }

        //如果外面禁用了重连
        if (reconnectDisabled) {
            return;
        }

        //判断手机系统的蓝牙开关有没有打开
        if (isBluetoothEnabled()) {
            // Works on a shallow copy, so removing connected entries below leaves devices
            // untouched. The scan callbacks created during this tick also keep this tick's set.
            Map<String, SNDevice> availableDevices = (HashMap<String, SNDevice>) devices.clone();

            //大于0的标准是，需要连接的设备不为0，如果没有需要连接的蓝牙设备，是不是就直接没必要往下了，再进不进函数。
            if (availableDevices != null && availableDevices.size() > 0) {
                LogUtils.d(logTag, "reConnect: -----需要连接的ble设备数目-----" + availableDevices.size());

                //获取已经连接的设备，如果是null就直接return了，进行不了下面的代码了。
                BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                if (bluetoothManager == null) {
                    return;
                }
                // The system list can include GATT devices not managed here; those simply find no
                // entry in the map.
                List<BluetoothDevice> connectedDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
                LogUtils.d(logTag, "---reConnect----真实已经连接的ble设备数目为----------=" + connectedDevices.size());

                for (BluetoothDevice device : connectedDevices) {
                    // Looked up before the removal on the next line; if the two lines were
                    // swapped, the lookup would always give null and no connected notice would be
                    // sent.
                    SNDevice snDevice = availableDevices.get(device.getAddress());

                    // 移除已经连接的设备
                    availableDevices.remove(device.getAddress());

                    // 隔几秒发一次已经连接的通知
                    if ((num % 5 == 0) && (snDevice != null)) {
                        // Every 2.5 seconds, re-announces state code 2 for each registered device
                        // that is already connected.
                        notifyConnectState(snDevice, new BoothDeviceConnectState(2));
                    }

                }

                // Every registered device is connected, so this tick does no scan and no
                // reconnect.
                if (availableDevices.size() == 0) {
                    LogUtils.d(logTag, "---reConnect----所有设备已经连接" + "---------");
                    return;
                }

                // count is the number of registered but unconnected devices, and it selects the
                // strategy below.
                int count = availableDevices.size();
                LogUtils.d(logTag, "---reConnect----需要连接的ble设备数目" + "--------" + count);
                LogUtils.d(logTag, "---reConnect----能搜素到的待连接ble设备数目-----=" + pendingDevices.size());

                //拿一个能搜素到的待连接设备，去连接
                if (pendingDevices.size() > 0) {

                    // Every 3 seconds, one random pending device is reconnected and dropped from
                    // pendingDevices. Each scan hit is therefore tried once unless a later wide
                    // scan queues it again.
                    if (num % 6 == 0) {
                        // 创建一个数组来存储 pendingDevices 的键
                        String[] keys = pendingDevices.keySet().toArray(new String[0]);
                        // 从键数组中随机获取一个键
                        String randomKey = keys[new Random().nextInt(keys.length)];
                        // 使用随机键获取对应的值
                        SNDevice valueFromRandomKey = pendingDevices.get(randomKey);
                        LogUtils.d(logTag, "---reConnect----去连接一台能搜素到的待连接ble设备:" + valueFromRandomKey.toString());
                        reconnectDevice(valueFromRandomKey);
                        pendingDevices.remove(randomKey);
                    } else {
                        LogUtils.d(logTag, "---reConnect----没到去连接能搜素到的待连接ble设备时间-----");
                    }
                } else {
                    // With more than three unconnected devices and no pending hits, one wide scan
                    // every 6 seconds collects candidates instead of one scan per device. This
                    // branch always returns.
                    if (count > 3) {
                        if (num % 12 == 0) {
                            //到这一步有需要连接的设备，而且能搜素不到任何一台这种设置。
                            //那就只能搜索添加一批在这个列表中
                            ScanManager.getInstance().startScan(this.context, true, "", 30, "", new ScanCallBack() {

                                @Override
                                public void getScanResult(BluetoothDevice snDevice) {

                                    //找出本次能搜素到的设备，填充，能搜素到的待连接设备
                                    for (String key : availableDevices.keySet()) {
                                        SNDevice device = availableDevices.get(key);

                                        //搜素到了ble设备
                                        if (!TextUtils.isEmpty(snDevice.getAddress()) && snDevice.getAddress().equals(device.getMac())) {

                                            LogUtils.d(logTag, "---reConnect--搜素到ble设备加入能搜素到的待连接ble设备列表---=" + snDevice.toString());

                                            // Queues only devices typed "低功耗蓝牙" that are not
                                            // already pending, so a repeated scan result does not
                                            // add a duplicate.
                                            if ("低功耗蓝牙".equals(device.getSnBoothType().getDesc()) && pendingDevices.get(device.getMac()) == null){
                                                LogUtils.d(logTag, "scanDevices.put: " + device.getMac());
                                                pendingDevices.put(device.getMac(), device);
                                            }

                                        }
                                    }

                                }

                                @Override
                                public void getData(BluetoothDevice dv, byte[] data) {

                                    // An advertising packet from a matching "无需连接的低功耗蓝牙" device is
                                    // parsed at once, and the loop stops at the first such match.
                                    for (String key : availableDevices.keySet()) {
                                        SNDevice snDevice = availableDevices.get(key);

                                        //搜素到了ble设备
                                        if (snDevice.getMac().equals(dv.getAddress()) && "无需连接的低功耗蓝牙".equals(snDevice.getSnBoothType().getDesc())) {
                                            //到这一步肯定是过滤了，只有这一款，肯定就是无需连接的低功耗蓝牙
                                            parseData(snDevice, data);
                                            break;
                                        }

                                    }

                                }

                                @Override
                                public void complete() {
                                    LogUtils.d(logTag, "---reConnect----搜素完成 ，能搜素到的待连接ble设备数目---=" + pendingDevices.size());
                                }

                            });
                        } else {
                            LogUtils.d(logTag, "---reConnect--需要连接ble设备数目--count > 3-----没到搜素时间");
                        }
                        return;
                    } else if (count == 1) {
                        //需要连接的只有一台设备
                        if (num % 10 == 0) {
                            // With one device the action comes every 5 seconds. Dividing turns num
                            // into a count of action slots, so the choice below moves on by one at
                            // each action.
                            num = num / 10;
                        } else {
                            LogUtils.d(logTag, "---reConnect--需要连接ble设备数目为1-----没到搜素时间");
                            //没到做动作的时候。原路返回
                            return;
                        }
                    }
                    if (count == 2) {
                        if (num % 6 == 0) {
                            // With two devices the action comes every 3 seconds, so ticks 6, 12
                            // and 18 give num 1, 2 and 3.
                            num = num / 6;
                        } else {
                            LogUtils.d(logTag, "---reConnect--需要连接ble设备数目为2-----没到搜素时间");
                            //没到做动作的时候。原路返回
                            return;
                        }
                    }
                    if (count == 3) {
                        if (num % 5 == 0) {
                            // With three devices the action comes every 2.5 seconds, so ticks 5,
                            // 10 and 15 give num 1, 2 and 3.
                            num = num / 5;
                        } else {
                            LogUtils.d(logTag, "---reConnect--需要连接ble设备数目为3-----没到搜素时间");
                            //没到做动作的时候。原路返回
                            return;
                        }
                    }

                    LogUtils.d(logTag, "---reConnect----aLong=---------" + num);
                    //将会进入这个方法的，肯定是连接的设备的数目，是1到3这三个区间内
                    int index = 0;
                    // index is 1 for the first key. With count 3, num 1 picks the first key, num 2
                    // the second and num 3 the third (3 % 3 = 0 = 3 % 3), and then the choice
                    // cycles. With count 1 both sides are 0, so the only device is always picked.
                    // For example, tick 15 with three devices gives num 3 and the third key.
                    for (String key : availableDevices.keySet()) {
                        SNDevice device = availableDevices.get(key);
                        index++;
                        if ((num % count) == (index % count)) {
                            LogUtils.d(logTag, "---reConnect----找到当前时间点去连接的设备-------");
                            // 开始搜索蓝牙设备，并进行设备连接
                            // 设置扫描时间
                            int scanTime;
                            // Alternates the scan length: an even num passes 15 and an odd num
                            // passes 20, so the num 3 example scans with 20.
                            if ((num % 2) == 0) {
                                scanTime = 15;
                            } else {
                                scanTime = 20;
                            }
                            ScanManager.getInstance().startScan(context, true, "", scanTime, "", new ScanCallBack() {

                                @Override
                                public void getScanResult(BluetoothDevice snDevice) {

                                    // When the chosen device is seen, it is reconnected and the
                                    // scan is cancelled through BleManager.
                                    if (device.getMac().equals(snDevice.getAddress())) {
                                        LogUtils.d(logTag, "getScanResult: " + snDevice.getAddress());
                                        reconnectDevice(device);
                                        BleManager.getInstance().cancelScan();
                                    }

                                }

                                @Override
                                public void getData(BluetoothDevice dv, byte[] data) {
                                    // The first matching MAC ends the loop. Only a "无需连接的低功耗蓝牙"
                                    // device has its packet parsed and the scan cancelled; other
                                    // types are left to getScanResult.
                                    for (String key : availableDevices.keySet()) {
                                        SNDevice snDevice = availableDevices.get(key);
                                        LogUtils.d(logTag, "getData:----= " + snDevice.toString());
                                        //搜索到的设备mac＝我们需要连接的设备mac，设备类型是无需连接的低功耗蓝牙时解析数据
                                        if (snDevice.getMac().equals(dv.getAddress())) {
                                            if ("无需连接的低功耗蓝牙".equals(snDevice.getSnBoothType().getDesc())) {
                                                parseData(snDevice, data);
                                                BleManager.getInstance().cancelScan();
                                            }
                                            break;
                                        }

                                    }
                                }

                                @Override
                                public void complete() {
                                    LogUtils.d(logTag, "scan complete: ");
                                }

                            });
                            break;
                        }
                    }
                }

            } else {
                LogUtils.d(logTag, "reConnect: -----没有需要连接的ble设备-----");
            }
        } else {
            LogUtils.d(logTag, "reConnect: bluetooth is close");
        }
    }


    /**
     * Listeners are called in registration order on the calling thread, so one that throws stops
     * the rest from being called.
     */
    private void notifyData(SNDevice device, BleDataType dataType, Object data) {
        for (BleDeviceListener l : listeners) {
            l.onDataReceived(device, dataType, data);
        }
    }

    /**
     * Same fan-out as notifyData, for step changes; the receiver listener added in
     * addReceiverListener ignores these.
     */
    private void notifyStep(SNDevice device, BleStep step) {
        for (BleDeviceListener l : listeners) {
            l.onStepChanged(device, step);
        }
    }
}
