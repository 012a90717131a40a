/*
 * Draws an array of plain labels spread evenly along the legend line in place of the default
 * legend, and falls back to the stock rendering when no labels are set. The first label is left
 * aligned at the content's left edge and the last is right aligned at its right edge. The labels
 * between them are centred at equal steps.
 */
package com.rentara.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Legend that shows the given labels instead of the data set labels: spread under the chart's
 * content from its left to its right edge, e.g. the first and the last date of a trend.
 */
public class CustomLegendRenderer extends LegendRenderer {

    private String[] customLabels;

    public CustomLegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler, legend);
    }

    public void setCustomLabels(String[] labels) {
        this.customLabels = labels;
    }

    @Override
    public void renderLegend(Canvas c) {
        // A null or empty array brings back the library's own legend.
        if (customLabels == null || customLabels.length == 0) {
            super.renderLegend(c);
            return;
        }
        if (!mLegend.isEnabled()) return;
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float y = legendY();
        float left = mViewPortHandler.contentLeft();
        float width = mViewPortHandler.contentWidth();
        int n = customLabels.length;
        for (int i = 0; i < n; i++) {
            // A null label is skipped but keeps its slot, so the other labels stay in place.
            if (customLabels[i] == null) continue;
            if (n == 1 || i == 0) {
                mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
                c.drawText(customLabels[i], left, y, mLegendLabelPaint);
            } else if (i == n - 1) {
                mLegendLabelPaint.setTextAlign(Paint.Align.RIGHT);
                c.drawText(customLabels[i], left + width, y, mLegendLabelPaint);
            } else {
                mLegendLabelPaint.setTextAlign(Paint.Align.CENTER);
                // Example: with n = 3, left 20 and width 300, label 1 is centred at 20 + 300 * 1 /
                // 2 = 170.
                c.drawText(customLabels[i], left + width * i / (n - 1), y, mLegendLabelPaint);
            }
        }
        // The paint is an inherited field that the default legend rendering also uses, so its
        // alignment is put back.
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
    }
}
