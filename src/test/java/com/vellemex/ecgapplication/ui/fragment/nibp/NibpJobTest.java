package com.vellemex.ecgapplication.ui.fragment.nibp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.UploadSyncService.UploadSyncService;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.ui.activity.NibpResultActivity;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import standin.StandInDevices;

/**
 * Blood pressure as a user runs it: bind the cuff, measure, save the result, see it in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class NibpJobTest {
    private String userid;

    @Before
    public void setUp() throws Exception {
        IkEcgHttpConfig.baseUrl_config = BackendServer.start();
        HttpService http = new HttpService();
        String phone = String.format("138%08d", System.nanoTime() % 100000000);
        http.postToUrl("/api/v2/sys/check_code", new JSONObject().put("acc", phone).toString());
        http.postToUrl("/api/v2/user/register", new JSONObject().put("acc", phone)
                .put("pwd", HttpService.pwdEncrypt("pw123456")).put("checkcode", BackendServer.lastCheckCode(phone)).toString());
        JSONObject data = new JSONObject(http.postToUrl("/api/v2/user/login", new JSONObject().put("acc", phone)
                .put("pwd", HttpService.pwdEncrypt("pw123456")).toString())).getJSONObject("data");
        userid = data.getString("userid");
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
        // started by the login, as LoginSyncService does
        UploadSyncService.instance().startUploadSyncService();
    }

    @After
    public void tearDown() {
        StandInDevices.reset();
        UploadSyncService.instance().stopUploadSyncService();
    }

    private static void until(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 45000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(what, condition.call());
    }

    @Test
    public void bindMeasureSaveAndSeeTheHistory() throws Exception {
        StandInDevices.on("bp");
        StandInDevices.bp().setReading(128, 84, 71);
        FragmentActivity nibp = Robolectric.buildActivity(NibpActivity.class).setup().get();
        until("bind page", () -> nibp.findViewById(R.id.scanDeviceToBond) != null);

        nibp.findViewById(R.id.scanDeviceToBond).performClick();
        until("cuff found", () -> nibp.findViewById(R.id.bpdeviceFoundedlayout).isShown());
        nibp.findViewById(R.id.ok_bond).performClick();
        until("bound on the server", () -> BackendServer.store().items(userid, "device").size() == 1);
        until("measuring page", () -> nibp.findViewById(R.id.start_detect) != null);
        until("cuff connected", () -> nibp.findViewById(R.id.start_detect).isEnabled());

        nibp.findViewById(R.id.start_detect).performClick();
        until("result screen", () -> shadowOf(nibp).peekNextStartedActivity() != null);
        Intent started = shadowOf(nibp).getNextStartedActivity();
        assertEquals(NibpResultActivity.class.getName(), started.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(NibpResultActivity.class, started).setup().get();
        assertEquals("128", ((TextView) result.findViewById(R.id.detect_high_vol)).getText().toString());
        assertEquals("84", ((TextView) result.findViewById(R.id.detect_low_vol)).getText().toString());
        assertEquals("71", ((TextView) result.findViewById(R.id.detect_heart_rate)).getText().toString());
        result.findViewById(R.id.saveNipbData).performClick();
        until("saved on the server", () -> BackendServer.store().items(userid, "ss_nibp").size() == 1);
        assertEquals("128", BackendServer.store().items(userid, "ss_nibp").get(0).get("systolic").getAsString());

        Activity history = Robolectric.buildActivity(NibpHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.nibpHistoryList);
        until("history row", () -> list.getAdapter().getCount() == 1);
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).contains("128/84"));
    }
}
