/*
 * An abstract callback that takes a tapped item's RecyclerViewBaseHolder subtype and its position.
 */
package com.vellemex.ecgapplication.ui.adapter;

/**
 * Description : recylerView Item的点击事件
 */
public abstract class OnItemClickListener<H extends RecyclerViewBaseHolder> {
    public abstract void onItemClick(H holder, int position);
}
