package com.vellemex.ecgapplication.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * The measuring tests' user: an account logged in on the stand-in server with one test person "s1",
 * and the upload sync running as after a login.
 */
public final class MeasureUser {

    private MeasureUser() {
    }

    /** Returns the userid. */
    public static String logInWithPerson() throws Exception {
        IkEcgHttpConfig.baseUrl_config = BackendServer.start();
        HttpService http = new HttpService();
        String phone = String.format("137%08d", System.nanoTime() % 100000000);
        http.postToUrl("/api/v2/sys/check_code", new JSONObject().put("acc", phone).toString());
        http.postToUrl("/api/v2/user/register", new JSONObject().put("acc", phone)
                .put("pwd", HttpService.pwdEncrypt("pw123456")).put("checkcode", BackendServer.lastCheckCode(phone)).toString());
        JSONObject data = new JSONObject(http.postToUrl("/api/v2/user/login", new JSONObject().put("acc", phone)
                .put("pwd", HttpService.pwdEncrypt("pw123456")).toString())).getJSONObject("data");
        String userid = data.getString("userid");
        ECGApplication.getSpUtils().putString("userid", userid);
        ECGApplication.getSpUtils().putString("token", data.getString("token"));

        SsProfileBean bean = new SsProfileBean();
        bean.setSsid("s1");
        bean.setUserid(userid);
        SsinfoEntity info = new SsinfoEntity();
        info.setSsname("Ann");
        info.setGender("10000");
        info.setBirth("1980-01-01");
        info.setHeight("170");
        info.setWeight("65");
        bean.setSsinfo(info);
        String json = GsonUtil.buildGsonI().toJson(bean);
        http.postToUrl("/api/v2/user/add_ss_profile", json);
        DataManager.getInstance().addOne("/api/v2/user/get_ss_profile_list",
                new SSProfile(null, "s1", userid, "2026-01-01 08:00:00", json), false, false);
        SsUtil.getInstance().updateAllUser();
        UploadSyncService.instance().startUploadSyncService();
        return userid;
    }

    public static void logOut() {
        UploadSyncService.instance().stopUploadSyncService();
    }

    /** Runs the main looper and the background threads until the condition holds. */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 45000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(what, condition.call());
    }
}
