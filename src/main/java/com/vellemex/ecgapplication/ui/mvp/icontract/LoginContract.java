/*
 * Defines the login layers around a single login call with eight string arguments. The Presenter's
 * login takes the same arguments as the Model's, which returns an RxJava Observable of
 * LoginResponse. The Model base class is parameterised with that response type. Results reach the
 * View through onFailed, saveLoginInfo with a map of user fields, or donActiveUser with a map of
 * user data.
 */
package com.vellemex.ecgapplication.ui.mvp.icontract;

import com.vellemex.ecgapplication.bean.http.LoginResponse;
import com.vellemex.ecgapplication.ui.mvp.baseview.BaseView;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseRxCompatModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BaseCompatPresenter;

import java.util.Map;

import rx.Observable;

public interface LoginContract {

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
        /**
         * Carries no error detail, so the View cannot learn from this call alone which failure
         * occurred.
         */
        void onFailed();
        void saveLoginInfo(Map<String,String> userInfoMap);//保存用户信息
        void donActiveUser(Map<String,String> userMap);//获取家属激活信息
    }

    //Presenter层需要实现的方法  这个就是总领 把M与V连接起来
    abstract class Presenter extends BaseCompatPresenter<Model, View> {
        /**
         * Keep the argument order identical to the Model's login: all eight are Strings, so the
         * compiler cannot catch a swapped pair.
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
