/*
 * Starts a login request on the shared HTTP client, then returns the observable stored under the
 * "login" tag, switched to io_main scheduling.
 */
package com.vellemex.ecgapplication.ui.mvp.model;

import com.vellemex.ecgapplication.bean.http.LoginResponse;
import com.vellemex.ecgapplication.ui.mvp.icontract.StartContract;
import com.vellemex.ecgapplication.ui.rx.RxSchedulers;

import rx.Observable;

public class StartModel extends StartContract.Model {
    @Override
    public Observable<LoginResponse> login(String phone, String password, String devid, String devtype, String devidstr, String ostype, String osversion, String apptype) {
        appHttpRequest.login(phone,password,devid,devtype,devidstr,ostype,osversion,apptype,requestHandle);
        // An observable must already be stored under "login" by the time this lookup runs, because
        // an absent tag yields null.
        return getCallBack("login").compose(RxSchedulers.<LoginResponse> io_main());
    }
}
