/*
 * Base RecyclerView view holder that inflates a layout resource for one row and leaves binding of
 * a model of type M, with its adapter position, to subclasses.
 */
package com.vellemex.viewlibrary.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBaseHolder<M> extends RecyclerView.ViewHolder {
    public RecyclerViewBaseHolder(ViewGroup parent, @LayoutRes int viewid) {
        // Passing false for attachToRoot lets RecyclerView attach the row view itself; the parent
        // only supplies the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(viewid, parent,
                false));
    }

    protected <T extends View> T getView(@IdRes int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public abstract void setData(M mData, int position);
}
