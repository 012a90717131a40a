/*
 * Registration model in which each method starts a request on the shared HTTP client, then returns
 * the observable stored under its tag, with io_main scheduling applied by mainCallBack.
 */
package com.vellemex.ecgapplication.ui.mvp.model;

import com.vellemex.ecgapplication.bean.http.RegisterResponse;
import com.vellemex.ecgapplication.bean.http.SendCodeResponse;
import com.vellemex.ecgapplication.ui.mvp.icontract.RegisterContract;

import rx.Observable;

public class RegisterModel extends RegisterContract.Model {

    @Override
    public Observable<SendCodeResponse> sendCheckCode(String phone, String type) {

        appHttpRequest.sendCheckCode(phone,type,requestHandle);
        return mainCallBack("send_check_code");
    }

    /**
     * Phone fills both the user name and phone number slots, password and code go to their own
     * slots, clientName fills the invite code slot, and platform is not forwarded.
     */
    @Override
    public Observable<RegisterResponse> register(String phone, String code, String password, String platform, String clientName) {
        // The implementation takes (userName, passWord, code, phoneNum, inviteCode).
        appHttpRequest.register(phone,password,code,phone,clientName,requestHandle);
        return mainCallBack("register");
    }

}
