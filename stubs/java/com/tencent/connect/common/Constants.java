// Stand-in for the QQ open SDK (not served on Maven Central), written from the project's caller
// (utils/oauth/QQAuthApi). A plain sign-in stand-in: no QQ service is asked.
package com.tencent.connect.common;

public class Constants {

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_APPBAR = 10102;
    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String PARAM_EXPIRES_IN = "expires_in";
    public static final String PARAM_OPEN_ID = "openid";
}
