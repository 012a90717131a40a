/*
 * Caches child-view lookups per parent in a SparseArray stored as the parent's tag, so repeat
 * calls skip findViewById.
 */
package com.vellemex.viewlibrary.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Describe: get the intent view by sparseArray.
 */
public class ViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The parent's tag must be unset or such a SparseArray, or this cast throws.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder =  new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
