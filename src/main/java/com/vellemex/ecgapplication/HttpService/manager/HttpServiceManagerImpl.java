/*
 * Runs the app's HTTP work on a fixed pool of five threads and sets up password login through an
 * RxManager listener. Generic requests and file transfers are queued on the pool. Each task first
 * gives a BaseHttpCallback the main-thread Handler, then calls the matching HttpManager method, so
 * parsing and callbacks land on the UI thread. Password login registers a listener on the login
 * path, adjusts the screen and starts LoginSyncService with the credentials.
 */
package com.vellemex.ecgapplication.HttpService.manager;

import android.os.Handler;
import android.os.Looper;

import com.vellemex.ecgapplication.HttpService.Http.HttpCallback;
import com.vellemex.ecgapplication.HttpService.Http.HttpManager;
import com.vellemex.ecgapplication.HttpService.LoginSyncService.LoginSyncService;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.StartActivity;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.activity.login.LoginActivity;
import com.vellemex.ecgapplication.ui.activity.login.RegisterActivity;
import com.vellemex.ecgapplication.ui.rx.RxManager;
import com.vellemex.ecgapplication.utils.LoginUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.functions.Action1;

public class HttpServiceManagerImpl implements IHttpServiceManager {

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

    /**
     * Created at class load. The constructor writes the static pool and Handler, so each later
     * construction replaces them for every instance.
     */
    private static HttpServiceManagerImpl INSTANCE = new HttpServiceManagerImpl();

    public static HttpServiceManagerImpl getInstance() {
        return INSTANCE;
    }

    public HttpServiceManagerImpl() {
        mCachedService = Executors.newFixedThreadPool(POOL_SIZE);
        // Bound to the main Looper, so posts run on the UI thread whichever thread builds this
        // object.
        uiHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void requestLogin(RxManager manager, final BaseCompatActivity activity, final String phone_number, final String paw_text) {
        // Removing before adding keeps a single listener on the login path, so repeated calls
        // don't handle one answer twice.
        manager.unOn("/api/v2/user/login");
        manager.on("/api/v2/user/login", new Action1<String>() {
            @Override
            public void call(final String response) {

                // stopLoading changes the screen, so the handling is moved to the main thread
                // whatever thread delivers the event.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.stopLoading();
                        LoginUtil.doSwitchHandle(response, activity, phone_number, paw_text);
                    }
                });
            }
        });

        if (activity instanceof LoginActivity || activity instanceof RegisterActivity) {
            activity.showLoading(activity.getString(R.string.string_logining_txt));
        } else if (activity instanceof StartActivity && LoginUtil.isFastLoginMode(activity)) {
            manager.unOn("/api/v2/user/login");
            LoginUtil.doFastLoginMode(activity);
        }

        // Runs for every screen type, after the listener is in place.
        LoginSyncService.instance().startLoginSyncService(phone_number, paw_text);
    }

    @Override
    public void oauthLogin(RxManager rxManager, BaseCompatActivity activity, String oauthType, String oauthuid, String oauthdata) {

    }


    @Override
    public void baseRequst(final int tag, final String requstInfo, final HttpCallback httpCallback) {

        mCachedService.execute(new Runnable() {
            @Override
            public void run() {

                // Set on the worker thread before the request, so httpSuccess and httpFail can
                // post to the UI thread; other HttpCallback types get no Handler.
                if (httpCallback instanceof BaseHttpCallback) {
                    ((BaseHttpCallback) httpCallback).setUiHandler(uiHandler);
                }

                // Tags not listed, such as CHECK_MSG_STATUS, OAUTH_BIND_ACC and
                // GET_SYSTEM_TIMETAMP, hit default: no request is sent and the callback is never
                // called.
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
                        // GET_DOWNLOAD_EVENTID is served by get_ss_alert_data.
                        HttpManager.get_ss_alert_data(requstInfo, httpCallback);
                        break;
                    case RequstConfig.CHECK_AIPB_VERSION:
                        HttpManager.check_aipb_version(requstInfo, httpCallback);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void download_file(final String url, final String filePath, final HttpCallback httpCallback) {

        // Queued like baseRequst, so the download runs on a pool thread with the callback's
        // Handler set first.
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
    public void upload_file(final String url,
                            final String user_id,
                            final String file,
                            final String file_name,
                            final HttpCallback httpCallback) {

        mCachedService.execute(new Runnable() {
            @Override
            public void run() {

                if (httpCallback instanceof BaseHttpCallback) {
                    ((BaseHttpCallback) httpCallback).setUiHandler(uiHandler);
                }

                // Arguments go in the order url, file_name, file, user_id, unlike this method's
                // own parameter order.
                HttpManager.upload_file(url, file_name, file, user_id, httpCallback);
            }
        });
    }

    @Override
    public void defaultLogin(RxManager rxManager, BaseCompatActivity activity) {

    }


}
