/*
 * Drives GluActivity through a full run against the StandInDevices Bioland meter and the local
 * BackendServer. The run covers scanning and binding, starting a detection and having the meter
 * send a reading. It then opens the result activity from the intent the page started, saves the
 * reading, and measures a second time. Each step waits with until() for a visible or server-side
 * change before the next click. tearDown resets the devices and logs out, so the next test starts
 * without a switched-on meter or a session.
 */
package com.vellemex.ecgapplication.ui.fragment.bioland_glu;

import static com.vellemex.ecgapplication.ServerLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.GluActivity;
import com.vellemex.ecgapplication.ui.fragment.laya.LayaDetectResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import standin.StandInDevices;

/**
 * The glucose meter page as a user runs it with a Bioland G427B: bind the meter, measure, see and
 * save the reading, then measure again.
 */
@RunWith(RobolectricTestRunner.class)
public class BiolandGluJobTest {
    private String userid;

    @Before
    public void setUp() throws Exception {
        // The logged-in user id keys every server store lookup below.
        userid = ServerLogin.logInWithPerson();
    }

    @After
    public void tearDown() {
        StandInDevices.reset();
        ServerLogin.logOut();
    }

    @Test
    public void bindTheMeterMeasureAndSave() throws Exception {
        // Switched on before the activity is built, so the later scan has a meter to find.
        StandInDevices.on("bioland");
        FragmentActivity glu = Robolectric.buildActivity(GluActivity.class).setup().get();
        // The wait is for the scan button to exist at all, not for it to be visible.
        until("bind page", () -> glu.findViewById(R.id.scanBleDeviceToBond) != null);

        glu.findViewById(R.id.scanBleDeviceToBond).performClick();
        until("meter found", () -> glu.findViewById(R.id.bleDeviceFoundedlayout).isShown());
        glu.findViewById(R.id.bleDevice_ok_bond).performClick();
        // One device item on the server marks the bind as done; its devmode is then checked to be
        // G427B.
        until("bound on the server", () -> BackendServer.store().items(userid, "device").size() == 1);
        assertEquals("G427B", BackendServer.store().items(userid, "device").get(0).get("devmode").getAsString());
        until("measuring page", () -> glu.findViewById(R.id.bioland_start_detect) != null);

        glu.findViewById(R.id.bioland_start_detect).performClick();
        until("meter connected", () -> StandInDevices.bioland().isConnected());
        StandInDevices.bioland().measure(101);
        // Peeking leaves the intent queued, so getNextStartedActivity below can still take it.
        until("result screen", () -> shadowOf(glu).peekNextStartedActivity() != null);
        Intent started = shadowOf(glu).getNextStartedActivity();
        assertEquals(LayaDetectResultActivity.class.getName(), started.getComponent().getClassName());

        // The result activity is built from the captured intent, because the test has to build the
        // started activity itself.
        Activity result = Robolectric.buildActivity(LayaDetectResultActivity.class, started).setup().get();
        String shown = ((TextView) result.findViewById(R.id.detect_result)).getText().toString();
        // Only the start of the shown text is checked here; the full text is later compared with
        // the bg value saved on the server.
        assertTrue(shown, shown.startsWith("5.61"));
        result.findViewById(R.id.laya_save_result).performClick();
        until("saved on the server", () -> BackendServer.store().items(userid, "ss_bg").size() == 1);
        assertEquals(shown, BackendServer.store().items(userid, "ss_bg").get(0).get("bg").getAsString());

        // a second reading: the page connects again and the meter answers it
        glu.findViewById(R.id.bioland_start_detect).performClick();
        // This time the wait is on the page's status text rather than on the meter's connected
        // flag.
        TextView status = glu.findViewById(R.id.bioland_connect_status);
        until("meter connected again", () -> "设备已连接".equals(status.getText().toString()));
        StandInDevices.bioland().measure(117);
        until("second result screen", () -> shadowOf(glu).peekNextStartedActivity() != null);
        // The second reading is checked in the laya_detect_result extra of the started intent,
        // parsed as a double and allowed to differ by 0.01.
        assertEquals(117, Double.parseDouble(shadowOf(glu).getNextStartedActivity().getStringExtra("laya_detect_result")), 0.01);
    }
}
