/*
 * Serves the app's HTTP work: password and third-party login through RxManager listeners, and
 * generic requests and file transfers on a fixed pool of five threads. defaultLogin picks a login
 * path from stored values. It uses the password when both are saved; otherwise it refreshes or
 * reuses the stored third-party token, then enters requestLogin or oauthLogin. Those register a
 * listener for the server path, set the screen's loading state and start LoginSyncService. Pool
 * tasks give a BaseHttpCallback this class's Handler before calling HttpManager.
 */
package com.vellemex.ecgapplication.HttpService.manager;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.vellemex.ecgapplication.HttpService.Http.HttpCallback;
import com.vellemex.ecgapplication.HttpService.Http.HttpManager;
import com.vellemex.ecgapplication.HttpService.LoginSyncService.LoginSyncService;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.ui.activity.StartActivity;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.activity.login.LoginActivity;
import com.vellemex.ecgapplication.ui.activity.login.OAuthBindAcountActivity;
import com.vellemex.ecgapplication.ui.activity.login.RegisterActivity;
import com.vellemex.ecgapplication.ui.rx.RxManager;
import com.vellemex.ecgapplication.utils.LoginUtil;
import com.vellemex.ecgapplication.utils.NetWorkUtils;
import com.vellemex.ecgapplication.utils.SPUtils;
import com.vellemex.ecgapplication.utils.oauth.OAuthApi;
import com.vellemex.ecgapplication.utils.oauth.OAuthCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import rx.functions.Action1;

public class HttpServiceManagerImplV2 implements IHttpServiceManager {

    /**
     * 线程池.
     */
    private static ExecutorService mCachedService;

    /**
     * 线程池大小
     */
    private static int POOL_SIZE = 5;

    /**
     * 创建处理UI主线程的Handler
     */
    private static Handler uiHandler;

    private static final String TAG =HttpServiceManagerImplV2.class.getSimpleName();
    /**
     * Built during class loading. Each construction overwrites the static pool and Handler shared
     * by all instances, so the factory's instance, always made afterwards, replaces this one's.
     */
    private static HttpServiceManagerImplV2 INSTANCE = new HttpServiceManagerImplV2();

    public static HttpServiceManagerImplV2 getInstance() {
        return INSTANCE;
    }

    public HttpServiceManagerImplV2() {
        mCachedService = Executors.newFixedThreadPool(POOL_SIZE);
        // new Handler() binds to the constructing thread's Looper, so the class must be loaded and
        // built on a thread with a Looper, such as the main thread, or construction throws; posts
        // then run on that thread.
        uiHandler = new Handler();
    }


