package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Base of the stand-in BLE devices: a device in range of Robolectric's Bluetooth shadows. It
 * advertises to running LE scans, accepts the app's connectGatt (connecting 100 ms later), offers
 * its GATT services, sees the app's writes and answers with notifications, all on the main looper.
 */
public abstract class GattStandIn {
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final String address;
    protected final String name;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected BluetoothDevice device;
    private boolean isOn;
    private final List<BluetoothGatt> connected = new ArrayList<>();
    private final List<BluetoothGattCallback> appCallbacks = new ArrayList<>();

    protected GattStandIn(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public static UUID uuid16(int value) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", value));
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isOn() {
        return isOn;
    }

    public boolean isConnected() {
        pruneClosed();
        return !connected.isEmpty();
    }

    /** a gatt the app closed without a disconnect leaves its own connection */
    protected void pruneClosed() {
        for (int i = connected.size() - 1; i >= 0; i--) {
            if (shadowOf(connected.get(i)).isClosed())
                drop(connected.get(i), 0);
        }
    }

    /** services offered on each new connection */
    protected abstract List<BluetoothGattService> createServices();

    /** the app wrote a characteristic */
    protected void onWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
    }

    /** the app wrote a client configuration descriptor */
    protected void onDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
    }

    protected void onConnected(BluetoothGatt gatt) {
    }

    /** gatt's connection is gone: its own state goes with it */
    protected void onDisconnected(BluetoothGatt gatt) {
    }

    public void on() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        isOn = true;
        handler.removeCallbacks(advertise);
        handler.post(advertise);
    }

    public void off() {
        isOn = false;
        handler.removeCallbacks(advertise);
        for (BluetoothGatt gatt : new ArrayList<>(connected))
            drop(gatt, 8);
    }

    /** the link of gatt drops; the app hears of it later, as on a phone, unless it has closed gatt */
    private void drop(BluetoothGatt gatt, int status) {
        int i = connected.indexOf(gatt);
        if (i < 0)
            return;
        BluetoothGattCallback callback = appCallbacks.remove(i);
        connected.remove(i);
        shadowOf(gatt).notifyDisconnection(address);
        onDisconnected(gatt);
        handler.post(() -> {
            if (!shadowOf(gatt).isClosed())
                callback.onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED);
        });
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!isOn)
                return;
            advertise(device, advertisingBytes());
            handler.postDelayed(this, 1000);
        }
    };

    /** delivers one advertisement of device to every running LE scan */
    static void advertise(BluetoothDevice device, byte[] advertising) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
            // The RSSI is always -55 and the callback type always 1, whatever the device's
            // distance, whereas on a phone each scan result carries the signal strength measured
            // for that advertisement.
            ScanResult result = new ScanResult(device, scanRecord(advertising), -55, System.nanoTime());
            for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()))
                callback.onScanResult(1, result);
        }
    }

    protected byte[] advertisingBytes() {
        return advertisingBytes(name, manufacturerData());
    }

    /** advertising data: flags, complete local name, manufacturer data 0xFF = the device key */
    static byte[] advertisingBytes(String name, byte[] sn) {
        byte[] nameBytes = name.getBytes();
        byte[] bytes = new byte[3 + 2 + nameBytes.length + 2 + sn.length];
        int i = 0;
        bytes[i++] = 2;
        bytes[i++] = 0x01;
        bytes[i++] = 0x06;
        bytes[i++] = (byte) (nameBytes.length + 1);
        bytes[i++] = 0x09;
        System.arraycopy(nameBytes, 0, bytes, i, nameBytes.length);
        i += nameBytes.length;
        bytes[i++] = (byte) (sn.length + 1);
        bytes[i++] = (byte) 0xFF;
        System.arraycopy(sn, 0, bytes, i, sn.length);
        return bytes;
    }

    protected byte[] manufacturerData() {
        return address.replace(":", "").getBytes();
    }

    private static ScanRecord scanRecord(byte[] advertising) {
        try {
            Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
            parse.setAccessible(true);
            return (ScanRecord) parse.invoke(null, (Object) advertising);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void onNewGattConnection(final BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        final BluetoothGattCallback app = shadowGatt.getGattCallback();
        if (!isOn) {
            // out of range: the connect attempt times out
            handler.postDelayed(() -> app.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED), 1000);
            return;
        }
        for (BluetoothGattService service : createServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0)
                    shadowGatt.allowCharacteristicNotification(characteristic);
            }
            shadowGatt.addDiscoverableService(service);
        }
        shadowGatt.setGattCallback(new Relay(app));
        handler.postDelayed(() -> {
            if (!isOn || shadowGatt.isClosed())
                return;
            connected.add(gatt);
            appCallbacks.add(app);
            onConnected(gatt);
            // the gatt's own state follows, so the app's disconnect() reaches the device
            shadowGatt.notifyConnection(address);
        }, 100);
    }

    /** sends a notification / indication of value on characteristic to every connected app gatt */
    protected void notifyApp(BluetoothGattCharacteristic characteristic, byte[] value) {
        pruneClosed();
        for (BluetoothGatt gatt : new ArrayList<>(connected))
            notifyApp(gatt, characteristic, value);
    }

    /** the same on one connection only */
    protected void notifyApp(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        int i = connected.indexOf(gatt);
        BluetoothGattCharacteristic own = i < 0 ? null : find(gatt, characteristic.getUuid());
        if (own == null)
            return;
        own.setValue(value);
        appCallbacks.get(i).onCharacteristicChanged(gatt, own);
    }

    protected BluetoothGattCharacteristic find(BluetoothGatt gatt, UUID characteristic) {
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic c = service.getCharacteristic(characteristic);
            if (c != null)
                return c;
        }
        return null;
    }

    protected static BluetoothGattCharacteristic characteristic(UUID uuid, int properties, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (value != null)
            c.setValue(value);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0)
            c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    /** forwards every GATT event to the app's callback and lets the device see writes and closes */
    private class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Relay(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                drop(gatt, status);
                return;
            }
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            app.onCharacteristicRead(gatt, characteristic, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // queued before the app's callback, which may already write the next value
            byte[] value = characteristic.getValue();
            handler.post(() -> onWrite(gatt, characteristic, value));
            app.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> onDescriptor(gatt, descriptor));
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            app.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            app.onCharacteristicChanged(gatt, characteristic, value);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            app.onReadRemoteRssi(gatt, rssi, status);
        }
    }
}
