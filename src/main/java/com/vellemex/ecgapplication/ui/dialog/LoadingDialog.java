/*
 * Contract for showing a progress message, hiding it, and releasing it.
 */
package com.vellemex.ecgapplication.ui.dialog;

public interface LoadingDialog {
    public void showLoading(String message);
    public void stopLoading();
    public void onDestroy();
}
