/*
 * Checks LoginSyncService against BackendServer through the event it posts on LOGIN_URL. setUp
 * subscribes a listener that records the answer and counts user info rows at that moment, which
 * shows whether the first tables were in place before the screens heard back. awaitAnswer idles
 * the main looper until the listener fires. tearDown clears the subscription, stops the login sync
 * and waits briefly for the upload sync to end. The third test stops both syncs and runs
 * UploadSyncTask itself to follow a row refused for its token.
 */
package com.vellemex.ecgapplication.HttpService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.HttpService.LoginSyncService.LoginSyncService;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTaskCode;
import com.vellemex.ecgapplication.HttpService.UploadSyncService.UploadSyncTask;
import com.vellemex.ecgapplication.HttpService.UploadSyncService.UploadSyncService;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.greendb3.UserInfo;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.ui.rx.RxManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import rx.functions.Action1;

/**
 * Login through LoginSyncService: the account is stored and the first tables are filled before the
 * screens hear the answer; a refused login starts no sync; a refused token logs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSyncServiceTest {

    /**
     * A private RxManager, so clearing it in tearDown removes only this test's listener.
     */
    private final RxManager rxManager = new RxManager();
    private final AtomicReference<String> answer = new AtomicReference<>();
    /**
     * The user info row count, taken inside the listener at the moment the answer arrives.
     */
    private final AtomicReference<Integer> userRowsAtAnswer = new AtomicReference<>();

    @Before
    public void setUp() {
        // start returns the base URL, which the app's requests are pointed at.
        IkEcgHttpConfig.baseUrl_config = BackendServer.start();
        rxManager.on(LoginSyncService.LOGIN_URL, new Action1<String>() {
            @Override
            public void call(String response) {
                List<UserInfo> rows = DataManager.getInstance().queryAll("/api/v2/user/get_user_info");
                userRowsAtAnswer.set(rows.size());
                answer.set(response);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        rxManager.clear();
        LoginSyncService.instance().stopLoginSyncService();
        // Waits at most 100 rounds of 20 ms, about 2 seconds, for the upload sync started by a
        // login to stop.
        for (int i = 0; i < 100 && UploadSyncService.instance().isRunning(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void loginStoresTheAccountAndFillsTheFirstTablesBeforeAnswering() throws Exception {
        String phone = ServerLogin.newPhone();
        ServerLogin.signUp(phone, "secret1");

        LoginSyncService.instance().startLoginSyncService(phone, "secret1");
        awaitAnswer();

        assertEquals("0", new JSONObject(answer.get()).optString("resultcode"));
        // The stored user id must equal the server's id for the phone.
        assertEquals(BackendServer.store().userIdOf(phone), ECGApplication.getSPUID());
        // Exactly one user info row already existed when the answer was delivered.
        assertEquals(Integer.valueOf(1), userRowsAtAnswer.get());
        // A successful login starts the upload sync; it is given up to 250 rounds of 20 ms, about
        // 5 seconds, to show as running.
        for (int i = 0; i < 250 && !UploadSyncService.instance().isRunning(); i++) {
            Thread.sleep(20);
        }
        assertTrue(UploadSyncService.instance().isRunning());
    }

    @Test
    public void wrongPasswordIsAnsweredAndStartsNoSync() throws Exception {
        String phone = ServerLogin.newPhone();
        ServerLogin.signUp(phone, "secret1");

        LoginSyncService.instance().startLoginSyncService(phone, "wrong!");
        awaitAnswer();

        assertEquals("-12003", new JSONObject(answer.get()).optString("resultcode"));
        // The 200 ms pause gives a wrongly started sync time to show before the check.
        Thread.sleep(200);
        assertFalse(UploadSyncService.instance().isRunning());
    }

    @Test
    public void uploadRefusedForItsTokenIsKeptAndSentAfterTheAutomaticLogin() throws Exception {
        String phone = ServerLogin.newPhone();
        ServerLogin.signUp(phone, "secret1");
        LoginSyncService.instance().startLoginSyncService(phone, "secret1");
        awaitAnswer();
        LoginSyncService.instance().stopLoginSyncService();
        // the upload sync the login starts would send the queue itself; this test runs its task
        for (int i = 0; i < 250 && !UploadSyncService.instance().isRunning(); i++) {
            Thread.sleep(20);
        }
        UploadSyncService.instance().stopUploadSyncService();
        for (int i = 0; i < 100 && UploadSyncService.instance().isRunning(); i++) {
            Thread.sleep(20);
        }
        // The stored account, as the login screen keeps it; the token has gone stale meanwhile.
        ECGApplication.getSpUtils().putString("mobile", phone);
        ECGApplication.getSpUtils().putString("pasword_edit", "secret1");
        ECGApplication.getSpUtils().putString("token", "stale");
        String userid = ECGApplication.getSPUID();

        SSProfile profile = new SSProfile();
        profile.setSsid("s1");
        profile.setData(new JSONObject().put("ssid", "s1").put("userid", userid).toString());
        // Queued for upload, as the queryUpload checks at the end show; its userid belongs to the
        // account whose token is stale.
        DataManager.getInstance().addOne("/api/v2/user/add_ss_profile", profile, false, true);

        // The run stops at the row refused for its token rather than finishing.
        assertEquals(ServiceTaskCode.TaskCodeStop, new UploadSyncTask().runTask());
        // The row reaches the server only after the automatic login; up to 500 rounds of idle plus
        // 20 ms, about 10 seconds, are allowed.
        for (int i = 0; i < 500 && BackendServer.store().items(userid, "ss_profile").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, BackendServer.store().items(userid, "ss_profile").size());
        // The automatic login replaced the stale token.
        assertNotEquals("stale", ECGApplication.getUsertoken());
        // Then the upload queue must empty within about 2 seconds.
        for (int i = 0; i < 100 && !DataManager.getInstance().queryAll("queryUpload").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(DataManager.getInstance().queryAll("queryUpload").isEmpty());
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 20 ms each time (about 10 seconds
     * in all), and fails if the listener never fired.
     */
    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no login answer", answer.get() != null);
    }
}
