// Stand-in for the QQ open SDK (not served on Maven Central), written from the project's caller
// (utils/oauth/QQAuthApi). A plain sign-in stand-in: no QQ service is asked.
package com.tencent.connect.auth;

/**
 * The session of one app id: access token, when it expires and the user's openid.
 */
public class QQToken {

    private final String appId;
    private String accessToken;
    private long expireTimeMillis;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    /** expiresIn: seconds from now, as text. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        this.expireTimeMillis = System.currentTimeMillis() + seconds * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expireTimeMillis;
    }

    public void clear() {
        accessToken = null;
        openId = null;
        expireTimeMillis = 0;
    }
}
