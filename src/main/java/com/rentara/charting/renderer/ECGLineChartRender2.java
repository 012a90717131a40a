package com.rentara.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rentara.charting.data.ECGEntry;

/**
 * Line renderer of CustomLegendECGChart (the trend charts with a normal/abnormal legend): every
 * circle is filled with its entry's highlight colour when highlighted, else the data set's circle
 * colour; no bitmaps and no index lines.
 */
public class ECGLineChartRender2 extends ECGLineChartRender {

    public ECGLineChartRender2(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawCircle(Canvas c, ILineDataSet dataSet, int index, Entry e, float x, float y, int color) {
        // Replaces the parent's drawing completely, so there is no Summary bitmap and no index
        // line whatever the chart's circle type.
        boolean highlight = e instanceof ECGEntry && ((ECGEntry) e).isHighlight();
        // The colour stays on the shared paint, so later drawing sees the last circle's colour.
        mRenderPaint.setColor(highlight ? ((ECGEntry) e).getHighlightColor() : color);
        c.drawCircle(x, y, dataSet.getCircleRadius(), mRenderPaint);
    }
}
