/*
 * Defines two operations, sending a check code and resetting a password, mirrored across the
 * layers. The Presenter exposes each as a void call, while the Model returns each as an RxJava
 * Observable. Outcomes reach the View through getCodeSuccess with a message, getCodeError, or
 * resetSuccess.
 */
package com.vellemex.ecgapplication.ui.mvp.icontract;

import com.vellemex.ecgapplication.bean.http.BaseResponse;
import com.vellemex.ecgapplication.bean.http.SendCodeResponse;
import com.vellemex.ecgapplication.ui.mvp.baseview.BaseView;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseRxCompatModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BaseCompatPresenter;

import rx.Observable;

public interface ForgetPawContract {

    abstract class Model extends BaseRxCompatModel{
        public abstract Observable<SendCodeResponse> sendCheckCode(String phone,String code);
        /**
         * Takes the phone number, the received check code and the new password; the Model reports
         * the outcome as a BaseResponse.
         */
        public abstract Observable<BaseResponse> resetPassword(String phone,String checkcode,String password);
    }

    interface View extends BaseView{
        void getCodeSuccess(String msg);
        void getCodeError();
        void resetSuccess();
    }

    abstract class Presenter extends BaseCompatPresenter<Model, View>{
        /**
         * The Presenter's signatures match the Model's but return nothing, so results must come
         * back through the View's callbacks.
         */
        public abstract void sendCheckCode(String phone,String code);
        public abstract void resetPassword(String phone,String checkcode,String password);
    }
}
