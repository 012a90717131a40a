/*
 * Base activity for list screens. When the view is initialised it stores the adapter and list view
 * returned by the subclass's getAdapter and getListView. It also records whether the list is of
 * the ListView or RecyclerView type.
 */
package com.vellemex.ecgapplication.ui.activity.base;

import androidx.annotation.CallSuper;

import com.vellemex.ecgapplication.ui.mvp.model.base.BaseModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BasePresenter;

public abstract class BaseListActivity<P extends BasePresenter, M extends BaseModel,ListAdapter,RefreshView>
        extends BaseCompatActivity<P, M> {

    //当前列表类型
    protected final int TYPE_LISTVIEW = 1;
    protected final int TYPE_RECYCLERVIEW = 2;
    private int LIST_TYPE = TYPE_LISTVIEW;

    protected ListAdapter listAdapter;
    protected RefreshView refreshView;


    protected abstract ListAdapter getAdapter();

    protected abstract RefreshView getListView();

    @Override
    @CallSuper
    protected void initView() {
        // The two fields are filled from the abstract getters; super.initView is not called here.
        listAdapter = getAdapter();
        refreshView = getListView();
    }

    /**
     * 绑定adapter
     */
    protected abstract void bindAdapter();

    protected void setListType(int type){
        this.LIST_TYPE = type;
    }
}
