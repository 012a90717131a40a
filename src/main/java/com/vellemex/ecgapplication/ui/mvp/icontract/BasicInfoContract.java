/*
 * Groups an empty Model, View and Presenter for one screen. The Presenter is typed to this Model
 * and View, so the pairing is fixed at compile time.
 */
package com.vellemex.ecgapplication.ui.mvp.icontract;

import com.vellemex.ecgapplication.ui.mvp.baseview.BaseView;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseRxCompatModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BaseCompatPresenter;

public interface BasicInfoContract {

    abstract class Model extends BaseRxCompatModel{

    }

    interface View extends BaseView{

    }

    abstract class Presenter extends BaseCompatPresenter<Model, View>{

    }
}
