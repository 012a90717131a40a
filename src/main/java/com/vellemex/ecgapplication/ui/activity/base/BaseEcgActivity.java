/*
 * Base activity for screens that draw an ECG trace on a chart supplied by the subclass through
 * getECGView. The constructor creates the x-label and y-entry lists, which the data set and chart
 * data then wrap, so xVals and yVals are the chart's data. initView sizes the chart, then builds
 * the data set, attaches it to the chart and configures the axes, in that order.
 */
package com.vellemex.ecgapplication.ui.activity.base;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.rentara.charting.charts.ECGChart;
import com.rentara.charting.data.ECGLineaData;
import com.rentara.charting.dataset.ECGLineaDataSet;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BasePresenter;
import com.vellemex.ecgapplication.utils.DimenUtils;

import java.util.ArrayList;

public abstract class BaseEcgActivity<P extends BasePresenter, M extends BaseModel, E extends ECGChart>
        extends BaseCompatActivity<P, M> {

    protected LineDataSet set;
    protected ArrayList<String> xVals;
    protected ArrayList<Entry> yVals;
    protected LineData lineData;
    /**
     * Highest x index. initXY sets the axis maximum to xMax - 1, so with the default 0 the axis
     * ends at -1 unless a subclass sets xMax before initView.
     */
    protected float xMax = 0;

    public BaseEcgActivity() {
        xVals = new ArrayList<>();
        yVals = new ArrayList<>();
    }

    private void initECG() {
        initSet();
        initChart();
        initXY();
    }

    @Override
    @CallSuper
    protected void initView() {
        super.initView();
        // The chart is stretched to the parent's width and given a fixed height of 40 mm converted
        // to pixels. getECGView should return the same chart on every call, since each init step
        // fetches it again.
        E chart = getECGView();
        if (chart != null) {
            ViewGroup.LayoutParams params = chart.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) DimenUtils.mm2px(mContext, 40);
            chart.setLayoutParams(params);
        }
        initECG();
    }

    /**
     * Gives any container the same full width and 40 mm height as the chart.
     */
    protected void setLayout(ViewGroup viewGroup) {
        ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int) DimenUtils.mm2px(mContext, 40);
        viewGroup.setLayoutParams(params);
    }

    protected abstract E getECGView();

    protected void initSet() {
        // With no chart the set stays null, and initChart returns early too, so no null set is
        // ever added.
        if (getECGView() == null) return;
        // The set wraps yVals and draws a green line of width 1 with solid circles, no value
        // labels and no highlight lines.
        set = new ECGLineaDataSet(yVals, "");
        set.setColor(Color.GREEN);
        set.setCircleColor(Color.GREEN);
        set.setLineWidth(1f);
        set.setCircleRadius(5f);
        set.setDrawCircleHole(false);
        set.setValueTextSize(9f);
        set.setDrawValues(false);
        set.setDrawCircles(true);
        set.setDrawHighlightIndicators(false);
    }

    protected void initChart() {
        E chart = getECGView();
        if (chart == null) return;
        chart.setViewPortOffsets(0, 0, 0, 0);
        // no description text
        chart.setDrawGridBackground(false);
        chart.setDescription("");
        chart.setNoDataTextDescription("You need to provide data for the chart.");
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.setBackgroundResource(R.color.text_color_black);
        chart.getMarkerView().setVisibility(View.VISIBLE);

        // Chart data wraps xVals and holds the single set built by initSet, which must run before
        // this.
        lineData = new ECGLineaData(xVals);
        lineData.addDataSet(set);
        chart.setData(lineData);
        chart.getLegend().setEnabled(false);
        chart.setoffset((int) DimenUtils.mm2px(mContext, 5));
        chart.invalidate();
    }

    protected void initXY() {
        E chart = getECGView();
        if (chart == null) return;
        XAxis xAxis = chart.getXAxis();
        // The x range runs from 0 to xMax - 1. Both axes are disabled, so their grid and line
        // settings take effect only if a subclass enables them again.
        xAxis.setAxisMaxValue(xMax - 1);
        xAxis.setAxisMinValue(0f);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(getResources().getColor(R.color.color_grid));
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextSize(8);
        xAxis.setDrawLabels(true);
        xAxis.setEnabled(false);

        YAxis yAxis = chart.getAxisLeft();
        // The y range is fixed at -1500 to 2500 whatever the data holds.
        yAxis.setAxisMaxValue(2500f);
        yAxis.setAxisMinValue(-1500f);
        yAxis.setDrawZeroLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawAxisLine(true);
        yAxis.setGridColor(getResources().getColor(R.color.color_grid));
        yAxis.setAxisLineWidth(1f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setEnabled(false);
        chart.invalidate();
    }
}
