/*
 * Starts a login request on the shared HTTP client, then returns the observable stored under the
 * "login" tag, switched to io_main scheduling.
 */
package com.vellemex.ecgapplication.ui.mvp.model;

import com.vellemex.ecgapplication.bean.http.LoginResponse;
import com.vellemex.ecgapplication.ui.mvp.icontract.LoginContract;
import com.vellemex.ecgapplication.ui.rx.RxSchedulers;

import rx.Observable;

public class LoginModel extends LoginContract.Model {
    @Override
    public Observable<LoginResponse> login(String phone, String password, String devid, String devtype, String devidstr, String ostype, String osversion, String apptype) {
        appHttpRequest.login(phone,password,devid,devtype,devidstr,ostype,osversion,apptype,requestHandle);
        // The request call must already have stored an observable under "login" when this lookup
        // runs, because an absent tag yields null.
        return getCallBack("login").compose(RxSchedulers.<LoginResponse>io_main());
    }
}
