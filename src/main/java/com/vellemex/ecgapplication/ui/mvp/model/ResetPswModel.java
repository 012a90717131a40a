/*
 * Password-reset model that starts the reset and check-code requests on the shared client, then
 * returns the observables stored under "reset_psw" and "send_check_code", both with io_main
 * scheduling.
 */
package com.vellemex.ecgapplication.ui.mvp.model;

import com.vellemex.ecgapplication.bean.http.BaseResponse;
import com.vellemex.ecgapplication.bean.http.SendCodeResponse;
import com.vellemex.ecgapplication.ui.mvp.icontract.ForgetPawContract;
import com.vellemex.ecgapplication.ui.rx.RxSchedulers;

import rx.Observable;

public class ResetPswModel extends ForgetPawContract.Model {


    @Override
    public Observable<BaseResponse> resetPassword(String phone, String checkcode, String password) {
        // The implementation takes (pNum, checkCode, newPwd).
        appHttpRequest.resetPassword(phone,checkcode,password,requestHandle);
        // The three arguments keep the order of the implementation's parameters, so no reordering
        // happens here.
        return getCallBack("reset_psw").compose(RxSchedulers.<BaseResponse> io_main());
    }

    @Override
    public Observable<SendCodeResponse> sendCheckCode(String phone, String codeType) {
        appHttpRequest.sendCheckCode(phone,codeType,requestHandle);
        // mainCallBack applies the same io_main transform that resetPassword composes explicitly.
        return mainCallBack("send_check_code");
    }
}
