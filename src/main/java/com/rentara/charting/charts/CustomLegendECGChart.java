/*
 * An ECG chart that keeps the parent's axes and touch handling but replaces the line renderer and
 * the legend renderer. It also draws the Summary highlight as a filled circle instead of the
 * parent's bitmap. ECGChart.drawMarkers reaches drawBigCircle when the circle type is Summary.
 */
package com.rentara.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.rentara.charting.data.ECGEntry;
import com.rentara.charting.renderer.CustomLegendRenderer;
import com.rentara.charting.renderer.ECGLineChartRender2;

public class CustomLegendECGChart extends ECGChart {

    public CustomLegendECGChart(Context context) {
        super(context);
    }

    public CustomLegendECGChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLegendECGChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // The parent init must run first so the view port handler exists; only the line and legend
        // renderers are replaced afterwards.
        super.init();

        mRenderer = new ECGLineChartRender2(this, mAnimator, mViewPortHandler);
        mLegendRenderer = new CustomLegendRenderer(mViewPortHandler,mLegend);
    }

    public void setCustomLabels(String[] labels){
        ((CustomLegendRenderer)mLegendRenderer).setCustomLabels(labels);
    }

    Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void drawBigCircle(Canvas canvas, Entry entry) {

        // Only the first data set's axis dependency is used to map the point, so entries from
        // other sets are positioned against that axis.
        ILineDataSet data = (ILineDataSet) getLineData().getDataSets().get(0);

        Transformer trans = getTransformer(data.getAxisDependency());

        float[] posi = new float[]{
                entry.getXIndex(),entry.getVal()
        };
        // Converts the entry's x index and value into screen pixels in place.
        trans.pointValuesToPixel(posi);


        mCirclePaint.setStyle(Paint.Style.FILL);
        // The cast requires entries to be ECGEntry; the fill colour is each entry's own highlight
        // colour.
        mCirclePaint.setColor(((ECGEntry)entry).getHighlightColor());
        // Radius is 1.2 times the set's circle radius, so a radius of 4 draws at 4.8.
        canvas.drawCircle(posi[0],posi[1],data.getCircleRadius() *1.2f, mCirclePaint);
    }
}
