/*
 * Generic list fragment that fixes how a subclass supplies its adapter and list view and joins the
 * two. initView, marked CallSuper, asks getAdapter and then getListView and hands the adapter to
 * bindAdapter, so an override must call super before it uses listAdapter or refreshView.
 */
package com.vellemex.ecgapplication.ui.fragment.base;

import androidx.annotation.CallSuper;

import com.vellemex.ecgapplication.ui.mvp.model.base.BaseModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BasePresenter;

public abstract class BaseListFragment<P extends BasePresenter, M extends BaseModel, Adapter, RefreshView> extends BaseCompatFragment<P, M> {

    protected Adapter listAdapter;

    protected RefreshView refreshView;
    /**
     * Values for LIST_TYPE, which starts as TYPE_LISTVIEW and is changed only through setListType.
     */
    protected final int TYPE_LISTVIEW = 0x01;
    protected final int TYPE_RECYCLERVIEW = 0X02;

    @CallSuper
    @Override
    protected void initView() {
        listAdapter = getAdapter();
        refreshView = getListView();
        bindAdapter(listAdapter);
    }

    private int LIST_TYPE = TYPE_LISTVIEW;

    protected int getListType() {
        return LIST_TYPE;
    }

    protected void setListType(int LIST_TYPE) {
        this.LIST_TYPE = LIST_TYPE;
    }

    protected abstract RefreshView getListView();

    protected abstract Adapter getAdapter();

    protected abstract void bindAdapter(Adapter adapter);


}
