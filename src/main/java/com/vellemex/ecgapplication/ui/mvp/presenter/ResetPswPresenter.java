/*
 * Password-reset presenter that sends a check code and submits the new password through the model,
 * adding each subscription to mRxManager. Success calls resetSuccess or getCodeSuccess on an
 * attached view. Failures show messages, and for check codes they also call getCodeError.
 */
package com.vellemex.ecgapplication.ui.mvp.presenter;

import android.text.TextUtils;

import com.vellemex.ecgapplication.bean.http.BaseResponse;
import com.vellemex.ecgapplication.bean.http.SendCodeResponse;
import com.vellemex.ecgapplication.ui.mvp.icontract.ForgetPawContract;
import com.vellemex.ecgapplication.ui.rx.RxSubscriber;
import com.vellemex.ecgapplication.utils.LogUtils;

public class ResetPswPresenter extends ForgetPawContract.Presenter {

    @Override
    public void resetPassword(String phone, String checkcode, String password) {

        mRxManager.add(mModel.resetPassword(phone,checkcode,password).subscribe(new RxSubscriber<BaseResponse>() {
            @Override

           protected void _onNext(BaseResponse resetPswResult) {

                LogUtils.i(TAG,resetPswResult.toString());

                if (resetPswResult.isSuccess()){
                    if (mView!=null){
                        mView.resetSuccess();
                    }
                }else{
                    // Only this failure branch checks baseCompatCommon for null, and it skips an
                    // empty message.
                    if (baseCompatCommon!=null){
                        String msg=resetPswResult.getMsg();
                        if (!TextUtils.isEmpty(msg))
                        baseCompatCommon.showMsg(msg);
                    }
                }
            }

            @Override
            protected void _onError(String msg) {

                // A transport error during reset shows its message without notifying the view.
                baseCompatCommon.showMsg(msg);
            }
        }));
    }

    @Override
    public void sendCheckCode(String phone, String temp) {

        mRxManager.add(mModel.sendCheckCode(phone,temp).subscribe(new RxSubscriber<SendCodeResponse>() {
            @Override
            protected void _onNext(SendCodeResponse sendCheckCodeResponse) {
                LogUtils.i(TAG,sendCheckCodeResponse.toString());

                if (sendCheckCodeResponse.isSuccess()){
                    if (mView!=null){
                        // The data payload is cast to String, so any other payload type throws a
                        // ClassCastException.
                        mView.getCodeSuccess((String) sendCheckCodeResponse.getData());
                    }
                }else{
                    // Here the server message is shown even when empty, and the view is told
                    // afterwards.
                    baseCompatCommon.showMsg(sendCheckCodeResponse.getMsg());
                    if (mView!=null){
                        mView.getCodeError();
                    }
                }
            }

            @Override
            protected void _onError(String msg) {
                // The error is logged and shown, and then the view's code state is reset through
                // getCodeError.
                LogUtils.i(TAG,msg);
                baseCompatCommon.showMsg(msg);
                if (mView!=null){
                    mView.getCodeError();
                }
            }
        }));

    }
}
