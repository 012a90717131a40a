// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws bars: each x index holds one bar per data set side by side (a group), from 0 to the value,
 * the group 1 - groupSpace wide and each bar narrowed by its set's barSpace.
 */
public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;
    protected Paint mShadowPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setAlpha(120);
    }

    /** The rectangle (in values) of the bar of data set setIndex at xIndex with value val. */
    public RectF getBarRect(BarData data, IBarDataSet set, int setIndex, int xIndex, float val) {
        // This stub squeezes each group into one x unit centred on xIndex, while the library gives
        // every bar of a group a whole unit along x.
        int setCount = Math.max(1, data.getDataSetCount());
        float groupWidth = 1f - data.getGroupSpace();
        float barWidth = groupWidth / setCount;
        float left = xIndex - groupWidth / 2f + barWidth * setIndex + barWidth * set.getBarSpace() / 2f;
        float right = left + barWidth * (1f - set.getBarSpace());
        float top = val >= 0 ? val : 0f;
        float bottom = val <= 0 ? val : 0f;
        return new RectF(left, top * mAnimator.getPhaseY(), right, bottom * mAnimator.getPhaseY());
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, data, set, i);
        }
    }

    protected void drawDataSet(Canvas c, BarData data, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        int count = (int) Math.ceil(dataSet.getEntryCount() * Math.max(0f, Math.min(1f, mAnimator.getPhaseX())));
        for (int j = 0; j < count; j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            if (e == null) continue;
            // Each entry gives one rectangle from its getVal, while the library splits a stacked
            // entry into one segment per stack value.
            RectF bar = getBarRect(data, dataSet, index, e.getXIndex(), e.getVal());
            trans.rectValueToPixel(bar);
            if (!mViewPortHandler.isInBoundsLeft(bar.right)) continue;
            if (!mViewPortHandler.isInBoundsRight(bar.left)) break;
            if (mChart.isDrawBarShadowEnabled()) {
                mShadowPaint.setColor(dataSet.getBarShadowColor());
                c.drawRect(bar.left, mViewPortHandler.contentTop(), bar.right, mViewPortHandler.contentBottom(), mShadowPaint);
            }
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(dataSet.getColors().size() > 1 ? dataSet.getColor(j) : dataSet.getColor());
            c.drawRect(bar, mRenderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data.getYValCount() >= mChart.getMaxVisibleCount() * mViewPortHandler.getScaleX()) return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            mValuePaint.setTextSize(set.getValueTextSize());
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                RectF bar = getBarRect(data, set, i, e.getXIndex(), e.getVal());
                trans.rectValueToPixel(bar);
                if (!mViewPortHandler.isInBoundsX(bar.centerX())) continue;
                String text = set.getValueFormatter().getFormattedValue(e.getVal(), e, i, mViewPortHandler);
                // Text always goes 4 px above the bar top, ignoring isDrawValueAboveBarEnabled and
                // negative values, which the library places inside or below the bar.
                drawValue(c, text, bar.centerX(), bar.top - 4f, set.getValueTextColor());
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        for (Highlight h : indices) {
            if (h == null) continue;
            IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null || e.getXIndex() != h.getXIndex()) continue;
            RectF bar = getBarRect(data, set, h.getDataSetIndex(), e.getXIndex(), e.getVal());
            mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(bar);
            mHighlightPaint.setColor(set.getHighLightColor());
            // The alpha is fixed at 120, while the library uses the data set's highlight alpha.
            mHighlightPaint.setAlpha(120);
            c.drawRect(bar, mHighlightPaint);
        }
    }
}
