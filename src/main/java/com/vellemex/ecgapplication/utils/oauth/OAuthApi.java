/*
 * Routes login, token refresh, user-info and activity-result calls to a provider object chosen by
 * an integer type from OAuthConstant.OAuthType. Each typed entry point stores the type in authType
 * and asks getAuthApi for the provider, which is bound to the given Activity through
 * initAuthOfContext. It then forwards the callback. onActivityResult takes no type, so it reuses
 * the authType left by the latest doOauthVerify, refreshToken or getUserInfo call; before any of
 * them the default 0 matches no provider and nothing happens. A type with no provider is reported
 * to the callback's onError with Code_Fail and a null throwable.
 */
package com.vellemex.ecgapplication.utils.oauth;

import android.app.Activity;
import android.content.Intent;

public class OAuthApi {

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static OAuthApi authApi;

    /**
     * Type of the most recent typed request, read back by onActivityResult to find the provider
     * whose login result is returning.
     */
    private int authType;

    public static OAuthApi getInstance() {
        if (authApi == null) {
            synchronized (OAuthApi.class) {
                if (authApi == null) {
                    authApi = new OAuthApi();
                }
            }
        }
        return authApi;
    }

    /**
     * 执行授权
     *
     * @param context
     * @param type
     */
    public synchronized void doOauthVerify(Activity context, int type, OAuthCallBack OAuthCallBack) {
        authType = type;
        IOAuthApi iOAuthApi = getAuthApi(context, authType);
        if (iOAuthApi == null) {
            OAuthCallBack.onError(authType, OAuthConstant.OAuthResultCode.Code_Fail, null);
            return;
        }
        // The provider's authorize runs first and onStart follows it, so a Weixin request that
        // stops early because the app is missing still gets onStart, but nothing after it.
        iOAuthApi.authorize(OAuthCallBack);
        OAuthCallBack.onStart(authType);
    }

    /**
     * 刷新token
     *
     * @param type
     */
    public synchronized void refreshToken(Activity context, int type, OAuthCallBack oAuthCallBack1) {
        authType = type;
        IOAuthApi iOAuthApi = getAuthApi(context, authType);
        if (iOAuthApi == null) {
            oAuthCallBack1.onError(authType, OAuthConstant.OAuthResultCode.Code_Fail, null);
            return;
        }
        iOAuthApi.refreshToken(oAuthCallBack1);
        oAuthCallBack1.onStart(authType);
    }

    /**
     * 获取个人信息
     *
     * @param type
     */
    public synchronized void getUserInfo(Activity context, int type, OAuthUserInfoCallBack userInfoCallBack) {
        authType = type;
        IOAuthApi iOAuthApi = getAuthApi(context, authType);
        if (iOAuthApi == null) {
            userInfoCallBack.onError(authType, OAuthConstant.OAuthResultCode.Code_Fail, null);
            return;
        }
        // Unlike the other two entry points, no onStart is sent here, because
        // OAuthUserInfoCallBack has no such method.
        iOAuthApi.getUserInfo(userInfoCallBack);
    }

    /**
     * 上下文的onActivityResult回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public synchronized void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        IOAuthApi iOAuthApi = getAuthApi(context, authType);
        if (iOAuthApi != null) {
            iOAuthApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取用户token
     *
     * @param authType
     * @return
     */
    public String getRentaraReq(Activity context, int authType) {
        return "";
    }

    /**
     * 是否有存储的数据
     *
     * @return
     */
    public int isHasSaveToken(Activity context, int authType) {
        return -1;
    }

    /**
     * 根据不同的类型,作不同的回调处理
     *
     * @param authType
     * @return
     */
    private IOAuthApi getAuthApi(Activity context, int authType) {
        IOAuthApi iOAuthApi = null;
        // SINA and unknown types give null; the login, refresh and user-info methods here report
        // them to the callback's onError.
        switch (authType) {
            case OAuthConstant.OAuthType.WEIXIN:
                iOAuthApi = getWeixinApi(context);
                break;
            case OAuthConstant.OAuthType.QQ:
                iOAuthApi = getQQApi(context);
                break;
            case OAuthConstant.OAuthType.SINA:
                break;
            default:
                break;
        }
        return iOAuthApi;
    }

    /**
     * QQ授权
     *
     * @return
     */
    private QQAuthApi getQQApi(Activity context) {
        // Both providers are shared singletons, so binding one to a new Activity changes the
        // context seen by every later call on it.
        QQAuthApi iOAuthApi = QQAuthApi.getInstance();
        iOAuthApi.initAuthOfContext(context);
        return iOAuthApi;
    }

    /**
     * 微信授权
     *
     * @return
     */
    private WeixinAuthApi getWeixinApi(Activity context) {
        WeixinAuthApi iOAuthApi = WeixinAuthApi.getInstance();
        iOAuthApi.initAuthOfContext(context);
        return iOAuthApi;
    }

}
