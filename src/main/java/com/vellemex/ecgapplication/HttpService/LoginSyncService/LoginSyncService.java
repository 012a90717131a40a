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
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.utils.SLUtils;
import com.vellemex.ecgapplication.utils.SPUtils;
import com.telrerex.ecg.kmqlibrary.KMQClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Logs in (phone/mail and password, or a third-party account) on a worker thread, and on success
 * does the first sync: user info, profiles, bound devices, messages and the dictionaries, then
 * starts the upload and download sync services. The raw login response is posted on
 * ServiceTask.rxManager under the login path, after the first sync, so the screens that handle it
 * find the profiles already stored.
 */
public class LoginSyncService {
    private static final String[] FIRST_SYNC = {
            IkEcgHttpConfig.PostUrl.get_user_info,
            IkEcgHttpConfig.PostUrl.get_ss_profile_list,
            IkEcgHttpConfig.PostUrl.get_bound_device_list,
            IkEcgHttpConfig.PostUrl.get_msg_list,
            IkEcgHttpConfig.PostUrl.get_dise_dict,
            IkEcgHttpConfig.PostUrl.get_symp_dict,
            IkEcgHttpConfig.PostUrl.get_habit_dict,
            IkEcgHttpConfig.PostUrl.get_explain_dict,
    };

    private static volatile LoginSyncService instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final AtomicBoolean relogin = new AtomicBoolean(false);

    public static LoginSyncService instance() {
        if (instance == null) {
            synchronized (LoginSyncService.class) {
                if (instance == null) {
                    instance = new LoginSyncService();
                }
            }
        }
        return instance;
    }

    /**
     * Login with an account (phone or mail) and the password as typed; it is sent as KMqNonce(pwd).
     */
    public void startLoginSyncService(final String phone, final String pwd) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                try {
                    body.put("acc", phone == null ? "" : phone.trim());
                    body.put("pwd", HttpService.pwdEncrypt(pwd == null ? "" : pwd.trim()));
                    body.put("manuid", "YOUR_MANU_ID");
                    body.put("manupwd", "YOUR_MANU_PWD");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loginAndSync(IkEcgHttpConfig.PostUrl.login, body.toString());
            }
        });
    }

    /**
     * Login with a third-party account: its type (e.g. "31000"), its uid and the sign-in data.
     */
    public void startLoginSyncService(final String oauthType, final String oauthUid, final String oauthData) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                try {
                    body.put("oauthuid", oauthUid == null ? "" : oauthUid);
                    body.put("oauthtype", oauthType == null ? "" : oauthType);
                    body.put("oauthinfo", oauthData == null ? "" : oauthData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loginAndSync(IkEcgHttpConfig.PostUrl.oauth_login, body.toString());
            }
        });
    }

    public void stopLoginSyncService() {
        UploadSyncService.instance().stopUploadSyncService();
        DownloadSyncService.instance().stopDownloadSyncService();
    }

    /**
     * The server refused the token (-10005/-10006): log in again with the stored account; the
     * response goes to whoever listens on the login path (a failure there leads to the login screen).
     */
    public void tokenError() {
        if (!relogin.compareAndSet(false, true)) {
            return;
        }
        SPUtils sp = ECGApplication.getSpUtils();
        sp.putString("token", "");
        String mobile = sp.getString("mobile");
        String pword = sp.getString("pasword_edit");
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pword)) {
            startLoginSyncService(mobile, pword);
        } else if (!TextUtils.isEmpty(sp.getString("oauth_uid"))) {
            startLoginSyncService(sp.getString("oauth_type"), sp.getString("oauth_uid"), sp.getString("oauth_data"));
        } else {
            stopLoginSyncService();
            ServiceTask.rxManager.post(IkEcgHttpConfig.PostUrl.login,
                    "{\"resultcode\":-10005,\"resultmsg\":\"token invalid\"}");
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                relogin.set(false);
            }
        });
    }

    private void loginAndSync(String url, String body) {
        HttpService httpService = new HttpService();
        String response = httpService.postToUrl(url, body);
        String code = ServiceRequestUtil.resultCodeByHttpResponseData(response);
        if ("0".equals(code)) {
            try {
                JSONObject data = new JSONObject(response).getJSONObject("data");
                // Stored here too (LoginUtil stores them again on the UI thread): every request of
                // the first sync carries them, and the local tables are the user's.
                SPUtils sp = ECGApplication.getSpUtils();
                sp.putString("userid", data.optString("userid"));
                sp.putString("token", data.optString("token"));
                firstSync(httpService);
                String mqserver = data.optString("mqserver");
                if (!TextUtils.isEmpty(mqserver)) {
                    KMQClient.getInstance().KMqCreate(mqserver, data.optString("mqtopic"), data.optString("userid"));
                }
            } catch (JSONException e) {
                SLUtils.LOG("login response without data: " + response);
            }
        }
        ServiceTask.rxManager.post(url, response);
    }

    private void firstSync(HttpService httpService) {
        ServiceUtil.initServiceUtil();
        for (String url : FIRST_SYNC) {
            new DownloadSyncTask(httpService, url).runTask();
        }
        UploadSyncService.instance().startUploadSyncService();
        DownloadSyncService.instance().startDownloadSyncService();
        UploadSyncService.instance().needUploadSyc();
    }
}
