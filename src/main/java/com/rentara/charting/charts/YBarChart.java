/*
 * A bar chart that keeps the library's setup and replaces only the left y-axis renderer with a
 * custom one.
 */
package com.rentara.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.rentara.charting.renderer.CustomYAxisRenderer;

public class YBarChart extends BarChart {

    public YBarChart(Context context) {
        super(context);
    }

    public YBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // super.init() must run first to create the view port handler, left axis and transformer
        // that the renderer is built from.
        super.init();
        mAxisRendererLeft = new CustomYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    }
}
