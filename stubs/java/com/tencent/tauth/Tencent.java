// Stand-in for the QQ open SDK (not served on Maven Central), written from the project's caller
// (utils/oauth/QQAuthApi). A plain sign-in stand-in: no QQ service is asked.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * QQ sign-in for one app id. login completes at once, on the main thread, with an openid that
 * this stand-in keeps for the user of this install (one per app id) and a fresh access token
 * valid for 90 days; the app then signs in to its own server with them.
 */
public class Tencent {

    private static final String PREFS = "tencent_qq_stub";
    private static final String EXPIRES_IN = "7776000";

    private final Context context;
    private final QQToken token;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent(String appId, Context context) {
        this.context = context;
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    /**
     * Sign-in results come straight to the login listener here, so no activity result carries
     * one; false says nothing was handled.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Unlike the QQ SDK, which hands sign-in to the QQ app or a web page and reports back through
     * onActivityResultData, this stub ignores activity and scope.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        String openId = openIdOfThisUser();
        String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put(Constants.PARAM_OPEN_ID, openId);
            response.put(Constants.PARAM_ACCESS_TOKEN, accessToken);
            response.put(Constants.PARAM_EXPIRES_IN, EXPIRES_IN);
        } catch (JSONException e) {
            handler.post(() -> listener.onError(new UiError(-1, e.getMessage(), null)));
            return -1;
        }
        setAccessToken(accessToken, EXPIRES_IN);
        setOpenId(openId);
        handler.post(() -> listener.onComplete(response));
        return 0;
    }

    public void logout(Context context) {
        token.clear();
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    private String openIdOfThisUser() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "openid_" + token.getAppId();
        String openId = prefs.getString(key, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(key, openId).apply();
        }
        return openId;
    }
}
