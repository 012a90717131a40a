// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.utils;

/**
 * Result of MulticriteriaSDKManager.initAndAuthentication: code 10000 means authorised.
 */
public class AuthStatus {

    public static final int CODE_OK = 10000;

    private final int code;
    private final String msg;

    public AuthStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AuthStatus{code=" + code + ", msg='" + msg + "'}";
    }
}
