package com.vellemex.ecgapplication.ui.fragment.nibp;

import static com.vellemex.ecgapplication.ServerLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.NibpResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import standin.StandInDevices;

/**
 * Blood pressure as a user runs it: bind the cuff, measure, save the result, see it in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class NibpJobTest {
    private String userid;

    @Before
    public void setUp() throws Exception {
        // The returned userid is the key for reading this user's items from the backend store.
        userid = ServerLogin.logInWithPerson();
    }

    @After
    public void tearDown() {
        // Clears the cuff that was turned on and its reading.
        StandInDevices.reset();
        ServerLogin.logOut();
    }

    @Test
    public void bindMeasureSaveAndSeeTheHistory() throws Exception {
        StandInDevices.on("bp");
        // The assertions below read these three numbers as systolic, diastolic and heart rate.
        StandInDevices.bp().setReading(128, 84, 71);
        FragmentActivity nibp = Robolectric.buildActivity(NibpActivity.class).setup().get();
        until("bind page", () -> nibp.findViewById(R.id.scanDeviceToBond) != null);

        nibp.findViewById(R.id.scanDeviceToBond).performClick();
        until("cuff found", () -> nibp.findViewById(R.id.bpdeviceFoundedlayout).isShown());
        nibp.findViewById(R.id.ok_bond).performClick();
        // Binding counts as done once exactly one device item is stored for the user.
        until("bound on the server", () -> BackendServer.store().items(userid, "device").size() == 1);
        until("measuring page", () -> nibp.findViewById(R.id.start_detect) != null);
        // The start button can appear before the cuff connects. Pressing it before it is enabled
        // would not start a measurement.
        until("cuff connected", () -> nibp.findViewById(R.id.start_detect).isEnabled());

        nibp.findViewById(R.id.start_detect).performClick();
        // peek leaves the intent in place for getNextStartedActivity on the next line.
        until("result screen", () -> shadowOf(nibp).peekNextStartedActivity() != null);
        Intent started = shadowOf(nibp).getNextStartedActivity();
        assertEquals(NibpResultActivity.class.getName(), started.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(NibpResultActivity.class, started).setup().get();
        assertEquals("128", ((TextView) result.findViewById(R.id.detect_high_vol)).getText().toString());
        assertEquals("84", ((TextView) result.findViewById(R.id.detect_low_vol)).getText().toString());
        assertEquals("71", ((TextView) result.findViewById(R.id.detect_heart_rate)).getText().toString());
        result.findViewById(R.id.saveNipbData).performClick();
        until("saved on the server", () -> BackendServer.store().items(userid, "ss_nibp").size() == 1);
        // The server stores systolic as the string "128".
        assertEquals("128", BackendServer.store().items(userid, "ss_nibp").get(0).get("systolic").getAsString());

        Activity history = Robolectric.buildActivity(NibpHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.nibpHistoryList);
        until("history row", () -> list.getAdapter().getCount() == 1);
        // Each history row's text shows the pressure as systolic/diastolic, here "128/84".
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).contains("128/84"));

        // Unbinding is triggered from the measuring page. The server must then have no device
        // item, and the page must switch back to binding.
        nibp.findViewById(R.id.bpdevice_unbind).performClick();
        until("unbound on the server", () -> BackendServer.store().items(userid, "device").isEmpty());
        until("bind page again", () -> nibp.findViewById(R.id.scanDeviceToBond) != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
