package com.vellemex.ecgapplication.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Description : RecyclerView 基本Adapter over a list of models M; a null list shows no rows.
 */
public abstract class RecyclerViewBaseAdapter<M, H extends RecyclerViewBaseHolder<M>> extends RecyclerView.Adapter<H> {
    protected List<M> dataList;
    protected OnItemClickListener<H> listener;
    protected Context mContext;

    public RecyclerViewBaseAdapter(@Nullable List<M> list, @Nullable OnItemClickListener<H> listener, Context context) {
        this.dataList = list;
        this.listener = listener;
        this.mContext = context;
    }

    /** Hands the row's model to its holder. */
    @Override
    public void onBindViewHolder(H holder, int position) {
        // Needs a non-null list. getItemCount returns 0 for null, so no row is bound in that case.
        holder.setData(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
