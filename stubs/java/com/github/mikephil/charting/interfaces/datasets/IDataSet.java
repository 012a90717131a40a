// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/** What every data set offers the chart and its renderers. */
public interface IDataSet<T extends Entry> {
    float getYMin();
    float getYMax();
    int getEntryCount();
    void calcMinMax(int start, int end);
    T getEntryForXIndex(int xIndex, DataSet.Rounding rounding);
    T getEntryForXIndex(int xIndex);
    T getEntryForIndex(int index);
    int getEntryIndex(int xIndex, DataSet.Rounding rounding);
    int getEntryIndex(T e);
    float getYValForXIndex(int xIndex);
    boolean addEntry(T e);
    boolean removeEntry(T e);
    String getLabel();
    void setLabel(String label);
    YAxis.AxisDependency getAxisDependency();
    void setAxisDependency(YAxis.AxisDependency dependency);
    List<Integer> getColors();
    int getColor();
    int getColor(int index);
    boolean isHighlightEnabled();
    void setHighlightEnabled(boolean enabled);
    void setValueFormatter(ValueFormatter f);
    ValueFormatter getValueFormatter();
    void setValueTextColor(int color);
    int getValueTextColor();
    void setValueTextSize(float size);
    float getValueTextSize();
    void setDrawValues(boolean enabled);
    boolean isDrawValuesEnabled();
    void setVisible(boolean visible);
    boolean isVisible();
}
