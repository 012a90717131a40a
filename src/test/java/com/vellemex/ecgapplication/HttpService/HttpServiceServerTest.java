/*
 * Drives the app's HTTP classes against BackendServer, which is started once for the class. Before
 * each test the login sync is stopped, the upload sync is awaited until it ends, and the base URL
 * is pointed at the server. The stored user id and token are also cleared, so each test begins
 * logged out. Direct HttpManager calls report through the Result callback, which is read right
 * after they return. Logins go through LoginSyncService and arrive as a string posted on the login
 * path; the login helper waits for it while idling the main looper.
 */
package com.vellemex.ecgapplication.HttpService;

import android.os.Looper;

import com.vellemex.ecgapplication.HttpService.Http.HttpCallback;
import com.vellemex.ecgapplication.HttpService.Http.HttpManager;
import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.LoginSyncService.LoginSyncService;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTask;
import com.vellemex.ecgapplication.HttpService.UploadSyncService.UploadSyncService;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.http3.requestbean.RegistRequestBean;
import com.vellemex.ecgapplication.bean.http3.requestbean.UploadFileRequestBean;
import com.vellemex.ecgapplication.bean.http3.responese.DownloadFileResponse;
import com.vellemex.ecgapplication.bean.http3.responese.LoginResponse;
import com.vellemex.ecgapplication.data.greendb3.UserInfo;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.utils.GsonUtil;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import rx.functions.Action1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's HTTP layer (HttpService, HttpManager, LoginSyncService, ServiceRequestUtil) against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpServiceServerTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        LoginSyncService.instance().stopLoginSyncService();
        BackendServer.stop();
    }

    @Before
    public void pointAtServer() throws InterruptedException {
        // A login by an earlier test leaves its sync running; a token error there logs that account in again.
        LoginSyncService.instance().stopLoginSyncService();
        // Waits with no time limit until the upload sync has ended, so no upload from an earlier
        // test overlaps this one.
        while (UploadSyncService.instance().isRunning()) {
            Thread.sleep(20);
        }
        // Static, so it carries over between tests; unreachableServerGivesTheNetworkErrorCode
        // changes it, and this line restores it before the next test.
        IkEcgHttpConfig.baseUrl_config = BackendServer.baseUrl();
        // Empty userid and token mean the test starts with no stored session.
        ECGApplication.getSpUtils().putString("userid", "");
        ECGApplication.getSpUtils().putString("token", "");
    }

    /** A callback that keeps what HttpManager hands it: {code, body}. */
    private static final class Result implements HttpCallback {
        /**
         * "0" after httpSuccess, otherwise the retCode from httpFail; null if neither was called.
         */
        String code;
        /**
         * The response body on success, or retMsg on failure.
         */
        String body;

        @Override
        public void httpSuccess(String result) {
            code = "0";
            body = result;
        }

        @Override
        public void httpFail(String retCode, String retMsg) {
            code = retCode;
            body = retMsg;
        }
    }

    /**
     * Registers acc in two steps: request a check code, then send the code the server recorded for
     * acc with the encrypted password. Returns the register call's code, which is "0" when
     * httpSuccess was called.
     */
    private static String register(String acc, String pwd) {
        Result sent = new Result();
        HttpManager.check_code("{\"acc\":\"" + acc + "\"}", sent);
        // The body is the failure message, so a refused check-code request shows its reason.
        assertEquals(sent.body, "0", sent.code);
        RegistRequestBean bean = new RegistRequestBean();
        bean.setAcc(acc);
        bean.setPwd(HttpService.pwdEncrypt(pwd));
        // lastCheckCode reads the code the server issued for acc in the request above.
        bean.setCheckcode(BackendServer.lastCheckCode(acc));
        Result registered = new Result();
        HttpManager.register(GsonUtil.buildGsonI().toJson(bean), registered);
        return registered.code;
    }

    /** Logs in through LoginSyncService and waits for the response it posts on the login path. */
    private static LoginResponse login(String acc, String pwd) throws InterruptedException {
        // Set from the rx event; null until the login answer arrives.
        final AtomicReference<String> response = new AtomicReference<>();
        ServiceTask.rxManager.on(IkEcgHttpConfig.PostUrl.login, new Action1<String>() {
            @Override
            public void call(String s) {
                response.set(s);
            }
        });
        try {
            LoginSyncService.instance().startLoginSyncService(acc, pwd);
            // Up to 1500 rounds of idle plus 20 ms, about 30 seconds; idling the main looper each
            // round lets the posted login event run.
            for (int i = 0; i < 1500 && response.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            // Removed in finally so a failed or timed-out login leaves no listener on the login
            // path for the next test.
            ServiceTask.rxManager.unOn(IkEcgHttpConfig.PostUrl.login);
        }
        assertNotNull("no login response", response.get());
        return GsonUtil.buildGsonI().fromJson(response.get(), LoginResponse.class);
    }

    /** The job: a phone account registered on the server logs in, and the first sync stores its user info. */
    @Test
    public void registeredPhoneLogsInAndWrongPasswordIsRefused() throws Exception {
        assertEquals("0", register("13900000001", "secret1"));

        LoginResponse ok = login("13900000001", "secret1");
        assertEquals(0, ok.getResultcode());
        // The user id must be the one the server stored for the account.
        assertEquals(BackendServer.store().userIdOf("13900000001"), ok.getData().getUserid());
        // The token in the login response is also saved in shared preferences.
        assertEquals(ok.getData().getToken(), ECGApplication.getSpUtils().getString("token"));
        List<UserInfo> users = DataManager.getInstance().queryAll(IkEcgHttpConfig.PostUrl.get_user_info);
        // The first sync after login stored exactly one user info row, for this user.
        assertEquals(1, users.size());
        assertEquals(ok.getData().getUserid(), users.get(0).getUserid());

        // A wrong password is answered with -12003, and an account never registered with -12002.
        assertEquals(-12003, login("13900000001", "secret2").getResultcode());
        assertEquals(-12002, login("13900000009", "secret1").getResultcode());
    }

    @Test
    public void registerNeedsTheCodeTheServerSent() {
        Result sent = new Result();
        HttpManager.check_code("{\"acc\":\"13900000002\"}", sent);
        RegistRequestBean bean = new RegistRequestBean();
        bean.setAcc("13900000002");
        bean.setPwd(HttpService.pwdEncrypt("secret1"));
        // Prefixing x makes the code differ from the one the server sent, so the register call
        // must fail with -10003.
        bean.setCheckcode("x" + BackendServer.lastCheckCode("13900000002"));
        Result registered = new Result();
        HttpManager.register(GsonUtil.buildGsonI().toJson(bean), registered);
        assertEquals("-10003", registered.code);
    }

    @Test
    public void refusedTokenIsReportedAsTokenError() throws Exception {
        assertEquals("0", register("13900000003", "secret1"));
        assertEquals(0, login("13900000003", "secret1").getResultcode());
        // Replaces the token the login saved, so the next request carries one the server does not
        // know.
        ECGApplication.getSpUtils().putString("token", "not-the-token");

        // postToUrl returns the raw response string, from which ServiceRequestUtil extracts the
        // result code.
        String response = new HttpService().postToUrl(IkEcgHttpConfig.PostUrl.get_ss_profile_list, "{}");
        String code = ServiceRequestUtil.resultCodeByHttpResponseData(response);
        assertEquals("-10005", code);
        // The test expects checkCodeWhenTokenError to return false for -10005.
        assertFalse(ServiceRequestUtil.checkCodeWhenTokenError(code));
    }

    @Test
    public void uploadedFileCanBeDownloaded() throws Exception {
        assertEquals("0", register("13900000004", "secret1"));
        assertEquals(0, login("13900000004", "secret1").getResultcode());
        File file = File.createTempFile("ecg", ".tar");
        byte[] bytes = "ECG samples".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);

        String request = GsonUtil.buildGsonI().toJson(new UploadFileRequestBean(file.getName(), IkEcgHttpConfig.FileType.ECG_DATA));
        // The upload takes the file name and path, the user id from preferences and the JSON
        // request body; the reply's data.fileid identifies the stored file.
        String uploaded = new HttpService().uploadFileToUrl(IkEcgHttpConfig.PostUrl.upload_file, file.getName(),
                file.getPath(), ECGApplication.getSPUID(), request);
        String fileid = new JSONObject(uploaded).getJSONObject("data").getString("fileid");

        Result url = new Result();
        // The download URL is requested by fileid and comes back in the success body as a
        // DownloadFileResponse.
        HttpManager.get_download_file_url("{\"fileid\":\"" + fileid + "\"}", url);
        DownloadFileResponse response = GsonUtil.buildGsonI().fromJson(url.body, DownloadFileResponse.class);
        // toBlocking().single() waits for the one response the download observable emits; its
        // bytes must match what was uploaded.
        byte[] downloaded = new HttpService().downloadFileToUrl(response.getData().getUrl()).toBlocking().single().bytes();
        assertArrayEquals(bytes, downloaded);
    }

    @Test
    public void unreachableServerGivesTheNetworkErrorCode() {
        // Port 1 on the loopback address, where the test expects no server to answer.
        IkEcgHttpConfig.baseUrl_config = "http://127.0.0.1:1";
        Result result = new Result();
        HttpManager.login("{\"acc\":\"13900000001\"}", result);
        // A connection failure reaches httpFail with code -1, and its message parses as a
        // LoginResponse whose resultcode is also -1.
        assertEquals("-1", result.code);
        assertEquals(-1, GsonUtil.buildGsonI().fromJson(result.body, LoginResponse.class).getResultcode());
    }
}
