/*
 * A base RecyclerView holder that inflates its own item layout against the parent and binds one
 * model of type M per setData call. Subclasses find child views through the generic getView, which
 * casts to the type the caller expects.
 */
package com.vellemex.ecgapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description : RecyclerView 基本Item HOLDER
 */
public abstract class RecyclerViewBaseHolder<M> extends RecyclerView.ViewHolder {

    public RecyclerViewBaseHolder(ViewGroup parent, @LayoutRes int itemView){
        // Passing false leaves attaching the view to RecyclerView, while the parent still supplies
        // the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(itemView,parent,false));
    }

    protected <T extends View> T  getView(@IdRes int id){
        return (T) itemView.findViewById(id);
    }

    protected Context getContext(){
        return itemView.getContext();
    }

    public abstract  void setData(M m, int position);
}
