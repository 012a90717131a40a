/*
 * A LineData type whose constructors pass every argument straight to LineData. X labels may come
 * as a list or an array, together with no data set, one data set or a list of them. It adds no
 * state or behaviour of its own.
 */
package com.rentara.charting.data;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class ECGLineaData extends LineData{

    public ECGLineaData() {
    }

    public ECGLineaData(List<String> xVals) {
        super(xVals);
    }

    public ECGLineaData(String[] xVals) {
        super(xVals);
    }

    public ECGLineaData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public ECGLineaData(String[] xVals, List<ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public ECGLineaData(List<String> xVals, ILineDataSet dataSet) {
        super(xVals, dataSet);
    }

    public ECGLineaData(String[] xVals, ILineDataSet dataSet) {
        super(xVals, dataSet);
    }
}
