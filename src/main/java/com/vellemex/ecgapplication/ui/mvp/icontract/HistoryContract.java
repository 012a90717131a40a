/*
 * Groups an empty Model, View and Presenter. The Presenter's type parameters bind it to exactly
 * this Model and View, so no others can be plugged in.
 */
package com.vellemex.ecgapplication.ui.mvp.icontract;

import com.vellemex.ecgapplication.ui.mvp.baseview.BaseView;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseRxCompatModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BaseCompatPresenter;

public interface HistoryContract {

    abstract class Model extends BaseRxCompatModel{

    }

    interface View extends BaseView{

    }

    abstract class Presenter extends BaseCompatPresenter<Model, View>{

    }
}
