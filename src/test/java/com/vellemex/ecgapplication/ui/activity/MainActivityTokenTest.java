package com.vellemex.ecgapplication.ui.activity;

import static com.vellemex.ecgapplication.ui.activity.login.AcctSteps.*;
import static org.junit.Assert.assertEquals;

import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.app.URLCODE;
import com.vellemex.ecgapplication.ui.activity.login.LoginActivity;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;

/**
 * The server refuses the session's token while the main screen is open (the password was changed and
 * used on another phone): the app's sync logs in again, is refused, and the user is sent to login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTokenTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        createPerson(newAccountLoggedIn(), "Anna", "61");
    }

    @After
    public void tearDown() throws InterruptedException {
        stopApp();
    }

    @Test
    public void aRefusedTokenAndPasswordSendTheUserToLogin() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> false, 20);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        String phone = ECGApplication.getSpUtils().getString("mobile");
        HttpService other = new HttpService();
        other.postToUrl("/api/v2/sys/check_code", new JSONObject().put("acc", phone).toString());
        other.postToUrl("/api/v2/user/reset_pwd", new JSONObject().put("acc", phone).put("checkcode", BackendServer.lastCheckCode(phone))
                .put("pwd", HttpService.pwdEncrypt("changed9")).toString());
        assertEquals(0, loginCode(phone, "changed9"));

        // The app asks for a download now and then (LoginUtil's message sync); one may be running still.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            DownloadSyncService.instance().needDownloadSyc();
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        }, 400);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(URLCODE.msgOfCode(-12003), ShadowToast.getTextOfLatestToast());
    }
}
