/*
 * Gives callers one shared entry point for login, generic requests and file transfer. Every call
 * is forwarded unchanged to the delegate that HttpServiceManagerFactory supplies, which is its
 * single HttpServiceManagerImplV2. It holds no state of its own besides that delegate and the
 * cached instance.
 */
package com.vellemex.ecgapplication.HttpService.manager;

import com.vellemex.ecgapplication.HttpService.Http.HttpCallback;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.rx.RxManager;

public class HttpServiceManager implements IHttpServiceManager {

    private IHttpServiceManager iHttpServiceManager;

    public HttpServiceManager() {
        iHttpServiceManager = HttpServiceManagerFactory.createManager();
    }

    private static HttpServiceManager manager;

    /**
     * Double-checked lazy creation that locks the factory's class, the same monitor createManager
     * uses. The constructor is public, so other instances can exist, but all of them share the
     * factory's one delegate.
     */
    public static IHttpServiceManager getInstance() {
        if (manager == null) {
            synchronized (HttpServiceManagerFactory.class) {
                if (manager == null) {
                    manager = new HttpServiceManager();
                }
            }
        }
        return manager;
    }

    @Override
    public void defaultLogin(RxManager rxManager, BaseCompatActivity activity) {
        iHttpServiceManager.defaultLogin(rxManager, activity);
    }

    @Override
    public void requestLogin(RxManager manager, BaseCompatActivity activity, String phone_number, String paw_text) {
        iHttpServiceManager.requestLogin(manager, activity, phone_number, paw_text);
    }

    @Override
    public void oauthLogin(RxManager manager, BaseCompatActivity activity, String oauthType, String oauthuid, String oauthdata) {
        iHttpServiceManager.oauthLogin(manager, activity, oauthType, oauthuid, oauthdata);
    }

    @Override
    public void baseRequst(int tag, String requstInfo, HttpCallback httpCallback) {
        iHttpServiceManager.baseRequst(tag, requstInfo, httpCallback);
    }

    @Override
    public void download_file(String url, final String filePath, HttpCallback httpCallback) {
        iHttpServiceManager.download_file(url, filePath, httpCallback);
    }

    @Override
    public void upload_file(String url, String user_id, String file, String file_name, HttpCallback httpCallback) {
        iHttpServiceManager.upload_file(url, user_id, file, file_name, httpCallback);
    }

}
