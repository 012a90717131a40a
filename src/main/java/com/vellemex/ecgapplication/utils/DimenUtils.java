/*
 * Converts dp and millimetres to pixels, and pixels back to millimetres, using the display metrics
 * of the given context.
 */
package com.vellemex.ecgapplication.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions against the device's display metrics.
 */
public class DimenUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for positive input; for
        // example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float mm2px(Context context, float mm) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mm, context.getResources().getDisplayMetrics());
    }

    public static float px2mm(Context context, float px) {
        // Divides by the pixel size of one millimetre.
        return px / mm2px(context, 1);
    }
}
