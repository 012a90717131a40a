package com.vellemex.ecgapplication.ui.fragment.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.vellemex.ecgapplication.HttpService.UploadSyncService.UploadSyncTask;
import com.vellemex.ecgapplication.HttpService.manager.HttpServiceManagerImpl;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.utils.CheckResult;
import com.vellemex.ecgapplication.utils.ResulType;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import standin.StandInDevices;

/**
 * The ECG check as a user runs it: the check page's ECG entry with no recorder bound shows the bind
 * screen; binding the stand-in recorder, measuring, the result screen, the record saved and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {
    private String userid;

    @Before
    public void setUp() throws Exception {
        // A new account, so the check screen below is the first of this install.
        userid = ServerLogin.newAccountWithPerson();
        // the login screen, on the main thread, is the first to use the request manager
        HttpServiceManagerImpl.getInstance();
        // the voice prompts play for half a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));

        Application app = RuntimeEnvironment.getApplication();
        // Permissions, Bluetooth and GPS are switched on up front, so the scan and the measurement
        // can start without prompts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        StandInDevices.reset();
    }

    /** the measuring timer runs on real time: the main looper keeps pace with it */
    private static void until(long seconds, Callable<Boolean> condition) throws Exception {
        // Each round sleeps 20 ms of real time and advances the looper by 20 ms, so the two clocks
        // move together. until(5, ...) checks the condition at most about 250 times. The final
        // assert checks it once more after the time runs out.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.call());
    }

    @Test
    public void bindTheRecorderMeasureAndTheRecordIsSavedAndUploaded() throws Exception {
        // the person's doctor watches for a mean heart rate above 100 or below 50
        ServerLogin.http.postToUrl("/api/v2/user/initiate_doctor_patient_sign",
                new org.json.JSONObject().put("ssid", "s1").put("doctorid", "d1001").toString());
        // The recorder from StandInDevices beats at 72 bpm.
        StandInDevices.on("ecg");
        StandInDevices.ecg().setHeartRate(72);
        ActivityController<CheckActivity> controller = Robolectric.buildActivity(CheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class)).setup();
        CheckActivity activity = controller.get();
        // No recorder is bound yet, so the check page must show the bind fragment.
        until(5, () -> activity.getSupportFragmentManager().findFragmentById(R.id.checkfragmentContainer)
                instanceof BindEcgDeviceFragment);

        activity.findViewById(R.id.scanDeviceToBond).performClick();
        until(40, () -> activity.findViewById(R.id.deviceFoundedlayout).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.ok_bond).performClick();
        until(20, () -> activity.getSupportFragmentManager().findFragmentById(R.id.checkfragmentContainer)
                instanceof CheckFragment);
        // The bound recorder is kept locally under type "30000" with StandInDevices' address.
        assertEquals(StandInDevices.ECG_ADDRESS, BindDeviceImp.getInstance().getBindDeviceWithType("30000").getMacaddr());
        // Binding also creates exactly one device record on the server.
        assertEquals(1, BackendServer.store().items(userid, "device").size());

        // the first check screen of an install leaves the recorder alone until the app comes back
        controller.pause().resume();
        // Measuring runs on real time, so up to 120 seconds are allowed for the result screen.
        until(120, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.vellemex.ecgapplication.ui.activity.check.WarningActivity", result.getComponent().getClassName());
        // the classification answered, and a 72 bpm heart is not suspected
        assertFalse(TextUtils.isEmpty(result.getStringExtra("diseaseFromCloud")));
        assertFalse(result.getBooleanExtra("isSuspectedFlag", true));
        // Before upload, the record is queued locally under the add_ecg_data path.
        assertEquals(1, DataManager.getInstance().queryAll("/api/v2/user/add_ecg_data").size());
        // the upload service a login starts sends the queue
        new UploadSyncTask().runTask();
        // After one run of the upload task, exactly one record is on the server.
        assertEquals(1, BackendServer.store().items(userid, "ecg").size());
        JsonObject uploaded = BackendServer.store().items(userid, "ecg").get(0);
        assertEquals("s1", uploaded.get("ssid").getAsString());
        // The uploaded record points to a stored, non-empty ECG file.
        assertTrue(BackendServer.store().file(uploaded.get("ecgfile").getAsString()).length > 0);
        // The mean heart rate may be off by 1 bpm from the 72 that was set.
        assertTrue(uploaded.toString(), Math.abs(Integer.parseInt(uploaded.getAsJsonObject("ecgval").get("hrmean").getAsString()) - 72) <= 1);
        // 72 bpm is inside the doctor's range, so no alert is raised.
        assertTrue(BackendServer.store().items(userid, "alert").isEmpty());

        // a fast heart: the classification's finding is merged into the saved record, which is then abnormal
        StandInDevices.ecg().setHeartRate(120);
        // Pausing and resuming the same screen starts a second measurement.
        controller.pause().resume();
        until(120, () -> shadowOf(activity).peekNextStartedActivity() != null);
        // The result screen carries the local record id. A missing extra gives -1.
        EcgData fast = DataManager.getInstance().queryOne("/api/v2/user/get_ecg_data_list",
                shadowOf(activity).getNextStartedActivity().getLongExtra("ecg_db_id", -1L));
        assertEquals(ResulType.ALERT, CheckResult.checkResults(fast));
        // The record's data is the assert message if the finding is missing.
        assertTrue(fast.getData(), fast.getData().contains("I47.102"));
    }
}
