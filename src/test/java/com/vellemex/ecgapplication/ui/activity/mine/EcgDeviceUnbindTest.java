/*
 * Binds an ECG recorder for a newly signed-up user through BindDeviceImp against the local
 * BackendServer, then opens EcgDeviceActivity and taps its unbind button. It checks the result in
 * three places: the screen, the local bind lookup and the server's device items. The bind has to
 * succeed before the activity is built, because the test treats the unbind button becoming enabled
 * as the sign that the bound device is shown.
 */
package com.vellemex.ecgapplication.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import standin.StandInDevices;

/**
 * My ECG device: unbinding forgets the recorder here and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EcgDeviceUnbindTest {

    @Test
    public void unbindForgetsTheRecorder() throws Exception {
        // Points the app's HTTP configuration at the server just started, before the sign-up and
        // bind requests below are made.
        IkEcgHttpConfig.baseUrl_config = BackendServer.start();
        String userid = ServerLogin.signUpAndLogIn(ServerLogin.newPhone(), "secret1");
        BleDeviceBean device = new BleDeviceBean();
        device.setUserid(userid);
        device.setMacaddr(StandInDevices.ECG_ADDRESS);
        // The serial number is built from the user id, so it differs for every new account.
        device.setDevsn("1961" + userid);
        device.setDevtype("30000");
        device.setDevmode("Z3518A");
        device.setDevfwver("215");
        // A result code of 0 is what the test counts as a successful bind; any other code stops
        // the test before the activity is built.
        assertEquals(0, BindDeviceImp.getInstance().bindDevice(device).getResultcode());

        EcgDeviceActivity mine = Robolectric.buildActivity(EcgDeviceActivity.class).setup().get();
        ServerLogin.until("device shown", () -> mine.findViewById(R.id.btnDeviceUnbind).isEnabled());
        mine.findViewById(R.id.btnDeviceUnbind).performClick();
        // The serial-number text switching to the no-bonded-device string is the on-screen signal
        // that unbinding finished. Only after that are the upgrade button, the local lookup and
        // the server store checked.
        ServerLogin.until("unbound", () -> mine.getString(R.string.string_no_bonded_device)
                .equals(((TextView) mine.findViewById(R.id.tvDeviceSn)).getText().toString()));
        assertFalse(mine.findViewById(R.id.btnDeviceUpgrade).isEnabled());
        assertNull(BindDeviceImp.getInstance().getBindDeviceWithType("30000"));
        assertEquals(0, BackendServer.store().items(userid, "device").size());
    }
}
