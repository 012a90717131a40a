/*
 * Reproduces a session whose token the server no longer accepts. The test signs up, stores the
 * phone and password where the login screen keeps them, adds a person and opens MainActivity. From
 * a second HttpService it then resets the password with the server's check code and logs in with
 * the new one. Running one download task for user info meets the refused token, and the app's new
 * login with the stored old password also fails. The main screen then finishes and starts
 * LoginActivity, with the message for code -12003 as a toast.
 */
package com.vellemex.ecgapplication.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncTask;
import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.LoginSyncService.LoginSyncService;
import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.app.URLCODE;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.ui.activity.login.LoginActivity;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The server refuses the session's token while the main screen is open (the password was changed and
 * used on another phone): the sync logs in again with the stored password, is refused, and the user is
 * sent to login. No background sync runs but the one request that meets the refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTokenTest {

    @After
    public void tearDown() {
        // Stops the login sync service after the test, whether it passed or failed.
        LoginSyncService.instance().stopLoginSyncService();
    }

    @Test
    public void aRefusedTokenAndPasswordSendTheUserToLogin() throws Exception {
        IkEcgHttpConfig.baseUrl_config = BackendServer.start();
        String phone = ServerLogin.newPhone();
        String userid = ServerLogin.signUpAndLogIn(phone, "secret1");
        // The account as the login screen keeps it, and a test person.
        ECGApplication.getSpUtils().putString("mobile", phone);
        ECGApplication.getSpUtils().putString("pasword_edit", "secret1");
        SsProfileBean bean = new SsProfileBean();
        bean.setSsid("s1");
        bean.setUserid(userid);
        SsinfoEntity info = new SsinfoEntity();
        info.setSsname("Ann");
        bean.setSsinfo(info);
        DataManager.getInstance().addOne("/api/v2/user/get_ss_profile_list",
                new SSProfile(null, "s1", userid, "2026-01-01 08:00:00", GsonUtil.buildGsonI().toJson(bean)), false, false);
        SsUtil.getInstance().updateAllUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A second HttpService stands for the other phone and has its own session.
        HttpService other = new HttpService();
        other.postToUrl("/api/v2/sys/check_code", new JSONObject().put("acc", phone).toString());
        // The check code is taken from BackendServer, and the new password is encrypted the same
        // way the app does it.
        other.postToUrl("/api/v2/user/reset_pwd", new JSONObject().put("acc", phone).put("checkcode", BackendServer.lastCheckCode(phone))
                .put("pwd", HttpService.pwdEncrypt("changed9")).toString());
        // Logging in with the new password from the other session is what makes the server refuse
        // the first session's token.
        other.postToUrl("/api/v2/user/login", new JSONObject().put("acc", phone).put("pwd", HttpService.pwdEncrypt("changed9")).toString());

        // The task runs directly, as a single request instead of through the sync service, so it
        // is the only one that meets the refusal.
        new DownloadSyncTask("/api/v2/user/get_user_info").runTask();
        ServerLogin.until("the main screen closes", main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The toast must be exactly URLCODE's message for the refusal code.
        assertEquals(URLCODE.msgOfCode(-12003), ShadowToast.getTextOfLatestToast());
    }
}
