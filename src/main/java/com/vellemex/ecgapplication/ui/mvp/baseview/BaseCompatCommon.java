/*
 * Adds callbacks for messages, login state, loading indicators and toasts to BaseCommon.
 */
package com.vellemex.ecgapplication.ui.mvp.baseview;

public interface BaseCompatCommon extends BaseCommon{

    void showMsg(String msg);
    void loginSuccess(String msg);
    void notLogin();
    void showLoading(String msg);
    void stopLoading();
    void showToastMsg(String toast);
}
