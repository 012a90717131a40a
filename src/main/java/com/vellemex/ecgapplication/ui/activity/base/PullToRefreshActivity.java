/*
 * List base activity that adds a refresh switch, read from the overridable isEnableRefresh hook,
 * and an empty default bindAdapter.
 */
package com.vellemex.ecgapplication.ui.activity.base;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.vellemex.ecgapplication.ui.mvp.model.base.BaseModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BasePresenter;

public abstract class PullToRefreshActivity<P extends BasePresenter, M extends BaseModel, ListAdapter , RefreshView>
        extends BaseListActivity<P, M, ListAdapter , RefreshView> {

    private boolean isEnableRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // The flag is set only in the onCreate overload that takes a PersistableBundle, not in
        // onCreate(Bundle).
        isEnableRefresh = isEnableRefresh();
    }

    @Override
    protected void bindAdapter() {

    }

    protected boolean isEnableRefresh() {
        return true;
    }
}
