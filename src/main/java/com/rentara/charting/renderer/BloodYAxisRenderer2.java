package com.rentara.charting.renderer;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Left axis of BloodChart: the ECG axis renderer, but with the axis' own grid (grid lines at the
 * label values, as BloodChartView sets them up) instead of the ECG paper.
 */
public class BloodYAxisRenderer2 extends ECGYAxisRenderer {

    public BloodYAxisRenderer2(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        // Set in the constructor, so the first draw already uses the axis' own grid.
        setGridLineMode(GridLineMode.SELF);
    }
}
