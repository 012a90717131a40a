/*
 * Defines paging for a history list driven by a cursor string. Presenter and Model each take a
 * cursor on pull down or pull up. The View gets the result string through the matching callback,
 * or refreshFail. The Model's result method turns a data string into an Observable of
 * HttpBaseResponse.
 */
package com.vellemex.ecgapplication.ui.mvp.icontract;

import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.ui.mvp.baseview.BaseView;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseRxCompatModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BaseCompatPresenter;

import rx.Observable;

public interface NewHistoryContract {

    abstract class Model extends BaseRxCompatModel{
        public abstract Observable<HttpBaseResponse> result(String data);
        public abstract void onPullDown(String cursor);
        public abstract void onPullUp(String cursor);
    }

    interface View extends BaseView{
        /**
         * Takes no argument, so it does not say whether the failed refresh was a pull down or a
         * pull up.
         */
        void refreshFail();
        void onPullDownToRefresh(String result);
        void onPullUpToRefresh(String result);
    }

    abstract class Presenter extends BaseCompatPresenter<Model, View>{
        public abstract void onPullDown(String cursor);
        public abstract void onPullUp(String cursor);
    }
}
