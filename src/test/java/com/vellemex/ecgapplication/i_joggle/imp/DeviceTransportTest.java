/*
 * Drives IKSPPConnectImp and BiolandGluDetectImp against devices from StandInDevices and checks
 * what each reports through its callback. Both callbacks append to the shared events list. SPP
 * payload bytes go to received, and the glucose value goes to glucose. Each test turns a device
 * on, and sometimes off again, starts a connection, then polls with until while the main looper is
 * advanced. tearDown resets StandInDevices afterwards.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.vellemex.ecgapplication.i_joggle.joggle.BiolandGluDetectItf;
import com.vellemex.ecgapplication.i_joggle.joggle.IKSPPConnectItf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInDevices;

/**
 * The two device transports written for the app: classic SPP to the blood-pressure cuff and GATT
 * to the Bioland glucose meter, each against its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceTransportTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Runs after every test so that a device switched on or off in one test does not carry into
     * the next.
     */
    @After
    public void tearDown() {
        StandInDevices.reset();
    }

    /**
     * Polls for up to 15 s of wall time. The transports work on other threads, so each round
     * sleeps 20 ms of real time and then advances the paused main looper by 20 ms to run posted
     * callbacks. The final check asserts, with the events seen so far in the failure message.
     */
    private void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue("timed out; events " + events, condition.call());
    }

    /** a Maibobo request frame CC 80 02 LEN F1 F2 DATA XOR, as NIBPDetectImp2 builds it */
    private static byte[] request(int f1, int f2) {
        // Bytes 6 and 7 start at zero, and the last one is overwritten with the checksum below.
        byte[] c = {(byte) 0xCC, (byte) 0x80, 2, 3, (byte) f1, (byte) f2, 0, 0};
        // The checksum XORs byte 2 up to the byte before the checksum, leaving the two header
        // bytes out; for request(1, 1) that is 02^03^01^01^00 = 01.
        byte x = c[2];
        for (int i = 3; i < c.length - 1; i++)
            x ^= c[i];
        c[c.length - 1] = x;
        return c;
    }

    /**
     * Collects every byte handed to IKSPPgetDetectData across calls, so tests can wait on the
     * total length.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * Turns each SPP callback into an entry in events, with the state, type or reconnect flag
     * appended.
     */
    private final IKSPPConnectImp.IKSPPConnectCallBack spp = new IKSPPConnectImp.IKSPPConnectCallBack() {
        @Override public void IKSPPconnectCallBack(int state) { events.add("connect " + state); }
        @Override public void IKSPPstartDetectCallBack(int type) { events.add("start " + type); }
        @Override public void IKSPPstopDetectCallBack(int type) { events.add("stop " + type); }
        @Override public void IKSPPgetDetectData(byte[] value) { received.write(value, 0, value.length); }
        @Override public void IKSPPdisConnectCallBack(boolean isReConnect) { events.add("disconnect " + isReConnect); }
        @Override public void IKSPPPairing() { events.add("pairing"); }
    };

    @Test
    public void sppReportsACuffThatLeaves() throws Exception {
        BluetoothDevice cuff = StandInDevices.on("bp");
        IKSPPConnectItf connect = IKSPPConnectImp.getInstance();
        connect.init(spp);
        connect.IKSPPStartConnect(cuff, request(1, 1));
        // Waiting for at least 8 bytes shows that the link carried data back after the request was
        // sent.
        until(() -> received.size() >= 8);
        // The first callback of all must be a connect report with state 0.
        assertEquals("connect 0", events.get(0));
        // the cuff goes out of range: the connection is reported lost, to be reconnected
        StandInDevices.off("bp");
        until(() -> events.contains("disconnect true"));
    }

    @Test
    public void sppConnectToACuffOutOfRangeFails() throws Exception {
        BluetoothDevice cuff = StandInDevices.on("bp");
        // The BluetoothDevice is obtained while the cuff is on, then the cuff is switched off, so
        // the connect starts against a cuff that is out of range.
        StandInDevices.off("bp");
        IKSPPConnectItf connect = IKSPPConnectImp.getInstance();
        connect.init(spp);
        connect.IKSPPStartConnect(cuff, request(1, 1));
        // A connect report with state 1 is expected, and state 0 must never have been reported.
        until(() -> events.contains("connect 1"));
        assertFalse(events.contains("connect 0"));
    }

    /**
     * -1 means "no reading yet"; the wait below looks for any positive value.
     */
    private double glucose = -1;
    private final BiolandGluDetectImp.BiolandGluDetectCallBack glu = new BiolandGluDetectImp.BiolandGluDetectCallBack() {
        @Override public void connected() { events.add("connected"); }
        @Override public void detectResult(double d) { glucose = d; }
        @Override public void detectError() { events.add("error"); }
        @Override public void indicateFaild() { events.add("indicateFaild"); }
        @Override public void disconnected() { events.add("disconnected"); }
        @Override public void bleError() { events.add("bleError"); }
        @Override public void bleNotOpen() { events.add("bleNotOpen"); }
    };

    @Test
    public void biolandReadingArrivesInMmolPerLitre() throws Exception {
        BluetoothDevice meter = StandInDevices.on("bioland");
        BiolandGluDetectItf detect = BiolandGluDetectImp.getInstance();
        detect.init(RuntimeEnvironment.getApplication(), glu, meter);
        detect.startConnect();
        until(() -> events.contains("connected"));
        StandInDevices.bioland().measure(117);
        // The test expects measure(117) on the meter to arrive in detectResult as exactly 6.5,
        // within a 1e-9 tolerance.
        until(() -> glucose > 0);
        assertEquals(6.5, glucose, 1e-9);
        detect.disconnect();
        // disconnect must leave a disconnected callback as the very last event.
        assertEquals("disconnected", events.get(events.size() - 1));
    }

    @Test
    public void biolandMeterOutOfRangeIsABluetoothError() throws Exception {
        BluetoothDevice meter = StandInDevices.on("bioland");
        StandInDevices.off("bioland");
        BiolandGluDetectItf detect = BiolandGluDetectImp.getInstance();
        detect.init(RuntimeEnvironment.getApplication(), glu, meter);
        detect.startConnect();
        // Only advances the looper by 2 s, with no polling, then requires bleError to be the one
        // and only event.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("[bleError]", events.toString());
    }
}
