package com.vellemex.ecgapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;

import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.UploadSyncService.UploadSyncService;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/**
 * Accounts on the stand-in server for the tests: sign up, log in as LoginSyncService leaves it, and the
 * test person "s1"; waiting for the app's background work.
 */
public final class ServerLogin {

    /**
     * These hold the last account set up here and are shared by every test that uses this class.
     */
    public static HttpService http;
    public static String userid;
    public static SsProfileBean person;

    private static final AtomicInteger next = new AtomicInteger();

    private ServerLogin() {
    }

    public static String newPhone() {
        // nanoTime % 10,000,000 × 10 plus the counter's last digit fills eight digits. For
        // example, 1234567 with counter 3 gives "13912345673". The counter makes calls within the
        // same nanosecond differ in the last digit.
        return String.format("139%08d", System.nanoTime() % 10000000 * 10 + next.incrementAndGet() % 10);
    }

    /** Registers the phone with the check code the server sent. */
    public static void signUp(String phone, String pwd) throws Exception {
        HttpService http = new HttpService();
        // The check code is asked for first, so the server has a code for this phone to check the
        // registration against.
        http.postToUrl("/api/v2/sys/check_code", new JSONObject().put("acc", phone).toString());
        String answer = http.postToUrl("/api/v2/user/register", new JSONObject().put("acc", phone)
                .put("pwd", HttpService.pwdEncrypt(pwd)).put("checkcode", BackendServer.lastCheckCode(phone)).toString());
        // Any result code other than "0" fails the setup, with the server's answer as the message.
        if (!"0".equals(new JSONObject(answer).optString("resultcode"))) {
            throw new IllegalStateException(answer);
        }
    }

    /** Signs up and stores userid and token as a login does; returns the userid. */
    public static String signUpAndLogIn(String phone, String pwd) throws Exception {
        signUp(phone, pwd);
        http = new HttpService();
        // This logs in over plain HTTP, so no sync is started. The userid and token are then
        // stored where a login stores them.
        JSONObject data = new JSONObject(http.postToUrl("/api/v2/user/login", new JSONObject().put("acc", phone)
                .put("pwd", HttpService.pwdEncrypt(pwd)).toString())).getJSONObject("data");
        userid = data.getString("userid");
        ECGApplication.getSpUtils().putString("userid", userid);
        ECGApplication.getSpUtils().putString("token", data.getString("token"));
        return userid;
    }

    /** A new account on a started server with the test person "s1" and the upload sync running; returns the userid. */
    public static String logInWithPerson() throws Exception {
        newAccountWithPerson();
        UploadSyncService.instance().startUploadSyncService();
        return userid;
    }

    /** A new account on a started server, logged in, with the test person "s1"; returns the userid. */
    public static String newAccountWithPerson() throws Exception {
        IkEcgHttpConfig.baseUrl_config = BackendServer.start();
        // FileDownloader's download service (the firmware check fetches the server's image), bound as the platform would
        Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // The service is built by Robolectric, and its binder is registered so that bindService to
        // this component gets it.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
        signUpAndLogIn(newPhone(), "secret1");

        person = new SsProfileBean();
        person.setSsid("s1");
        person.setUserid(userid);
        SsinfoEntity info = new SsinfoEntity();
        info.setSsname("Ann");
        info.setGender("10000");
        info.setBirth("1980-01-01");
        info.setHeight("170");
        info.setWeight("65");
        person.setSsinfo(info);
        String json = GsonUtil.buildGsonI().toJson(person);
        // The person goes to the server and into the local profile table, so both sides hold s1.
        // The last argument false keeps it off the upload queue.
        http.postToUrl("/api/v2/user/add_ss_profile", json);
        DataManager.getInstance().addOne("/api/v2/user/get_ss_profile_list",
                new SSProfile(null, "s1", userid, "2026-01-01 08:00:00", json), false, false);
        SsUtil.getInstance().updateAllUser();
        return userid;
    }

    public static void logOut() {
        UploadSyncService.instance().stopUploadSyncService();
    }

    /** Runs the main looper and the background threads until the condition holds. */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        // There is a 45 s deadline. Each pass advances the main looper clock by 100 ms, so delayed
        // posts fire as well.
        long end = System.currentTimeMillis() + 45000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The condition is checked once more, so a timeout fails with the given text.
        assertTrue(what, condition.call());
    }
}
