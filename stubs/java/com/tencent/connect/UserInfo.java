// Stand-in for the QQ open SDK (not served on Maven Central), written from the project's caller
// (utils/oauth/QQAuthApi). A plain sign-in stand-in: no QQ service is asked.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's profile, answered on the main thread: a nickname made from the openid and
 * no picture; an error when the session is not valid.
 */
public class UserInfo {

    private final QQToken token;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token == null || !token.isSessionValid()) {
            handler.post(() -> listener.onError(new UiError(100030, "session not valid", null)));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            String openId = token.getOpenId();
            json.put("ret", 0);
            // The QQ SDK fetches the real nickname from QQ's server; this stub uses "QQ" plus the
            // openid's last six characters.
            json.put("nickname", "QQ" + openId.substring(Math.max(0, openId.length() - 6)));
            json.put("figureurl", "");
            json.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            handler.post(() -> listener.onError(new UiError(-1, e.getMessage(), null)));
            return;
        }
        handler.post(() -> listener.onComplete(json));
    }
}