    @Override
    public void defaultLogin(final RxManager rxManager, final BaseCompatActivity activity) {
        SPUtils spUtils = ECGApplication.getSpUtils();
        String mobile = spUtils.getString("mobile");
        String pword = spUtils.getString("pasword_edit");
        // Password login wins whenever both stored values are non-empty; otherwise the stored
        // third-party values are used.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pword)) {
            requestLogin(rxManager, activity, mobile, pword);
        } else {
            final String oauthType = spUtils.getString("oauth_type");
            final String oauthUid = spUtils.getString("oauth_uid");
            final String oauthData = spUtils.getString("oauth_data");

            // Online, the token is refreshed and the new platform data is sent; offline, the last
            // stored type, uid and data go to oauthLogin unchanged.
            if (NetWorkUtils.isNetConnected(activity)) {
                // oauth_type must hold a decimal integer, or parseInt throws NumberFormatException
                // before any callback.
                OAuthApi.getInstance().refreshToken(activity, Integer.parseInt(oauthType), new OAuthCallBack() {
                    @Override
                    public void onStart(int i) {

                    }

                    @Override
                    public void onComplete(int platformId, int action, JSONObject response) {
                        String platformType = String.valueOf(platformId);
                        String platformData = response.toString();
                        String openid = "";
                        // The id field depends on the platform code: 33000 reads uid, 32000 and
                        // 31000 read openid, and any other code sends an empty id.
                        switch (platformId) {
                            case 33000:
                                openid = response.optString("uid");
                                break;
                            case 32000:
                                openid = response.optString("openid");
                                break;
                            case 31000:
                                openid = response.optString("openid");
                                break;
                        }
                        // Sends the refreshed platformId and full JSON response as type and data,
                        // not the stored strings.
                        oauthLogin(rxManager, activity, platformType, openid, platformData);
                    }

                    @Override
                    public void onError(int i, int j, Throwable throwable) {
                        Log.i(TAG, "onError------i===" + j);

                        // Both error and cancel show a toast on the UI thread, then send the user
                        // to the login screen.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.showToastMsg(activity.getString(R.string.string_oauth_fail));
                            }
                        });

                        LoginUtil.gotoLoginAct(activity);
                    }

                    @Override
                    public void onCancel(int i, int j) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.showToastMsg(activity.getString(R.string.string_oauth_cancel));
                            }
                        });
                        LoginUtil.gotoLoginAct(activity);
                    }
                });
            } else {
                oauthLogin(rxManager, activity, oauthType, oauthUid, oauthData);
            }
        }
    }

    @Override
    public void requestLogin(RxManager manager, final BaseCompatActivity activity, final String phone_number, final String paw_text) {
        // Removing first keeps one listener on the path when login is retried.
        manager.unOn("/api/v2/user/login");
        manager.on("/api/v2/user/login", new Action1<String>() {
            @Override
            public void call(final String response) {
                // One answer per request: a screen left open after its answer handles no later login.
                manager.unOn("/api/v2/user/login");

                // stopLoading changes the screen, so the handling runs on the main thread whatever
                // thread delivers the event.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.stopLoading();
                        LoginUtil.doSwitchHandle(response, activity, phone_number, paw_text);
                    }
                });
            }
        });

        // Only the login and register screens show the loading text here.
        if (activity instanceof LoginActivity || activity instanceof RegisterActivity) {
            activity.showLoading(activity.getString(R.string.string_logining_txt));
        } else if (activity instanceof StartActivity && LoginUtil.isFastLoginMode(activity)) {
            manager.unOn("/api/v2/user/login");
            LoginUtil.doFastLoginMode(activity);
        }

        LoginSyncService.instance().startLoginSyncService(phone_number, paw_text);
    }

    @Override
    public void oauthLogin(RxManager manager, final BaseCompatActivity activity, final String oauthType, final String oauthuid, final String oauthdata) {
        // Same single-listener pattern as requestLogin, on the third-party login path.
        manager.unOn("/api/v2/user/oauth_login");

        manager.on("/api/v2/user/oauth_login", new Action1<String>() {
            @Override
            public void call(final String response) {
                manager.unOn("/api/v2/user/oauth_login");

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.stopLoading();
                        LoginUtil.doSwitchHandleAuth(response, activity, oauthType, oauthuid, oauthdata);
                        // Called after the answer is handled, whatever its result.
                        activity.notLogin();
                    }
                });
            }
        });

        // The bind-account screen also shows the loading text here, unlike in requestLogin.
        if (activity instanceof LoginActivity || activity instanceof RegisterActivity || activity instanceof OAuthBindAcountActivity) {
            activity.showLoading(activity.getString(R.string.string_logining_txt));
        } else if (activity instanceof StartActivity && LoginUtil.isFastLoginMode(activity)) {
            manager.unOn("/api/v2/user/oauth_login");
            LoginUtil.doFastLoginMode(activity);
        }
        // Uses the three-argument form, with type, uid and data in place of phone and password.
        LoginSyncService.instance().startLoginSyncService(oauthType, oauthuid, oauthdata);
    }


    @Override
    public void baseRequst(final int tag, final String requstInfo, final HttpCallback httpCallback) {

        mCachedService.execute(new Runnable() {
            @Override
            public void run() {

                // Set on the worker thread before the request so the callback's string methods can
                // post; a plain HttpCallback gets no Handler.
                if (httpCallback instanceof BaseHttpCallback) {
                    ((BaseHttpCallback) httpCallback).setUiHandler(uiHandler);
                }

                // CHECK_MSG_STATUS and CHECK_AIPB_VERSION are not listed and fall to default, so
                // nothing is sent and the callback never fires.
                switch (tag) {
                    case RequstConfig.REGISTER:
                        HttpManager.register(requstInfo, httpCallback);
                        break;
                    case RequstConfig.RESET_PWD:
                        HttpManager.reset_pwd(requstInfo, httpCallback);
                        break;
                    case RequstConfig.LOGOUT:
                        HttpManager.logout(requstInfo, httpCallback);
                        break;
                    case RequstConfig.LOGIN:
                        HttpManager.login(requstInfo, httpCallback);
                        break;
                    case RequstConfig.CHECK_APP_VERSION:
                        HttpManager.check_app_version(requstInfo, httpCallback);
                        break;
                    case RequstConfig.CHECK_DEVFW_VERSION:
                        HttpManager.check_devfw_version(requstInfo, httpCallback);
                        break;
                    case RequstConfig.CHECK_CODE:
                        HttpManager.check_code(requstInfo, httpCallback);
                        break;
                    case RequstConfig.GET_DOWNLOAD_FILE_URL:
                        HttpManager.get_download_file_url(requstInfo, httpCallback);
                        break;
                    case RequstConfig.GET_DOWNLOAD_EVENTID:
                        HttpManager.get_ss_alert_data(requstInfo, httpCallback);
                        break;
                    case RequstConfig.OAUTH_BIND_ACC:
                        HttpManager.oauth_bind_acc(requstInfo, httpCallback);
                        break;
                    case RequstConfig.GET_SYSTEM_TIMETAMP:
                        HttpManager.get_system_timetamp(requstInfo, httpCallback);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void download_file(final String url, final String filePath, final HttpCallback httpCallback) {
        // The download runs on a pool thread, never the caller's.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                if (httpCallback instanceof BaseHttpCallback) {
                    ((BaseHttpCallback) httpCallback).setUiHandler(uiHandler);
                }
                HttpManager.download_file(url, filePath, httpCallback);
            }
        });
    }

    @Override
    public void upload_file(final String url, final String user_id, final String file, final String file_name, final HttpCallback httpCallback) {

        mCachedService.execute(new Runnable() {
            @Override
            public void run() {

                if (httpCallback instanceof BaseHttpCallback) {
                    ((BaseHttpCallback) httpCallback).setUiHandler(uiHandler);
                }

                // Arguments go in the order url, file_name, file, user_id, which differs from this
                // method's parameter order.
                HttpManager.upload_file(url, file_name, file, user_id, httpCallback);
            }
        });
    }

}
