/*
 * Base for ListView adapters. It keeps the list, the context and a LayoutInflater built once from
 * that context, and answers count, item and id, leaving getView to subclasses.
 */
package com.vellemex.ecgapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Description : ListView 基本Adapter; a null list shows no rows, getItem is null out of range.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
    protected List<T> data;
    protected Context context;
    protected LayoutInflater inflater;

    public BaseListViewAdapter(List<T> data, Context context) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow row order rather than the items themselves.
        return position;
    }
}
