// Stand-in for the QQ open SDK (not served on Maven Central), written from the project's caller
// (utils/oauth/QQAuthApi). A plain sign-in stand-in: no QQ service is asked.
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
