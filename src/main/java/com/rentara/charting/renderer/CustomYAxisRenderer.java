/*
 * Draws the left axis labels itself, rounding each tick value to a whole number and skipping any
 * label that repeats the one just before it. The transformer turns tick values into pixel heights,
 * and the labels are right aligned just left of the content.
 */
package com.rentara.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Left axis of YBarChart: labels are whole numbers (bar heights are counts).
 */
public class CustomYAxisRenderer extends YAxisRenderer {

    public CustomYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        // Only the y of each pair is filled; x stays 0 and its transformed value is not used.
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) positions[i + 1] = mYAxis.mEntries[i / 2];
        mTrans.pointValuesToPixel(positions);
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
        float x = mViewPortHandler.offsetLeft() - mYAxis.getXOffset();
        // Lowering each label by about two fifths of a letter's height centres the text on its
        // tick.
        float yoffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f;
        String last = null;
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            String text = String.valueOf(Math.round(mYAxis.mEntries[i]));
            // fractional steps would repeat a whole number
            if (text.equals(last)) continue;
            // Only neighbours are compared: ticks 1, 1.2 and 1.4 all read 1, so only the first of
            // them is drawn.
            last = text;
            c.drawText(text, x, positions[i * 2 + 1] + yoffset, mAxisLabelPaint);
        }
    }
}
