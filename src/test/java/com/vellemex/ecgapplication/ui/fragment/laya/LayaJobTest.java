/*
 * Robolectric test of LayaDetectActivity with the "laya" meter switched on, driven through
 * binding, a strip error, three measurements and the history screen. The measure helper makes the
 * meter read a strip, waits for the result screen's Intent, builds that screen, and checks its
 * type label and converted value. The test then taps save and waits until BackendServer holds the
 * record. The steps must run in this order: each measurement consumes the started-activity queue
 * that the next one waits on. The userid from setUp scopes every server lookup.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import static com.vellemex.ecgapplication.ServerLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendServer;
import standin.LayaMeterStandIn;
import standin.StandInDevices;

/**
 * The Laya strip meter as a user runs it: bind, an error line shows its message, measure blood
 * glucose (saved as fasting), uric acid and cholesterol, each reaching the result screen converted,
 * saved, and listed under its own history tab; leaving the page disconnects the meter.
 */
@RunWith(RobolectricTestRunner.class)
public class LayaJobTest {
    private String userid;

    @Before
    public void setUp() throws Exception {
        userid = ServerLogin.logInWithPerson();
    }

    @After
    public void tearDown() {
        StandInDevices.reset();
        ServerLogin.logOut();
    }

    @Test
    public void bindMeasureEachStripSaveAndSeeTheHistory() throws Exception {
        StandInDevices.on("laya");
        ActivityController<LayaDetectActivity> controller = Robolectric.buildActivity(LayaDetectActivity.class).setup();
        FragmentActivity laya = controller.get();
        // The bind page appears asynchronously, so the test polls for its button first.
        until("bind page", () -> laya.findViewById(R.id.start_bond_laya) != null);

        laya.findViewById(R.id.start_bond_laya).performClick();
        until("meter found", () -> laya.findViewById(R.id.found_laya_device_layout).isShown());
        laya.findViewById(R.id.ok_bond).performClick();
        // The server must hold exactly one device before the measuring page is expected.
        until("bound on the server", () -> BackendServer.store().items(userid, "device").size() == 1);
        until("measuring page", () -> laya.findViewById(R.id.laya_start_detect) != null);
        laya.findViewById(R.id.laya_start_detect).performClick();
        // Measurements are only fed after the meter reports a connection.
        until("meter connected", () -> StandInDevices.laya().isConnected());

        TextView status = laya.findViewById(R.id.status_describe);
        // Error code 2 from the meter is expected to show the expired-strip text in the status
        // line.
        StandInDevices.laya().error(2);
        until("expired strip shown", () -> laya.getString(R.string.paperExpired).equals(status.getText().toString()));

        // glucose 101 mg/dL -> 101 / 18, uric acid 50 -> 50 / 0.1681, cholesterol 193 -> 193 / 38.67, cut to five characters
        Activity bg = measure(laya, LayaMeterStandIn.BLOOD_SUGAR, "101", "5.611", R.string.detectBG);
        // Tapping bg_result_limosis marks the glucose as fasting. Idling the main looper applies
        // that choice before save is tapped.
        bg.findViewById(R.id.bg_result_limosis).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        bg.findViewById(R.id.laya_save_result).performClick();
        until("glucose saved", () -> BackendServer.store().items(userid, "ss_bg").size() == 1);
        // The server keeps the converted value exactly as shown on screen, "5.611".
        assertEquals("5.611", BackendServer.store().items(userid, "ss_bg").get(0).get("bg").getAsString());

        Activity ua = measure(laya, LayaMeterStandIn.URIC_ACID, "50", "297.4", R.string.detectUA);
        ua.findViewById(R.id.laya_save_result).performClick();
        until("uric acid saved", () -> BackendServer.store().items(userid, "ss_ua").size() == 1);
        assertEquals("297.4", BackendServer.store().items(userid, "ss_ua").get(0).get("ua").getAsString());

        Activity chol = measure(laya, LayaMeterStandIn.CHOLESTEROL, "193", "4.990", R.string.detectCHOL);
        chol.findViewById(R.id.laya_save_result).performClick();
        until("cholesterol saved", () -> BackendServer.store().items(userid, "ss_chol").size() == 1);
        assertEquals("4.990", BackendServer.store().items(userid, "ss_chol").get(0).get("tc").getAsString());

        // leaving the page lets the meter go: a strip measured then reaches no result screen
        controller.pause().resume();
        // A glucose strip is read again after the pause and resume.
        StandInDevices.laya().measure(LayaMeterStandIn.BLOOD_SUGAR, "101");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After 4 s of fake time, no result screen has been started.
        assertNull(shadowOf(laya).peekNextStartedActivity());

        // laya_detect_type 1 opens the history on page index 1, as the next assertion checks.
        LayaHistoryActivity history = Robolectric.buildActivity(LayaHistoryActivity.class,
                new Intent().putExtra("laya_detect_type", 1)).setup().get();
        assertEquals(1, history.laya_history_vp.getCurrentItem());
        until("glucose row", () -> history.laya_history_vp_layout_list_bg.getCount() == 1);
        until("uric acid row", () -> history.laya_history_vp_layout_list_ua.getCount() == 1);
        until("cholesterol row", () -> history.laya_history_vp_layout_list_chol.getCount() == 1);
        // The history lists each value with its unit string appended, e.g. "297.4" followed by the
        // uric acid unit.
        assertEquals("297.4" + history.getString(R.string.string_basic_ua_unit),
                ((LayaHistoryListDataBean) history.laya_history_vp_layout_list_ua.getItemAtPosition(0)).getValue());
        assertEquals("4.990" + history.getString(R.string.string_basic_chol_unit),
                ((LayaHistoryListDataBean) history.laya_history_vp_layout_list_chol.getItemAtPosition(0)).getValue());
    }

    /** a strip of that type read by the meter: the result screen it opens, showing the converted value */
    private Activity measure(FragmentActivity laya, String strip, String raw, String shown, int typeRes) throws Exception {
        StandInDevices.laya().measure(strip, raw);
        // peek leaves the Intent queued, so the next line can take it.
        until("result screen", () -> shadowOf(laya).peekNextStartedActivity() != null);
        // Taking the Intent empties the queue, so the next measurement waits for a new result
        // screen.
        Intent started = shadowOf(laya).getNextStartedActivity();
        assertEquals(LayaDetectResultActivity.class.getName(), started.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(LayaDetectResultActivity.class, started).setup().get();
        assertEquals(laya.getString(typeRes), ((TextView) result.findViewById(R.id.detect_type)).getText().toString());
        assertEquals(shown, ((TextView) result.findViewById(R.id.detect_result)).getText().toString());
        return result;
    }
}
