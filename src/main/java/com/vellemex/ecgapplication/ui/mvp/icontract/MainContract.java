/*
 * Defines the main screen's layers. The Presenter's three calls take no arguments, while the
 * Model's methods take a record id and View, a profile id, or a UserInfo, so the Presenter must
 * supply these values itself. The View offers two callbacks that update red-point indicators.
 */
package com.vellemex.ecgapplication.ui.mvp.icontract;

import com.vellemex.ecgapplication.data.greendb3.UserInfo;
import com.vellemex.ecgapplication.ui.mvp.baseview.BaseView;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseRxCompatModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BaseCompatPresenter;

import rx.Observable;
import rx.functions.Action1;

public interface MainContract {

    //Model层需要实现的方法
    abstract class Model extends BaseRxCompatModel {
        public abstract void onSSProfileDataUpdate(String ssId);
        /**
         * The View is passed in here, so the returned Action1 has access to it without going
         * through the Presenter.
         */
        public abstract Action1<String> getCheckRecordAction(String record_id, View view);
        public abstract Observable<String> onUpdateIcon(UserInfo user);
    }

    //View层需要实现的方法
    interface View extends BaseView {
        void updateEcgRedPoint();
        void updateMsgRedPoint();
    }

    //Presenter层需要实现的方法  这个就是总领 把M与V连接起来
    abstract class Presenter extends BaseCompatPresenter<Model, View> {
        public abstract void onCheckRecordNotice();
        public abstract void onSSProfileDataUpdate();
        public abstract void onUpdateIcon();
    }
}
