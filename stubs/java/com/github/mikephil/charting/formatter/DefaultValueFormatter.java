// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Formats with a fixed number of decimals. */
public class DefaultValueFormatter implements ValueFormatter {

    private final int mDigits;

    public DefaultValueFormatter(int digits) {
        mDigits = digits;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return Utils.formatNumber(value, mDigits, false);
    }
}
