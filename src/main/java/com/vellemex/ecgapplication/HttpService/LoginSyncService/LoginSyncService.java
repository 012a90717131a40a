package com.vellemex.ecgapplication.HttpService.LoginSyncService;

import android.text.TextUtils;

import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncTask;
import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTask;
import com.vellemex.ecgapplication.HttpService.UploadSyncService.UploadSyncService;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceUtil;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.http3.requestbean.OAuthLoginRequstBean;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SLUtils;
import com.vellemex.ecgapplication.utils.SPUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in on a background thread, posts the raw response on the login url's rx key, and on success
 * fills the local tables the app only reads (user info, profiles, devices, messages, dictionaries)
 * and starts the upload and download sync services.
 */
public class LoginSyncService {

    /**
     * Each url is also the rx key its raw login answer is posted on.
     */
    public static final String LOGIN_URL = "/api/v2/user/login";
    public static final String OAUTH_LOGIN_URL = "/api/v2/user/oauth_login";

    /**
     * Read before the login answer is posted, so the first screen finds the profiles.
     */
    private static final String[] FIRST_TABLES = {
            "/api/v2/user/get_user_info",
            "/api/v2/user/get_ss_profile_list",
    };

    private static final String[] CONFIG_TABLES = {
            "/api/v2/user/get_bound_device_list",
            "/api/v2/user/get_msg_list",
            "/api/v2/user/get_dise_dict",
            "/api/v2/user/get_symp_dict",
            "/api/v2/user/get_habit_dict",
            "/api/v2/user/get_explain_dict",
    };

    private static LoginSyncService syncService;

    /**
     * A single thread, so logins and their table downloads run one at a time in the order they
     * were requested.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Starts true and is cleared by login. Once it is set again, the table loops and the service
     * start are skipped.
     */
    private AtomicBoolean stop = new AtomicBoolean(true);

    /**
     * Set while a re-login after a token error is queued, so a burst of token errors logs in once.
     */
    private AtomicBoolean relogin = new AtomicBoolean(false);

    private LoginSyncService() {
    }

    public static LoginSyncService instance() {
        if (syncService == null) {
            synchronized (LoginSyncService.class) {
                if (syncService == null) {
                    syncService = new LoginSyncService();
                }
            }
        }
        return syncService;
    }

    public void startLoginSyncService(String phone, String pwd) {
        JSONObject params = new JSONObject();
        try {
            params.put("acc", phone);
            // The stored "pasword_edit" must hold the value before pwdEncrypt, because tokenError
            // passes it back through here.
            params.put("pwd", HttpService.pwdEncrypt(pwd));
            params.put("manuid", "YOUR_MANU_ID");
            params.put("manupwd", "YOUR_MANU_PWD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        login(LOGIN_URL, params.toString());
    }

    public void startLoginSyncService(String oauthType, String oauthUid, String oauthData) {
        OAuthLoginRequstBean bean = new OAuthLoginRequstBean();
        bean.setOauthtype(oauthType);
        bean.setOauthuid(oauthUid);
        bean.setOauthinfo(oauthData);
        login(OAUTH_LOGIN_URL, GsonUtil.buildGsonI().toJson(bean));
    }

    public void stopLoginSyncService() {
        SLUtils.LOG("LoginSyncService -> stopLoginSyncService");
        stop.getAndSet(true);
        UploadSyncService.instance().stopUploadSyncService();
        DownloadSyncService.instance().stopDownloadSyncService();
    }

    /**
     * The server refused the token: the sync stops and the stored account logs in again. Its
     * answer goes out on the login key like any login, so a screen listening there sends the user
     * to the login screen when it fails. With no stored account the refusal itself is posted.
     */
    public void tokenError() {
        // Only the first of several concurrent token errors gets past this point.
        if (!relogin.compareAndSet(false, true)) {
            return;
        }
        SLUtils.LOG("LoginSyncService -> tokenError");
        // Stopping first makes a running table download loop quit before the new login is queued.
        stopLoginSyncService();
        SPUtils sp = ECGApplication.getSpUtils();
        String mobile = sp.getString("mobile");
        String pword = sp.getString("pasword_edit");
        String oauthType = sp.getString("oauth_type");
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pword)) {
            startLoginSyncService(mobile, pword);
        } else if (!TextUtils.isEmpty(oauthType)) {
            // An oauth re-login answers on OAUTH_LOGIN_URL, not LOGIN_URL.
            startLoginSyncService(oauthType, sp.getString("oauth_uid"), sp.getString("oauth_data"));
        } else {
            // Cleared here because no login runs to clear it, so a later token error can try
            // again.
            relogin.getAndSet(false);
            ServiceTask.rxManager.post(LOGIN_URL, "{\"resultcode\":\"-10005\",\"resultmsg\":\"token error\"}");
        }
    }

    private void login(final String url, final String params) {
        // Cleared before the task is queued. A stop that comes before the task runs still skips
        // its downloads and services.
        stop.getAndSet(false);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                String response = new HttpService().postToUrl(url, params);
                String code = ServiceRequestUtil.resultCodeByHttpResponseData(response);
                SLUtils.LOG("login---------> " + url + "\r\n" + response);
                // Cleared whatever the result, so a token error during the table downloads below
                // can start another login.
                relogin.getAndSet(false);
                // saveLogin runs only when the code is "0". Success also needs a userid in the
                // answer.
                boolean success = "0".equals(code) && saveLogin(response);
                if (success) {
                    // The requests and the database below belong to the user just logged in.
                    ServiceUtil.initServiceUtil();
                    // Runs on this thread, so the post below waits for both downloads.
                    downloadTables(FIRST_TABLES);
                }
                // The answer is posted whether or not the login succeeded.
                ServiceTask.rxManager.post(url, response);
                // Checked after posting, so a stop during the post skips the services and the
                // remaining tables.
                if (success && !stop.get()) {
                    UploadSyncService.instance().startUploadSyncService();
                    DownloadSyncService.instance().startDownloadSyncService();
                    UploadSyncService.instance().needUploadSyc();
                    downloadTables(CONFIG_TABLES);
                }
            }
        });
    }

    private void downloadTables(String[] urls) {
        for (String url : urls) {
            // Checked before each table; a table that is already downloading finishes.
            if (stop.get()) {
                return;
            }
            new DownloadSyncTask(url).runTask();
        }
    }

    /**
     * Stores userid and token from the login answer, as LoginUtil does later on the UI thread.
     */
    private boolean saveLogin(String response) {
        try {
            // A missing or non-object "data" throws JSONException, which gives false.
            JSONObject data = new JSONObject(response).getJSONObject("data");
            String userid = data.optString("userid");
            if (TextUtils.isEmpty(userid)) {
                return false;
            }
            SPUtils sp = ECGApplication.getSpUtils();
            sp.putString("userid", userid);
            // optString stores an empty token when the answer has none.
            sp.putString("token", data.optString("token"));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
