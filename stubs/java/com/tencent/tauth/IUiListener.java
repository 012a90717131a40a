// Stand-in for the QQ open SDK (not served on Maven Central), written from the project's caller
// (utils/oauth/QQAuthApi). A plain sign-in stand-in: no QQ service is asked.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
