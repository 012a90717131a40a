package com.vellemex.ecgapplication.ui.fragment.laya;

import static com.vellemex.ecgapplication.ServerLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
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

import backend.BackendServer;
import standin.LayaMeterStandIn;
import standin.StandInDevices;

/**
 * The Laya strip meter as a user runs it: bind, measure blood glucose, save it as fasting, see it in
 * the glucose history.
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
    public void bindMeasureGlucoseSaveAndSeeTheHistory() throws Exception {
        StandInDevices.on("laya");
        FragmentActivity laya = Robolectric.buildActivity(LayaDetectActivity.class).setup().get();
        until("bind page", () -> laya.findViewById(R.id.start_bond_laya) != null);

        laya.findViewById(R.id.start_bond_laya).performClick();
        until("meter found", () -> laya.findViewById(R.id.found_laya_device_layout).isShown());
        laya.findViewById(R.id.ok_bond).performClick();
        until("bound on the server", () -> BackendServer.store().items(userid, "device").size() == 1);
        until("measuring page", () -> laya.findViewById(R.id.laya_start_detect) != null);

        laya.findViewById(R.id.laya_start_detect).performClick();
        until("meter connected", () -> StandInDevices.laya().isConnected());
        // a glucose strip reading 101 mg/dL
        StandInDevices.laya().measure(LayaMeterStandIn.BLOOD_SUGAR, "101");
        until("result screen", () -> shadowOf(laya).peekNextStartedActivity() != null);
        Intent started = shadowOf(laya).getNextStartedActivity();
        assertEquals(LayaDetectResultActivity.class.getName(), started.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(LayaDetectResultActivity.class, started).setup().get();
        assertEquals("5.611", ((TextView) result.findViewById(R.id.detect_result)).getText().toString());
        result.findViewById(R.id.bg_result_limosis).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        result.findViewById(R.id.laya_save_result).performClick();
        until("saved on the server", () -> BackendServer.store().items(userid, "ss_bg").size() == 1);
        assertEquals("5.611", BackendServer.store().items(userid, "ss_bg").get(0).get("bg").getAsString());

        Activity history = Robolectric.buildActivity(LayaHistoryActivity.class,
                new Intent().putExtra("laya_detect_type", 0)).setup().get();
        until("glucose history row", () -> ((ListView) history.findViewById(R.id.laya_history_vp)
                .findViewById(R.id.laya_history_vp_layout_list)).getAdapter().getCount() == 1);
    }
}
