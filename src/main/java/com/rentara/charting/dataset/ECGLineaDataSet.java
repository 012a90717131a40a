/*
 * A line data set that adds a start and an end index and returns NaN for x positions that have no
 * entry. The entry index lookup forwards unchanged to LineDataSet.
 */
package com.rentara.charting.dataset;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class ECGLineaDataSet extends LineDataSet{


    /**
     * Both indices are only stored and returned here and default to 0.
     */
    private int startIndex;

    private int endIndex;

    public ECGLineaDataSet(List<Entry> yVals, String label) {
        super(yVals, label);



    }


    @Override
    public int getEntryIndex(int xIndex, DataSet.Rounding rounding) {

        return  super.getEntryIndex(xIndex, rounding);
    }

    /**
     * NaN instead of a value when getEntryForXIndex returns null, so callers must check with
     * Float.isNaN.
     */
    @Override
    public float getYValForXIndex(int xIndex) {
        Entry e = getEntryForXIndex(xIndex);
        return (e != null) ? e.getVal() : Float.NaN;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
