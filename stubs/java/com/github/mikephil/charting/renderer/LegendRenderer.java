// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** Collects one form (colour) and label per data set and draws them in a row. */
public class LegendRenderer extends Renderer {

    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    protected Legend mLegend;

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint.setTextSize(Utils.convertDpToPixel(9f));
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
        mLegendFormPaint.setStrokeWidth(3f);
    }

    /** Each data set gives its colours; its label goes with its last colour. */
    public void computeLegend(ChartData<?> data) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Unlike the library, this adds no per-stack labels for stacked bar sets, does not cap
        // colours at the entry count, and adds none of the legend's extra entries.
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<?> dataSet = data.getDataSetByIndex(i);
            List<Integer> clrs = dataSet.getColors();
            for (int j = 0; j < clrs.size(); j++) {
                colors.add(clrs.get(j));
                labels.add(j == clrs.size() - 1 ? dataSet.getLabel() : null);
            }
        }
        mLegend.setComputedColors(colors);
        mLegend.setComputedLabels(labels);
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        mLegend.calculateDimensions(mLegendLabelPaint);
    }

    /** The baseline y of the legend row for its position. */
    protected float legendY() {
        float textHeight = Utils.calcTextHeight(mLegendLabelPaint, "Ag");
        switch (mLegend.getPosition()) {
            case ABOVE_CHART_LEFT:
            case ABOVE_CHART_RIGHT:
            case ABOVE_CHART_CENTER:
                return mLegend.getYOffset() + textHeight;
            case BELOW_CHART_LEFT:
            case BELOW_CHART_RIGHT:
            case BELOW_CHART_CENTER:
                return mViewPortHandler.getChartHeight() - mLegend.getYOffset();
            default:
                return mViewPortHandler.contentTop() + mLegend.getYOffset() + textHeight;
        }
    }

    /** The left x of the legend row for its position. */
    protected float legendX() {
        switch (mLegend.getPosition()) {
            case BELOW_CHART_RIGHT:
            case ABOVE_CHART_RIGHT:
            case RIGHT_OF_CHART:
            case RIGHT_OF_CHART_CENTER:
            case RIGHT_OF_CHART_INSIDE:
                return mViewPortHandler.getChartWidth() - mLegend.getXOffset() - mLegend.mNeededWidth;
            case BELOW_CHART_CENTER:
            case ABOVE_CHART_CENTER:
            case PIECHART_CENTER:
                return (mViewPortHandler.getChartWidth() - mLegend.mNeededWidth) / 2f;
            default:
                return mViewPortHandler.offsetLeft() + mLegend.getXOffset();
        }
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) return;
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        String[] labels = mLegend.getLabels();
        int[] colors = mLegend.getColors();
        float formSize = mLegend.getFormSize();
        float textHeight = Utils.calcTextHeight(mLegendLabelPaint, "Ag");
        float x = legendX();
        float y = legendY();
        // Every position lays the entries out in one left-to-right row, while the library stacks
        // them vertically for the side positions.
        for (int i = 0; i < labels.length; i++) {
            if (i < colors.length && colors[i] != Color.TRANSPARENT) {
                drawForm(c, x, y - textHeight / 2f, colors[i]);
            }
            x += formSize;
            if (labels[i] != null) {
                x += mLegend.getFormToTextSpace();
                c.drawText(labels[i], x, y, mLegendLabelPaint);
                x += Utils.calcTextWidth(mLegendLabelPaint, labels[i]) + mLegend.getXEntrySpace();
            }
        }
    }

    protected void drawForm(Canvas c, float x, float y, int color) {
        float half = mLegend.getFormSize() / 2f;
        mLegendFormPaint.setColor(color);
        switch (mLegend.getForm()) {
            case CIRCLE:
                c.drawCircle(x + half, y, half, mLegendFormPaint);
                break;
            case LINE:
                c.drawLine(x, y, x + mLegend.getFormSize(), y, mLegendFormPaint);
                break;
            default:
                c.drawRect(x, y - half, x + mLegend.getFormSize(), y + half, mLegendFormPaint);
                break;
        }
    }
}
