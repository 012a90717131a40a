package com.vellemex.viewlibrary.view.swiperefresh;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

/**
 * Round image view on a filled circle with a shadow, the holder of the loading spinner.
 */
public class CircleImageView extends ImageView {
    private static final int SHADOW_ELEVATION = 4;

    public CircleImageView(Context context, int color) {
        super(context);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        // The elevation is 4dp in pixels, e.g. 12px at density 3. The shadow follows the oval
        // background's outline.
        ViewCompat.setElevation(this, SHADOW_ELEVATION * getResources().getDisplayMetrics().density);
        setBackground(circle);
    }
}
