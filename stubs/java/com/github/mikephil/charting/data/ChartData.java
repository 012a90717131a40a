// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The x labels and the data sets of a chart, with their y range per axis. Both lists are held,
 * not copied; notifyDataChanged recomputes the ranges after callers change them.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected float mYMax = 0f;
    protected float mYMin = 0f;
    protected float mLeftAxisMax = 0f;
    protected float mLeftAxisMin = 0f;
    protected float mRightAxisMax = 0f;
    protected float mRightAxisMin = 0f;
    protected int mYValCount = 0;
    protected float mXValMaximumLength = 0;

    protected List<String> mXVals;
    protected List<T> mDataSets;

    public ChartData() {
        mXVals = new ArrayList<>();
        mDataSets = new ArrayList<>();
    }

    public ChartData(List<String> xVals) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = new ArrayList<>();
        init();
    }

    public ChartData(String[] xVals) {
        this(arrayToList(xVals));
    }

    public ChartData(List<String> xVals, List<T> sets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = sets == null ? new ArrayList<T>() : sets;
        init();
    }

    public ChartData(String[] xVals, List<T> sets) {
        this(arrayToList(xVals), sets);
    }

    private static List<String> arrayToList(String[] array) {
        return array == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(array));
    }

    protected static <S> List<S> toList(S set) {
        List<S> list = new ArrayList<>();
        list.add(set);
        return list;
    }

    /**
     * Unlike the library, this does not check the data sets against the x labels. The library's
     * init throws IllegalArgumentException when any data set has more entries than there are x
     * labels, except for scatter and combined data.
     */
    protected void init() {
        calcMinMax(0, 0);
        calcYValCount();
        calcXValMaximumLength();
    }

    private void calcXValMaximumLength() {
        mXValMaximumLength = 0;
        for (String x : mXVals) {
            if (x != null && x.length() > mXValMaximumLength) mXValMaximumLength = x.length();
        }
    }

    private void calcYValCount() {
        mYValCount = 0;
        for (T set : mDataSets) mYValCount += set.getEntryCount();
    }

    /** Recomputes every set's and the data's y range from the current entries. */
    public void calcMinMax(int start, int end) {
        if (mDataSets.isEmpty()) {
            mYMax = mYMin = 0f;
            mLeftAxisMax = mLeftAxisMin = mRightAxisMax = mRightAxisMin = 0f;
            return;
        }
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        float lMin = Float.MAX_VALUE, lMax = -Float.MAX_VALUE, rMin = Float.MAX_VALUE, rMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax(start, end);
            if (set.getEntryCount() == 0) continue;
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                lMin = Math.min(lMin, set.getYMin());
                lMax = Math.max(lMax, set.getYMax());
            } else {
                rMin = Math.min(rMin, set.getYMin());
                rMax = Math.max(rMax, set.getYMax());
            }
        }
        if (mYMin == Float.MAX_VALUE) {
            mYMin = mYMax = 0f;
        }
        // an axis without sets of its own takes the other axis' range
        if (lMin == Float.MAX_VALUE) {
            lMin = rMin == Float.MAX_VALUE ? mYMin : rMin;
            lMax = rMax == -Float.MAX_VALUE ? mYMax : rMax;
        }
        if (rMin == Float.MAX_VALUE) {
            rMin = lMin;
            rMax = lMax;
        }
        mLeftAxisMin = lMin;
        mLeftAxisMax = lMax;
        mRightAxisMin = rMin;
        mRightAxisMax = rMax;
    }

    /** Call after entries or x labels were changed from outside. */
    public void notifyDataChanged() {
        init();
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMin : mRightAxisMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMax : mRightAxisMax;
    }

    public float getXValMaximumLength() {
        return mXValMaximumLength;
    }

    public int getYValCount() {
        return mYValCount;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        if (mDataSets == null || index < 0 || index >= mDataSets.size()) return null;
        return mDataSets.get(index);
    }

    public void addDataSet(T d) {
        if (d == null) return;
        mDataSets.add(d);
        init();
    }

    /** Adds the entry to the data set at that index. */
    @SuppressWarnings("unchecked")
    public void addEntry(Entry e, int dataSetIndex) {
        T set = getDataSetByIndex(dataSetIndex);
        if (set == null) return;
        ((IDataSet<Entry>) set).addEntry(e);
        init();
    }

    /** The entry the highlight names: the one of its data set closest to its x index. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) return null;
        return set.getEntryForXIndex(highlight.getXIndex());
    }

    public void setValueFormatter(ValueFormatter f) {
        if (f == null) return;
        for (T set : mDataSets) set.setValueFormatter(f);
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) set.setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) set.setValueTextSize(size);
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) set.setDrawValues(enabled);
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) set.setHighlightEnabled(enabled);
    }

    public void clearValues() {
        mDataSets.clear();
        notifyDataChanged();
    }
}
