/*
 * Defines registration in two operations, sending a check code and registering, mirrored across
 * the layers. The Presenter's methods are void, while the Model's return RxJava Observables of
 * SendCodeResponse and RegisterResponse. The View receives getCodeSuccess with a message or
 * getCodeError for the code step, and saveRegistInfo with the entry nested in RegisterResponse for
 * registration.
 */
package com.vellemex.ecgapplication.ui.mvp.icontract;

import com.vellemex.ecgapplication.bean.http.RegisterResponse;
import com.vellemex.ecgapplication.bean.http.SendCodeResponse;
import com.vellemex.ecgapplication.ui.mvp.baseview.BaseView;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseRxCompatModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BaseCompatPresenter;

import rx.Observable;

public interface RegisterContract {

    abstract class Model extends BaseRxCompatModel {
        public abstract Observable<SendCodeResponse> sendCheckCode(String phone, String code);
        /**
         * All five arguments are Strings, so the Presenter must pass them in exactly this order;
         * the compiler cannot catch a swap.
         */
        public abstract Observable<RegisterResponse> register(String phone,
                                                              String code,
                                                              String password,
                                                              String platform,
                                                              String clientName);
    }

    interface View extends BaseView {
        void getCodeSuccess(String msg);

        void getCodeError();

        /**
         * Receives only the nested entry, not the whole response.
         */
        void saveRegistInfo(RegisterResponse.RegistEntry entry);
    }

    abstract class Presenter extends BaseCompatPresenter<Model, View> {
        public abstract void sendCheckCode(String phone, String code);

        public abstract void register(String phone,
                                      String code,
                                      String password,
                                      String platform,
                                      String clientName);

    }
}
