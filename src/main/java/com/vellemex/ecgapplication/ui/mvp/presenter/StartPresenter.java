/*
 * Presenter whose login override has an empty body, so a call to it starts no request and reaches
 * no view.
 */
package com.vellemex.ecgapplication.ui.mvp.presenter;

import com.vellemex.ecgapplication.ui.mvp.icontract.StartContract;

public class StartPresenter extends StartContract.Presenter {
    @Override
    public void login(String phone, String password, String devid, String devtype, String devidstr, String ostype, String osversion, String apptype) {

    }
}
