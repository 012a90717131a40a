/*
 * Registration presenter that requests a check code and submits registration through the model,
 * adding each subscription to mRxManager. Successful responses hand their data to the view. Failed
 * responses show the server message only when it is non-empty, and the check-code flow also calls
 * getCodeError. Transport errors show the message that RxSubscriber passes in.
 */
package com.vellemex.ecgapplication.ui.mvp.presenter;

import android.text.TextUtils;

import com.vellemex.ecgapplication.bean.http.RegisterResponse;
import com.vellemex.ecgapplication.bean.http.SendCodeResponse;
import com.vellemex.ecgapplication.ui.mvp.icontract.RegisterContract;
import com.vellemex.ecgapplication.ui.rx.RxSubscriber;

public class RegisterPresenter extends RegisterContract.Presenter {


    @Override
    public void sendCheckCode(String phone, String temp) {

        mRxManager.add(mModel.sendCheckCode(phone,temp).subscribe(new RxSubscriber<SendCodeResponse>() {
            @Override
            protected void _onNext(SendCodeResponse  sendCheckCodeResponse) {

                if (sendCheckCodeResponse.isSuccess()){
                    if (mView!=null){
                        // The data payload is cast to String, so any other payload type throws a
                        // ClassCastException.
                        mView.getCodeSuccess((String) sendCheckCodeResponse.getData());
                    }
                }else{
                    if (mView!=null){
                        mView.getCodeError();
                    }
                    // An empty server message is skipped, so no blank message appears.
                    if (!TextUtils.isEmpty(sendCheckCodeResponse.getMsg())) {
                        baseCompatCommon.showMsg(sendCheckCodeResponse.getMsg());
                    }
                }
            }

            @Override
            protected void _onError(String msg) {
                // On both check-code failure paths the view is told before the message is shown.
                if (mView!=null){
                    mView.getCodeError();
                }
                baseCompatCommon.showMsg(msg);
            }
        }));
    }

    @Override
    public void register(String phone, String code, String password, String platform, String clientName) {
        mRxManager.add(mModel.register(phone,code,password,platform,clientName).subscribe(new RxSubscriber<RegisterResponse>() {

            @Override
            protected void _onNext(RegisterResponse registeResult) {

                // A failed registration does not notify the view; at most a message is shown.
                if (registeResult.isSuccess()){
                    if (mView!=null){
                        mView.saveRegistInfo(registeResult.getData());
                    }
                }else{
                    if (!TextUtils.isEmpty(registeResult.getMsg())) {
                        baseCompatCommon.showMsg(registeResult.getMsg());
                    }
                }
            }

            @Override
            protected void _onError(String msg) {
                // A transport error during registration shows its message without notifying the
                // view.
                baseCompatCommon.showMsg(msg);
            }
        }));
    }
}
