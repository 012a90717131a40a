/*
 * Runs NIBPDetectImp2 over IKSPPConnectImp against StandInDevices' cuff and checks what reaches
 * its BPCallback. The cuff's reading or error is set before connecting. connect() wires the SPP
 * transport to the parser, sends the connect frame and waits for connected; startDetect then
 * begins a measurement. Callbacks add labels to events, and detectOver stores the bean in result,
 * which until polls on.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.vellemex.ecgapplication.bean.NIBPResultBean;
import com.vellemex.ecgapplication.i_joggle.joggle.BPCallback;
import com.vellemex.ecgapplication.i_joggle.joggle.NIBPDetectItf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInDevices;

/**
 * NIBPDetectImp2's Maibobo frame parser over the SPP transport, against the stand-in cuff.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NibpDetectTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Stays null until detectOver is called, and the error test relies on that.
     */
    private NIBPResultBean result;

    @After
    public void tearDown() {
        // Resets StandInDevices after each test, since both tests set up the cuff there.
        StandInDevices.reset();
    }

    /**
     * Polls for up to 15 s of real time, sleeping 20 ms and advancing the looper 20 ms each round,
     * because the SPP link runs on other threads. On timeout it fails with the events seen so far.
     */
    private void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out; events " + events, condition.call());
    }

    /**
     * Callbacks the tests do not check are left empty. The rest append a label, with the error
     * code or cuff data appended.
     */
    private final BPCallback callback = new BPCallback() {
        @Override public void scanFaild() { events.add("scanFaild"); }
        @Override public void scanResult(BluetoothDevice device) { }
        @Override public void connected() { events.add("connected"); }
        @Override public void bleError() { events.add("bleError"); }
        @Override public void bleDisabled() { }
        @Override public void bleNotOpen() { }
        @Override public void disconnect() { events.add("disconnect"); }
        @Override public void detectStop() { events.add("detectStop"); }
        @Override public void detectOver(NIBPResultBean bean) { result = bean; }
        @Override public void detecting() { events.add("detecting"); }
        @Override public void detectError(int code) { events.add("error " + code); }
        @Override public void detectData(String data) { events.add("cuff " + data); }
        @Override public void lowBattery() { }
        @Override public void pairing() { }
        @Override public void detectTimeout() { events.add("timeout"); }
    };

    /** connects the parser to the cuff over SPP, as NIBPDetectImp2 does with its connect frame */
    private NIBPDetectItf connect() throws Exception {
        BluetoothDevice cuff = StandInDevices.on("bp");
        NIBPDetectItf nibp = NIBPDetectImp2.getInstance();
        nibp.initMainActivity(RuntimeEnvironment.getApplication(), callback);
        // The same NIBPDetectImp2 instance also serves as the SPP callback, so the cast requires
        // it to implement IKSPPConnectCallBack. SPP data then goes straight to its frame parser.
        IKSPPConnectImp.getInstance().init((IKSPPConnectImp.IKSPPConnectCallBack) nibp);
        IKSPPConnectImp.getInstance().IKSPPStartConnect(cuff, new byte[]{(byte) 0xCC, (byte) 0x80, 2, 3, 1, 1, 0, 3});
        until(() -> events.contains("connected"));
        return nibp;
    }

    @Test
    public void measurementReportsTheCuffsReading() throws Exception {
        StandInDevices.bp().setReading(142, 91, 66);
        NIBPDetectItf nibp = connect();
        // Starts the measurement only after connected, which connect() has already waited for.
        nibp.startDetect();
        until(() -> result != null);
        assertEquals(142, result.getSystolic());
        assertEquals(91, result.getDiastolic());
        assertEquals(66, result.getHeartRate());
        assertTrue(events.contains("detecting"));
        // Besides the final bean, the test expects "detecting" and a detectData report of "60"
        // during the measurement.
        assertTrue(events.contains("cuff 60"));
    }

    @Test
    public void cuffErrorIsReported() throws Exception {
        StandInDevices.bp().setError(3);
        NIBPDetectItf nibp = connect();
        nibp.startDetect();
        // setError(3) must surface as detectError(3), and no result bean may be delivered.
        until(() -> events.contains("error 3"));
        assertEquals(null, result);
    }
}
