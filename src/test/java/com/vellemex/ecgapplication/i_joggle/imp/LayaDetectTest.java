/*
 * Checks that LayaDetectImp turns notifications from StandInDevices' Laya meter into
 * DetectCallBack calls. A dynamic proxy records every callback as text in events. connect()
 * switches the meter on, starts the connection and requires deviceConnected. Each test then has
 * the meter measure or fail, advances the main looper and checks events.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.i_joggle.joggle.LayaDetectItf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.LayaMeterStandIn;
import standin.StandInDevices;

/**
 * LayaDetectImp's text protocol against the stand-in Laya meter's notifications.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayaDetectTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Resets StandInDevices after each test, since connect() switches the meter on.
     */
    @After
    public void tearDown() {
        StandInDevices.reset();
    }

    /** records each callback as "name [args]" */
    private final LayaDetectImp.DetectCallBack callBack = (LayaDetectImp.DetectCallBack) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{LayaDetectImp.DetectCallBack.class},
            (proxy, method, args) -> {
                // Arrays.toString formats the arguments, so textOver(R.string.detectBG, "5.6") is
                // stored as "textOver [<id>, 5.6]", matching the string built in the test. A null
                // return suits void methods only.
                events.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                return null;
            });

    private void connect() {
        BluetoothDevice meter = StandInDevices.on("laya");
        LayaDetectItf detect = LayaDetectImp.getInstance();
        detect.initMainActivity(RuntimeEnvironment.getApplication(), callBack, meter);
        detect.startConnect();
        // Advances the paused looper's clock by 1 s, with no real waiting, to let the connection
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.toString(), events.contains("deviceConnected"));
    }

    @Test
    public void glucoseStripResultIsReportedWithItsType() {
        connect();
        StandInDevices.laya().measure(LayaMeterStandIn.BLOOD_SUGAR, "5.6");
        // Gives 4 s of looper time for the result. Both textOver, with the detectBG string id and
        // the value, and detect_BG must be reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(events.toString(), events.contains("textOver [" + R.string.detectBG + ", 5.6]"));
        assertTrue(events.contains("detect_BG"));
    }

    @Test
    public void errorLineIsReported() {
        connect();
        StandInDevices.laya().error(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // error(2) from the meter must arrive as the textPaperExpired callback.
        assertTrue(events.toString(), events.contains("textPaperExpired"));
    }
}
