// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.data;

/** One value of a data set at an x index, with an optional attached object. */
public class Entry {

    private float mVal = 0f;
    private int mXIndex = 0;
    private Object mData = null;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public Entry(float val, int xIndex, Object data) {
        this(val, xIndex);
        mData = data;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public float getVal() {
        return mVal;
    }

    public void setVal(float val) {
        mVal = val;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    public boolean equalTo(Entry e) {
        return e != null && e.mData == mData && e.mXIndex == mXIndex && Math.abs(e.mVal - mVal) <= 0.00001f;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + mXIndex + " val (sum): " + getVal();
    }
}
