/*
 * Defines the layers of a login started without user input, with the same eight-string login as
 * LoginContract. The Model's login returns an RxJava Observable of LoginResponse, and its base
 * class is parameterised with that type. The View gets onFailed, saveLoginInfo or donActiveUser
 * like the login screen's View, plus goLogin.
 */
package com.vellemex.ecgapplication.ui.mvp.icontract;

import com.vellemex.ecgapplication.bean.http.LoginResponse;
import com.vellemex.ecgapplication.ui.mvp.baseview.BaseView;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseRxCompatModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BaseCompatPresenter;

import java.util.Map;

import rx.Observable;

public interface StartContract {

    //Model层需要实现的方法
    abstract class Model extends BaseRxCompatModel<LoginResponse> {
        //RxJava中通过observable对象回调
        public abstract Observable<LoginResponse> login(String username,
                                                        String password,
                                                        String clientId,
                                                        String client_secret,
                                                        String platform,
                                                        String phone_uuid,
                                                        String phone_brand,
                                                        String app_version_name);

    }

    //View层需要实现的方法
    interface View extends BaseView {
        void onFailed();
        /**
         * Unlike the login screen's View, this one can be sent on to the login screen.
         */
        void goLogin();
        void saveLoginInfo(Map<String,String> userInfoMap);//保存用户信息
        void donActiveUser(Map<String,String> userMap);//获取家属激活信息
    }

    //Presenter层需要实现的方法  这个就是总领 把M与V连接起来
    abstract class Presenter extends BaseCompatPresenter<Model, View> {
        /**
         * Keep the argument order identical to the Model's login: all eight are Strings, so a
         * swapped pair compiles without error.
         */
        public abstract void login(String username,
                                   String password,
                                   String clientId,
                                   String client_secret,
                                   String platform,
                                   String phone_uuid,
                                   String phone_brand,
                                   String app_version_name);

    }
}
