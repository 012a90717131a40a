/*
 * Callback receiving the clicked item's holder and its adapter position.
 */
package com.vellemex.viewlibrary.view.popup;

public abstract  class OnItemClickListener<H extends RecyclerViewBaseHolder> {

    public abstract void onItemClick(H h, int position);
}
