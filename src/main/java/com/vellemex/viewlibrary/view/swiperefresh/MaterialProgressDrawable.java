/*
 * Draws a CircularProgressDrawable in the DEFAULT style with an arrow switch, and keeps it
 * repainting when no drawable callback is attached by invalidating the parent view it was given.
 */
package com.vellemex.viewlibrary.view.swiperefresh;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The spinning material progress arc drawn inside the load view.
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {
    private final View parent;

    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
        this.parent = parent;
        setStyle(DEFAULT);
    }

    public void showArrow(boolean show) {
        setArrowEnabled(show);
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        // When a callback is set, the superclass invalidation already reaches it; a null parent
        // skips the fallback.
        if (getCallback() == null && parent != null) {
            parent.invalidate();
        }
    }
}
