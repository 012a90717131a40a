// Stand-in for FastBle's com.clj.fastble.BleManager (FastBle is not served on Maven Central).
// Written from the project's callers; it hands every call on to android.bluetooth.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One GATT connection per MAC: connect (link up, then service discovery), notify/indicate (enable
 * on the characteristic and write its CCCD), write (split into 20-byte packets, one after another),
 * disconnect; and an LE scan. Every callback is delivered on the main thread.
 */
public class BleManager {

    private static final String TAG = "BleManager";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET_SIZE = 20;
    private static final long CONNECT_TIMEOUT = 10000;

    private static BleManager instance;

    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    private ScanCallback scanCallback;
    private BleScanCallback bleScanCallback;
    private final Map<String, BleDevice> scanResults = new LinkedHashMap<>();
    private final Runnable scanTimeout = this::cancelScan;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application app) {
        context = app;
        BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        if (!isBlueEnable() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            BleDevice bleDevice = new BleDevice(bluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)
                    ? null : bluetoothAdapter.getRemoteDevice(mac));
            handler.post(() -> callback.onConnectFail(bleDevice,
                    new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enabled or bad address: " + mac)));
            return null;
        }
        Connection old = connections.remove(mac);
        if (old != null) {
            old.close();
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        Connection connection = new Connection(new BleDevice(device), callback);
        connections.put(mac, connection);
        callback.onStartConnect();
        BluetoothGatt gatt;
        if (Build.VERSION.SDK_INT >= 23) {
            gatt = device.connectGatt(context, false, connection, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(context, false, connection);
        }
        if (gatt == null) {
            connections.remove(mac);
            handler.post(() -> callback.onConnectFail(connection.bleDevice,
                    new BleException(BleException.ERROR_CODE_GATT, "connectGatt returned null")));
            return null;
        }
        connection.gatt = gatt;
        handler.postDelayed(connection.timeout, CONNECT_TIMEOUT);
        return gatt;
    }

    public boolean isConnected(String mac) {
        Connection connection = connections.get(mac);
        return connection != null && connection.ready;
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection connection = find(bleDevice);
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.characteristic(uuidService, uuidNotify);
        if (characteristic == null) {
            handler.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER,
                    "no connection or characteristic " + uuidNotify)));
            return;
        }
        connection.notifyCallbacks.put(characteristic.getUuid(), callback);
        connection.enable(characteristic, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    public void indicate(BleDevice bleDevice, String uuidService, String uuidIndicate, BleIndicateCallback callback) {
        Connection connection = find(bleDevice);
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.characteristic(uuidService, uuidIndicate);
        if (characteristic == null) {
            handler.post(() -> callback.onIndicateFailure(new BleException(BleException.ERROR_CODE_OTHER,
                    "no connection or characteristic " + uuidIndicate)));
            return;
        }
        connection.indicateCallbacks.put(characteristic.getUuid(), callback);
        connection.enable(characteristic, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        Connection connection = find(bleDevice);
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.characteristic(uuidService, uuidWrite);
        if (characteristic == null || data == null) {
            handler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER,
                    "no connection, characteristic " + uuidWrite + " or data")));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += PACKET_SIZE) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET_SIZE)));
        }
        if (packets.isEmpty()) {
            packets.add(new byte[0]);
        }
        WriteJob job = new WriteJob(characteristic, packets, callback);
        connection.writes.put(characteristic.getUuid(), job);
        connection.writeNext(job);
    }

    public void disconnect(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        Connection connection = connections.remove(bleDevice.getMac());
        if (connection != null) {
            connection.disconnectActively();
        }
    }

    public void disconnectAllDevice() {
        for (String mac : new ArrayList<>(connections.keySet())) {
            Connection connection = connections.remove(mac);
            if (connection != null) {
                connection.disconnectActively();
            }
        }
    }

    /**
     * Scans for LE advertisements until timeoutMillis has passed or cancelScan is called.
     */
    public synchronized void scan(long timeoutMillis, BleScanCallback callback) {
        cancelScan();
        BluetoothLeScanner scanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            handler.post(() -> {
                callback.onScanStarted(false);
                callback.onScanFinished(new ArrayList<>());
            });
            return;
        }
        scanResults.clear();
        bleScanCallback = callback;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                onScanned(this, result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    onScanned(this, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                Log.i(TAG, "onScanFailed: " + errorCode);
                handler.post(BleManager.this::cancelScan);
            }
        };
        try {
            scanner.startScan(scanCallback);
        } catch (SecurityException e) {
            Log.i(TAG, "scan: " + e);
            scanCallback = null;
            bleScanCallback = null;
            handler.post(() -> {
                callback.onScanStarted(false);
                callback.onScanFinished(new ArrayList<>());
            });
            return;
        }
        callback.onScanStarted(true);
        handler.postDelayed(scanTimeout, timeoutMillis);
    }

    public synchronized boolean isScanning() {
        return scanCallback != null;
    }

    public synchronized void cancelScan() {
        handler.removeCallbacks(scanTimeout);
        if (scanCallback == null) {
            return;
        }
        BluetoothLeScanner scanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (SecurityException | IllegalStateException e) {
                Log.i(TAG, "cancelScan: " + e);
            }
        }
        BleScanCallback callback = bleScanCallback;
        List<BleDevice> found = new ArrayList<>(scanResults.values());
        scanCallback = null;
        bleScanCallback = null;
        handler.post(() -> callback.onScanFinished(found));
    }

    private synchronized void onScanned(ScanCallback from, ScanResult result) {
        if (from != scanCallback || result == null || result.getDevice() == null) {
            return;
        }
        byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        BleDevice bleDevice = new BleDevice(result.getDevice(), result.getRssi(), record);
        scanResults.put(bleDevice.getMac(), bleDevice);
        BleScanCallback callback = bleScanCallback;
        handler.post(() -> callback.onScanning(bleDevice));
    }

    private Connection find(BleDevice bleDevice) {
        return bleDevice == null || bleDevice.getMac() == null ? null : connections.get(bleDevice.getMac());
    }

    private static class WriteJob {
        final BluetoothGattCharacteristic characteristic;
        final List<byte[]> packets;
        final BleWriteCallback callback;
        int next = 0;

        WriteJob(BluetoothGattCharacteristic characteristic, List<byte[]> packets, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.packets = packets;
            this.callback = callback;
        }
    }

    private class Connection extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleGattCallback callback;
        volatile BluetoothGatt gatt;
        volatile boolean ready = false;
        volatile boolean closed = false;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new ConcurrentHashMap<>();
        final Map<UUID, BleIndicateCallback> indicateCallbacks = new ConcurrentHashMap<>();
        final Map<UUID, WriteJob> writes = new ConcurrentHashMap<>();
        final Runnable timeout = this::onTimeout;

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
            if (gatt == null || !ready || uuidService == null || uuidCharacteristic == null) {
                return null;
            }
            BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        }

        @SuppressWarnings("deprecation")
        void enable(BluetoothGattCharacteristic characteristic, byte[] cccdValue) {
            boolean isNotify = cccdValue == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            if (!gatt.setCharacteristicNotification(characteristic, true)) {
                enableResult(characteristic.getUuid(), isNotify, false);
                return;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
            if (descriptor == null) {
                // No CCCD to write: enabling it locally is all there is to do.
                enableResult(characteristic.getUuid(), isNotify, true);
                return;
            }
            descriptor.setValue(cccdValue);
            if (!gatt.writeDescriptor(descriptor)) {
                enableResult(characteristic.getUuid(), isNotify, false);
            }
        }

        void enableResult(UUID uuid, boolean isNotify, boolean success) {
            if (isNotify) {
                BleNotifyCallback cb = notifyCallbacks.get(uuid);
                if (cb == null) {
                    return;
                }
                handler.post(() -> {
                    if (success) {
                        cb.onNotifySuccess();
                    } else {
                        notifyCallbacks.remove(uuid);
                        cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "enable notify failed " + uuid));
                    }
                });
            } else {
                BleIndicateCallback cb = indicateCallbacks.get(uuid);
                if (cb == null) {
                    return;
                }
                handler.post(() -> {
                    if (success) {
                        cb.onIndicateSuccess();
                    } else {
                        indicateCallbacks.remove(uuid);
                        cb.onIndicateFailure(new BleException(BleException.ERROR_CODE_GATT, "enable indicate failed " + uuid));
                    }
                });
            }
        }

        @SuppressWarnings("deprecation")
        void writeNext(WriteJob job) {
            byte[] packet = job.packets.get(job.next);
            job.characteristic.setValue(packet);
            if (!gatt.writeCharacteristic(job.characteristic)) {
                writes.remove(job.characteristic.getUuid(), job);
                handler.post(() -> job.callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT,
                        "writeCharacteristic failed " + job.characteristic.getUuid())));
            }
        }

        void onTimeout() {
            if (ready || closed) {
                return;
            }
            connections.remove(bleDevice.getMac(), this);
            close();
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_TIMEOUT, "connect timeout"));
        }

        void disconnectActively() {
            boolean wasReady = ready;
            BluetoothGatt g = gatt;
            close();
            if (g != null) {
                handler.post(() -> {
                    if (wasReady) {
                        callback.onDisConnected(true, bleDevice, g, BluetoothGatt.GATT_SUCCESS);
                    } else {
                        callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "disconnected while connecting"));
                    }
                });
            }
        }

        void close() {
            closed = true;
            ready = false;
            handler.removeCallbacks(timeout);
            BluetoothGatt g = gatt;
            if (g != null) {
                try {
                    g.disconnect();
                    g.close();
                } catch (SecurityException e) {
                    Log.i(TAG, "close: " + e);
                }
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (closed) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    if (!g.discoverServices()) {
                        onLost(g, status);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    onLost(g, status);
                }
            });
        }

        private void onLost(BluetoothGatt g, int status) {
            boolean wasReady = ready;
            connections.remove(bleDevice.getMac(), this);
            close();
            if (wasReady) {
                callback.onDisConnected(false, bleDevice, g, status);
            } else {
                callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_GATT, "connect failed, status " + status));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (closed || ready) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    ready = true;
                    handler.removeCallbacks(timeout);
                    callback.onConnectSuccess(bleDevice, g, status);
                } else {
                    onLost(g, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (!CCCD.equals(descriptor.getUuid()) || descriptor.getCharacteristic() == null) {
                return;
            }
            UUID uuid = descriptor.getCharacteristic().getUuid();
            boolean ok = status == BluetoothGatt.GATT_SUCCESS;
            byte[] value = descriptor.getValue();
            if (value != null && Arrays.equals(value, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                enableResult(uuid, false, ok);
            } else {
                enableResult(uuid, true, ok);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            changed(characteristic.getUuid(), characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(characteristic.getUuid(), value);
        }

        private void changed(UUID uuid, byte[] value) {
            if (closed || value == null) {
                return;
            }
            byte[] data = value.clone();
            BleNotifyCallback notifyCallback = notifyCallbacks.get(uuid);
            BleIndicateCallback indicateCallback = indicateCallbacks.get(uuid);
            handler.post(() -> {
                if (notifyCallback != null) {
                    notifyCallback.onCharacteristicChanged(data);
                }
                if (indicateCallback != null) {
                    indicateCallback.onCharacteristicChanged(data);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            WriteJob job = writes.get(characteristic.getUuid());
            if (job == null) {
                return;
            }
            int current = job.next + 1;
            byte[] justWrite = job.packets.get(job.next);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                writes.remove(characteristic.getUuid(), job);
                handler.post(() -> job.callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "write status " + status)));
                return;
            }
            handler.post(() -> job.callback.onWriteSuccess(current, job.packets.size(), justWrite));
            job.next++;
            if (job.next < job.packets.size()) {
                writeNext(job);
            } else {
                writes.remove(characteristic.getUuid(), job);
            }
        }
    }
}
