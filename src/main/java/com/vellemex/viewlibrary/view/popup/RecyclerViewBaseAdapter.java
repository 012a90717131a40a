package com.vellemex.viewlibrary.view.popup;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base RecyclerView adapter over a list of models M shown by holders H; a null list shows no rows.
 */
public abstract class RecyclerViewBaseAdapter<M, H extends RecyclerViewBaseHolder<M>> extends RecyclerView.Adapter<H> {
    protected List<M> dataList;
    protected OnItemClickListener<H> listener;
    protected Context mContext;

    /**
     * The list is kept by reference, so later changes to it show once the adapter is notified.
     */
    public RecyclerViewBaseAdapter(@Nullable List<M> list, @Nullable OnItemClickListener<H> listener, Context context) {
        this.dataList = list;
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no rows are bound.
        return dataList == null ? 0 : dataList.size();
    }
}
