package com.vellemex.ecgapplication;

import static org.junit.Assert.assertEquals;

import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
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

import backend.BackendServer;

/**
 * A new account on the stand-in server, logged in as LoginSyncService leaves it, with test person "s1".
 */
public final class ServerLogin {

    public static HttpService http;
    public static String userid;
    public static SsProfileBean person;

    private ServerLogin() {
    }

    public static void logInWithPerson() throws Exception {
        IkEcgHttpConfig.baseUrl_config = BackendServer.start();
        http = new HttpService();
        String phone = String.format("138%08d", System.nanoTime() % 100000000);
        http.postToUrl("/api/v2/sys/check_code", new JSONObject().put("acc", phone).toString());
        String reg = http.postToUrl("/api/v2/user/register", new JSONObject().put("acc", phone).put("pwd", HttpService.pwdEncrypt("secret1"))
                .put("checkcode", BackendServer.lastCheckCode(phone)).toString());
        assertEquals(reg, 0, new JSONObject(reg).getInt("resultcode"));
        JSONObject data = new JSONObject(http.postToUrl("/api/v2/user/login", new JSONObject().put("acc", phone)
                .put("pwd", HttpService.pwdEncrypt("secret1")).toString())).getJSONObject("data");
        userid = data.getString("userid");
        ECGApplication.getSpUtils().putString("userid", userid);
        ECGApplication.getSpUtils().putString("token", data.getString("token"));
        UploadSyncService.instance().startUploadSyncService();
        DownloadSyncService.instance().startDownloadSyncService();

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
        http.postToUrl("/api/v2/user/add_ss_profile", json);
        DataManager.getInstance().addOne("/api/v2/user/get_ss_profile_list",
                new SSProfile(null, "s1", userid, "2026-01-01 08:00:00", json), false, false);
        SsUtil.getInstance().updateAllUser();
    }
}
