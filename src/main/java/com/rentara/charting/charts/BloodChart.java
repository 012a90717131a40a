/*
 * An ECG chart variant for blood readings. After the parent setup has run, init swaps in a
 * blood-specific left-axis renderer, a plain right-axis renderer, the ECG x-axis renderer, a stock
 * line renderer, the ECG touch listener and a custom legend renderer. The two public setters reach
 * those renderers through casts, so they rely on init having installed exactly these types.
 */
package com.rentara.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.rentara.charting.listener.ECGTouchListener;
import com.rentara.charting.renderer.BloodYAxisRenderer2;
import com.rentara.charting.renderer.CustomLegendRenderer;
import com.rentara.charting.renderer.ECGXAxisRenderer;

public class BloodChart extends ECGChart {

    public BloodChart(Context context) {
        super(context);
    }

    public BloodChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BloodChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void init() {
        // super.init() must run first because it creates the view port handler, axes and
        // transformers the renderers below are built from; each assignment then replaces the one
        // the parent chain installed.
        super.init();
        mAxisRendererLeft = new BloodYAxisRenderer2(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new ECGXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        mChartTouchListener = new ECGTouchListener(this, mViewPortHandler.getMatrixTouch());
        mLegendRenderer = new CustomLegendRenderer(mViewPortHandler,mLegend);
    }


    public void setCustomLabels(String[] labels){
        ((CustomLegendRenderer)mLegendRenderer).setCustomLabels(labels);
    }

    /**
     * The cast holds because init installs a LineChartRenderer; the colour arrays and both
     * thresholds go to it unchanged.
     */
    public void setDataColor(int[] rightsystolic, int[] leftsystolic,int verticalThreshold,int systolicThreshold) {
        ((LineChartRenderer)mRenderer).setValue(rightsystolic, leftsystolic,verticalThreshold,systolicThreshold);
    }
}
