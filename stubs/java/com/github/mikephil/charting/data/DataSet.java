// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A data set over a list of entries sorted by x index. The list is held, not copied, so entries the
 * caller adds to it later belong to the set (the chart recomputes min/max on notifyDataSetChanged).
 */
public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {

    /** Which neighbour to take when no entry sits at the asked x index. */
    public enum Rounding {
        UP,
        DOWN,
        CLOSEST,
    }

    protected List<T> mYVals;
    protected float mYMax = 0f;
    protected float mYMin = 0f;

    public DataSet(List<T> yVals, String label) {
        super(label);
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        calcMinMax(0, mYVals.size());
    }

    @Override
    public void calcMinMax(int start, int end) {
        int endValue = (end == 0 || end >= mYVals.size()) ? mYVals.size() - 1 : end;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (int i = Math.max(start, 0); i <= endValue; i++) {
            T e = mYVals.get(i);
            if (e != null && !Float.isNaN(e.getVal())) {
                if (e.getVal() < mYMin) mYMin = e.getVal();
                if (e.getVal() > mYMax) mYMax = e.getVal();
            }
        }
        if (mYMin == Float.MAX_VALUE) {
            mYMin = 0f;
            mYMax = 0f;
        }
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public int getEntryCount() {
        return mYVals.size();
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public void setYVals(List<T> yVals) {
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        calcMinMax(0, mYVals.size());
    }

    @Override
    public T getEntryForIndex(int index) {
        if (index < 0 || index >= mYVals.size()) return null;
        return mYVals.get(index);
    }

    @Override
    public T getEntryForXIndex(int xIndex, Rounding rounding) {
        int index = getEntryIndex(xIndex, rounding);
        return index > -1 ? mYVals.get(index) : null;
    }

    @Override
    public T getEntryForXIndex(int xIndex) {
        return getEntryForXIndex(xIndex, Rounding.CLOSEST);
    }

    /**
     * Index of the entry at xIndex; without one, the neighbour the rounding asks for, or the other
     * neighbour when there is none on that side. -1 only for an empty set.
     */
    @Override
    public int getEntryIndex(int xIndex, Rounding rounding) {
        int low = 0;
        int high = mYVals.size() - 1;
        while (low <= high) {
            int m = (low + high) >>> 1;
            int x = mYVals.get(m).getXIndex();
            if (x == xIndex) {
                // step back over entries that share this x index
                while (m > 0 && mYVals.get(m - 1).getXIndex() == xIndex) m--;
                return m;
            }
            if (x < xIndex) low = m + 1;
            else high = m - 1;
        }
        // high is the last entry below xIndex, low the first above it
        int below = high;
        int above = low < mYVals.size() ? low : -1;
        if (below < 0 && above < 0) return -1;
        if (below < 0) return above;
        if (above < 0) return below;
        if (rounding == Rounding.UP) return above;
        if (rounding == Rounding.DOWN) return below;
        int dBelow = xIndex - mYVals.get(below).getXIndex();
        int dAbove = mYVals.get(above).getXIndex() - xIndex;
        return dAbove < dBelow ? above : below;
    }

    @Override
    public int getEntryIndex(T e) {
        return mYVals.indexOf(e);
    }

    /** The value at xIndex, or NaN when no entry sits exactly there. */
    @Override
    public float getYValForXIndex(int xIndex) {
        T e = getEntryForXIndex(xIndex);
        if (e != null && e.getXIndex() == xIndex) return e.getVal();
        return Float.NaN;
    }

    /** Adds the entry in x order. */
    @Override
    public boolean addEntry(T e) {
        // This stub inserts the entry in x order. MPAndroidChart's addEntry appends it at the end,
        // and its addEntryOrdered is the call that keeps x order.
        if (e == null) return false;
        int i = mYVals.size();
        while (i > 0 && mYVals.get(i - 1).getXIndex() > e.getXIndex()) i--;
        mYVals.add(i, e);
        if (mYVals.size() == 1) {
            mYMin = e.getVal();
            mYMax = e.getVal();
        } else {
            if (e.getVal() < mYMin) mYMin = e.getVal();
            if (e.getVal() > mYMax) mYMax = e.getVal();
        }
        return true;
    }

    @Override
    public boolean removeEntry(T e) {
        boolean removed = e != null && mYVals.remove(e);
        if (removed) calcMinMax(0, mYVals.size());
        return removed;
    }

    public void clear() {
        mYVals.clear();
        calcMinMax(0, 0);
    }

    @Override
    public String toString() {
        return "DataSet, label: " + mLabel + ", entries: " + mYVals.size();
    }
}
