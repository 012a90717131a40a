/*
 * One Robolectric test of GluActivity with the "dortano" device switched on. It taps scan, waits
 * for the found-device layout, and taps bond. It then checks that the server's device store holds
 * exactly one entry with devmode "WL-1", and that the latest toast is the app's own message. setUp
 * keeps the logged-in userid for the BackendServer queries, and tearDown resets the devices and
 * logs out.
 */
package com.vellemex.ecgapplication.ui.fragment.dortano_glu;

import static com.vellemex.ecgapplication.ServerLogin.until;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.GluActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import standin.StandInDevices;

/**
 * The glucose meter page with a Dortano WL-1: the meter binds, and its SDK's licence check (no key
 * here) leaves the page with the app's own "cannot be used" message.
 */
@RunWith(RobolectricTestRunner.class)
public class DortanoGluJobTest {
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
    public void theMeterBindsAndTheLicenceCheckStopsIt() throws Exception {
        StandInDevices.on("dortano");
        FragmentActivity glu = Robolectric.buildActivity(GluActivity.class).setup().get();
        // The bind page appears asynchronously, so the test polls until its scan button exists
        // rather than looking it up at once.
        until("bind page", () -> glu.findViewById(R.id.scanBleDeviceToBond) != null);

        glu.findViewById(R.id.scanBleDeviceToBond).performClick();
        until("meter found", () -> glu.findViewById(R.id.bleDeviceFoundedlayout).isShown());
        glu.findViewById(R.id.bleDevice_ok_bond).performClick();
        // Waiting for exactly one device also catches a double bind.
        until("bound on the server", () -> BackendServer.store().items(userid, "device").size() == 1);
        assertEquals("WL-1", BackendServer.store().items(userid, "device").get(0).get("devmode").getAsString());
        // The message is compared as literal text, not as a string resource.
        until("the app's message", () -> "血糖仪无法使用,请联系厂家".equals(ShadowToast.getTextOfLatestToast()));
    }
}
