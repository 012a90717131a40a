package com.vellemex.ecgapplication.ui.mvp.presenter.base;

import android.content.Context;

/**
 * Root of the presenters; the hosting activity or fragment sets mContext.
 */
public abstract class BasePresenter {

    public Context mContext;

    public void onDestroy() {
        // Drops the activity or fragment reference so a presenter kept alive after destroy does
        // not hold it.
        mContext = null;
    }
}
