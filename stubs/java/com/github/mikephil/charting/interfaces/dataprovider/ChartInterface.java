// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.interfaces.dataprovider;

import android.graphics.RectF;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** What renderers may ask of any chart. */
public interface ChartInterface {
    float getXChartMin();
    float getXChartMax();
    int getXValCount();
    int getWidth();
    int getHeight();
    RectF getContentRect();
    ValueFormatter getDefaultValueFormatter();
    ChartData getData();
}
