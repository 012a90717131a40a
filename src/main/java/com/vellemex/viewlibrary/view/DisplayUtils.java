/*
 * Converts sizes with the display density for dp and the font-scaled density for sp, rounding to
 * the nearest int.
 */
package com.vellemex.viewlibrary.view;

import android.content.Context;

/**
 * Conversions between px, dp and sp with the display's density.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds non-negative values: 10 dp at density 2.75 gives 27.5
        // + 0.5, so 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
