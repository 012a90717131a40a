// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

/** A chart of bars; the x range reaches half a step beyond the first and last index. */
public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {

    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mDrawBarShadow = false;
        mDrawValueAboveBar = true;
        // The library's BarChart also installs a bar x-axis renderer and a BarHighlighter here;
        // this stub keeps the base ones.
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mXAxis.mAxisMinimum = -0.5f;
    }

    /** Bars start at 0 unless the axis has its own bounds. */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        float lMin = Math.min(0f, mData.getYMin(YAxis.AxisDependency.LEFT));
        float lMax = Math.max(0f, mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisLeft.calculate(lMin, lMax);
        float rMin = Math.min(0f, mData.getYMin(YAxis.AxisDependency.RIGHT));
        float rMax = Math.max(0f, mData.getYMax(YAxis.AxisDependency.RIGHT));
        mAxisRight.calculate(rMin, rMax);
        mXChartMin = -0.5f;
        // This gives one bar slot per label whatever the data set count, whereas the library
        // widens this range for grouped data sets and group space.
        mXChartMax = Math.max(mData.getXValCount() - 1, 0) + 0.5f;
        mDeltaX = Math.abs(mXChartMax - mXChartMin);
        mXAxis.mAxisMinimum = mXChartMin;
        mXAxis.mAxisMaximum = mXChartMax;
        mXAxis.mAxisRange = mDeltaX;
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }
}
