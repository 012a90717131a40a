/*
 * Holds the model and view that a screen assigns through setVM, plus an RxManager. onDestroy
 * clears its subscriptions and releases the model; after that mView and mContext are null, so any
 * late callback must check them.
 */
package com.vellemex.ecgapplication.ui.mvp.presenter.base;

import com.vellemex.ecgapplication.ui.mvp.baseview.BaseCompatCommon;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseModel;
import com.vellemex.ecgapplication.ui.rx.RxManager;
import com.vellemex.ecgapplication.utils.LogUtils;

/**
 * Presenter joined to its model and view by setVM; its RxManager subscriptions end with it.
 */
public abstract class BaseCompatPresenter<M, V> extends BasePresenter {

    /**
     * Built from the runtime subclass name, so each presenter logs under its own tag.
     */
    protected String TAG = LogUtils.makeLogTag(getClass().getSimpleName());
    protected M mModel;
    protected V mView;
    protected RxManager mRxManager = new RxManager();
    protected BaseCompatCommon baseCompatCommon;

    public void setVM(M model, V view) {
        this.mModel = model;
        this.mView = view;
    }

    public void setBaseCompatCommon(BaseCompatCommon baseCompatCommon) {
        this.baseCompatCommon = baseCompatCommon;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRxManager.clear();
        // Only models extending BaseModel get an onDestroy call; other model types are left as
        // they are.
        if (mModel instanceof BaseModel) ((BaseModel) mModel).onDestroy();
        mView = null;
        baseCompatCommon = null;
    }
}
