/*
 * Robolectric tests of CheckActivity with a recorder bound to a logged-in person. Each test first
 * calls bindRecorder, which logs in through ServerLogin, binds a BleDeviceBean with BindDeviceImp,
 * grants the permissions, turns on Bluetooth and GPS in the shadows, and switches on the "ecg"
 * device in StandInDevices. The tests then drive the activity lifecycle and poll with
 * ServerLogin.until, because the prompt and the model download arrive asynchronously. tearDown
 * resets StandInDevices and logs out, so no bound device or session carries into the next test.
 */
package com.vellemex.ecgapplication.ui.fragment.check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ServerLogin;
import com.rentara.ble.viewmodel.BLEViewModel;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.data.greendb3.EcgPBFileInfo;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.StandInDevices;

/**
 * The ECG check screen: the recorder on its lead cable shows the lead prompt; the screen asks for
 * a newer AI model with its loaded model's version.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckLeadPromptTest {

    @After
    public void tearDown() {
        // JUnit runs this after each test, including failing ones, so a switched-on device never
        // leaks into the next test.
        StandInDevices.reset();
        ServerLogin.logOut();
    }

    /** A logged-in user with the stand-in recorder bound, the app's permissions granted, Bluetooth and location on. */
    private static void bindRecorder() throws Exception {
        // The returned userid becomes the device's owner and part of its serial, so each login
        // binds a distinct serial.
        String userid = ServerLogin.logInWithPerson();
        BleDeviceBean device = new BleDeviceBean();
        device.setUserid(userid);
        device.setDevMacName("rentara ecg2");
        device.setMacaddr(StandInDevices.ECG_ADDRESS);
        device.setDevsn("1961" + userid);
        device.setDevHdver("20000");
        device.setDevtype("30000");
        device.setDevmanuid("00001");
        device.setDevmode("Z3518A");
        device.setDevfwver("215");
        // Result code 0 is the bind succeeding; checking it here fails the test before any screen
        // is built on a missing binding.
        assertEquals(0, BindDeviceImp.getInstance().bindDevice(device).getResultcode());
        // Every media source the screen opens reports a 500 ms duration and a preparation delay of
        // 0, so any sound it plays can be prepared in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The device is switched on last, after the binding and radios are in place.
        StandInDevices.on("ecg");
    }

    @Test
    public void recorderOnTheLeadCableShowsTheLeadPrompt() throws Exception {
        bindRecorder();
        // Lead 1 is set before the activity starts, so the screen finds the recorder already on
        // its cable.
        StandInDevices.ecg().setLead(1);

        ActivityController<CheckActivity> controller = Robolectric.buildActivity(CheckActivity.class).setup();
        // the first check screen of an install leaves the recorder alone until the app comes back
        controller.pause().resume();
        // The expected text comes from the string resource, so the check follows the app's locale.
        TextView state = controller.get().findViewById(R.id.tvBleState);
        String prompt = RuntimeEnvironment.getApplication().getString(R.string.string_prepare_usb);
        // Polls until the state label equals the prompt; "lead prompt" names the wait in a
        // failure.
        ServerLogin.until("lead prompt", () -> prompt.equals(state.getText().toString()));
        // Running the full lifecycle down to destroy releases the screen before tearDown resets
        // the devices.
        controller.pause().stop().destroy();
    }

    @Test
    public void theCheckScreenFetchesTheServersNewerAiModelAndTheNextOneLoadsIt() throws Exception {
        bindRecorder();
        // the first check screen of an install stores the model record; the next sends its model's version
        Robolectric.buildActivity(CheckActivity.class).setup().pause().stop().destroy();
        // Only this second screen sends a version, because the first one only stores the model
        // record.
        Robolectric.buildActivity(CheckActivity.class).setup().pause().stop().destroy();
        // Polls the local database until an EcgPBFileInfo with version "1_02_01" has been
        // downloaded and kept.
        ServerLogin.until("the server's AI model 1_02_01 is downloaded and kept", () -> DataManager.getInstance()
                .<EcgPBFileInfo>queryAll("/api/v2/add_ecg_pbfile_info").stream().anyMatch(f -> "1_02_01".equals(f.getVersion())));
        ActivityController<CheckActivity> third = Robolectric.buildActivity(CheckActivity.class).setup();
        // The loaded model reports 10201, which is "1_02_01" with its underscores dropped: 1, 02,
        // 01 give 10201.
        assertEquals(10201, BLEViewModel.getInstance(RuntimeEnvironment.getApplication()).GetAiNeuralNetWorkPBVersion());
        third.pause().stop().destroy();
    }
}
