/*
 * Specializes BaseListFragment to a RecyclerView and its adapter, adding no members, so
 * getListView, getAdapter and bindAdapter are left to subclasses.
 */
package com.vellemex.ecgapplication.ui.fragment.base;

import androidx.recyclerview.widget.RecyclerView;

import com.vellemex.ecgapplication.ui.mvp.model.base.BaseModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BasePresenter;

public abstract class RecyclerRefreshFragment<P extends BasePresenter, M extends BaseModel> extends BaseListFragment<P, M, RecyclerView.Adapter<RecyclerView.ViewHolder>, RecyclerView> {
}
