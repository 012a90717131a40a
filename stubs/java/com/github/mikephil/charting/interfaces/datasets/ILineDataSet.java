// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

/**
 * This interface has no cubic-line or fill-formatter getters, unlike the library's, so the
 * renderers here cannot ask for them.
 */
public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {
    float getLineWidth();
    boolean isDrawFilledEnabled();
    int getFillColor();
    int getFillAlpha();
    boolean isDrawSteppedEnabled();
    float getCircleRadius();
    int getCircleColor(int index);
    int getCircleHoleColor();
    boolean isDrawCirclesEnabled();
    boolean isDrawCircleHoleEnabled();
    boolean isDashedLineEnabled();
    DashPathEffect getDashPathEffect();
    boolean isVerticalHighlightIndicatorEnabled();
    boolean isHorizontalHighlightIndicatorEnabled();
}
