/*
 * Runs DortanoGluDetectImp against Robolectric's Bluetooth shadows, with the test playing the
 * meter by hand. A LocalBroadcastManager receiver records the SDK's own data and connect-status
 * broadcasts in sdkData and sdkStates. Recorder logs whatever reaches the app's callback in
 * appEvents. The steps run in a fixed order: authenticate the SDK, start the connect, answer the
 * scan, expose the GATT service and report the connection, wait for the descriptor write, then
 * push notifications through the GATT callback. waitFor and idle keep the main looper running
 * while the SDK's threads progress in real time.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.msg.wlone.WlOneAdapter;
import com.dortano.multicriteriasdk.utils.AuthStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The WL-1 glucose path as DortanoGluDetectImp starts it: the SDK's reconnect loop finds the meter
 * in a scan, connects it over GATT, its "SN" frames are checked and parsed (a frame with a wrong
 * checksum is dropped), and the reading is broadcast inside the SDK; without the SDK's licence
 * SnDeviceReceiver passes neither the connection nor the reading on to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DortanoGluDetectTest {

    /**
     * Standard Bluetooth UUID of the Client Characteristic Configuration Descriptor, which a
     * client writes to switch notifications on.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    @Test
    public void readingIsParsedButWithheldWithoutLicence() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants scan, connect and fine-location up front so that permission checks in the code
        // under test pass.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice meter = adapter.getRemoteDevice("C0:11:22:33:44:55");
        // The name set on the shadow device is the one the meter reports when the scan result is
        // delivered.
        shadowOf(meter).setName("Dortano WL-1");

        List<DeviceDetectionData> sdkData = new ArrayList<>();
        List<Integer> sdkStates = new ArrayList<>();
        IntentFilter filter = new IntentFilter("sn_action_device_data");
        filter.addAction("sn_action_device_connect_status");
        // Registered before anything starts, so no SDK broadcast is missed. Data intents go to
        // sdkData; the other matched action, the connect status, adds its getmState value to
        // sdkStates.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("sn_action_device_data".equals(intent.getAction())) {
                    sdkData.add(intent.getParcelableExtra("device_data"));
                } else {
                    BoothDeviceConnectState state = intent.getParcelableExtra("device_status");
                    sdkStates.add(state.getmState());
                }
            }
        }, filter);

        List<AuthStatus> auth = new ArrayList<>();
        // The callback must fire exactly once before the call returns, with a code other than
        // 10000. The test relies on the SDK being unlicensed here.
        MulticriteriaSDKManager.initAndAuthentication(app, auth::add);
        assertEquals(1, auth.size());
        assertNotEquals(10000, auth.get(0).getCode());

        List<String> appEvents = new ArrayList<>();
        DortanoGluDetectImp.getInstance().init(app, new Recorder(appEvents), meter, app);
        DortanoGluDetectImp.getInstance().startConnect();

        // The reconnect loop scans for the meter; it is in range.
        waitFor(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // Iterates over a copy so that a callback which stops the scan cannot change the list
        // being looped over. Every registered callback gets the same result for the meter at RSSI
        // -50.
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(meter, null, -50, 0));
        }
        // A GATT object on the meter's shadow means the SDK called connectGatt after it saw the
        // scan result.
        waitFor(() -> !shadowOf(meter).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(meter).getBluetoothGatts().get(0);

        // The service and notify characteristic use WlOneAdapter's UUIDs, so discovery finds what
        // the SDK asks for. The CCCD descriptor gives the SDK somewhere to write the notification
        // switch.
        BluetoothGattService service = new BluetoothGattService(WlOneAdapter.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(WlOneAdapter.NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattDescriptor cccd = new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
        notify.addDescriptor(cccd);
        service.addCharacteristic(notify);
        // The discoverable service and the notification permission are set up before the
        // connection is reported, so they are in place when the SDK reacts to it.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(meter).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        // Frames are pushed only after the SDK has written ENABLE_NOTIFICATION_VALUE to the
        // descriptor, that is, after it has subscribed.
        waitFor(() -> Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, cccd.getValue()));
        // 9.9 mmol/L with a wrong checksum, then 6.3 mmol/L split over two notifications.
        notify(gatt, notify, new byte[]{0x53, 0x4E, 0x05, 0x04, 0x00, 0x63, 0x00, 0x00});
        // These two notifications carry one frame in two halves, checking that the SDK joins
        // fragments before it parses them.
        notify(gatt, notify, new byte[]{0x53, 0x4E, 0x05, 0x04});
        notify(gatt, notify, new byte[]{0x00, 0x3F, 0x00, 0x48});
        waitFor(() -> !sdkData.isEmpty());
        // Keeps the looper running for 300 ms more, so a late second broadcast or an app callback
        // would still be caught by the checks below.
        idle(300);

        // Exactly one data broadcast is expected: the frame with the bad checksum must not produce
        // a reading.
        assertEquals(1, sdkData.size());
        assertEquals(6.3f, sdkData.get(0).getSnDataEaka().glucose, 0.001f);
        assertFalse(sdkData.get(0).getSnDataEaka().HI);
        assertFalse(sdkData.get(0).getSnDataEaka().Lo);
        // A connect-status broadcast with state 2 must have been seen while appEvents stays empty.
        // The SDK registered both the connection and the reading but passed neither on.
        assertTrue(sdkStates.contains(2));
        assertEquals(new ArrayList<String>(), appEvents);

        // Disconnects and drains the looper so the singleton's connection is closed before the
        // test ends.
        DortanoGluDetectImp.getInstance().disconnect();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Delivers value as a notification by calling the app's GATT callback directly. It then drains
     * the main looper so whatever the callback posted runs before the next frame.
     */
    private static void notify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic, value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the SDK's timer and setup threads work, until done or 10 s. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Unlike the until helpers, this one checks after idling, returns as soon as done holds,
        // and throws AssertionError after 10 s of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Drains the main looper every 20 ms for millis of wall time, with no condition to end early.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Logs each DortaNoDetectCallback call as a label, with the glucose value or error code
     * appended where there is one.
     */
    private static class Recorder implements DortanoGluDetectImp.DortaNoDetectCallback {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override public void connected() { events.add("connected"); }
        @Override public void disconnected() { events.add("disconnected"); }
        @Override public void detecting() { events.add("detecting"); }
        @Override public void detectResult(float glucose) { events.add("result " + glucose); }
        @Override public void detectError(int errorCode) { events.add("error " + errorCode); }
        @Override public void dataHi() { events.add("HI"); }
        @Override public void dataLo() { events.add("Lo"); }
        @Override public void bleNotOpen() { events.add("bleNotOpen"); }
        @Override public void bleError() { events.add("bleError"); }
    }
}
