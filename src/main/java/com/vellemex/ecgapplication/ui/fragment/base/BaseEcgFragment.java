/*
 * Base for fragments that draw an ECG trace on a chart supplied by the subclass through
 * getECGView. initView sizes that chart from the screen height and records a scale factor.
 * initOther then builds the data set, the chart and its axes in that order, widening the Y range
 * by the same factor. When getECGView returns null, as it does in this class, every setup step
 * returns early. setLimint and setUpChart separately configure any ECGChart passed in as a summary
 * chart, with limit lines, and send its marker clicks to onMarkViewClick.
 */
package com.vellemex.ecgapplication.ui.fragment.base;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.rentara.charting.charts.ECGChart;
import com.rentara.charting.data.ECGEntry;
import com.rentara.charting.data.ECGLineaData;
import com.rentara.charting.dataset.ECGLineaDataSet;
import com.rentara.charting.listener.ECGChartMarkViewClick;
import com.rentara.charting.renderer.ECGXAxisRenderer;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BasePresenter;
import com.vellemex.ecgapplication.utils.DimenUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseEcgFragment<P extends BasePresenter,M extends BaseModel,E extends ECGChart> extends BaseCompatFragment<P,M> implements ECGChartMarkViewClick {

    /**
     * Labels "0", "1", ... filled in by initChart, one for each X position below xMax.
     */
    protected ArrayList<String> xVals = new ArrayList<String>();
    /**
     * Shared with the data set built in initSet, which is given this same list.
     */
    protected ArrayList<Entry> yVals = new ArrayList<Entry>();
    protected LineDataSet set;
    protected LineData lineData;
    /**
     * Assigned only in initView, where it becomes at least 1; before initView runs it is 0, which
     * would collapse the Y range to 0..0.
     */
    private float chartScale;

    /**
     * Number of X positions. It must be set before initOther runs; with the default 0, no labels
     * are made and the X axis spans -1 to 0.
     */
    protected float xMax = 0;

    @Override
    protected void initOther() {
        // The order matters: initChart adds the set built by initSet, and initXY scales its Y
        // range by the chartScale computed in initView.
        initECG();
    }

    /*
     * 初始化ECG
     * */
    private void initECG(){
        initSet();
        initChart();
        initXY();

    }

    @Override
    @CallSuper
    protected void initView() {
        super.initView();

        E ecgView = getECGView();
        if (ecgView != null) {
            ViewGroup.LayoutParams lp = ecgView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = getResources().getDisplayMetrics().heightPixels;
            // height * 9 / 20 uses integer arithmetic, so for example 1920 px gives 864 px and any
            // remainder is dropped.
            float kanbanView_wm = DimenUtils.px2mm(mContext, height * 9 / 20);
            // Example: if 864 px converts to 90 mm, then 90/40 = 2.25 and the chart is 90 mm tall;
            // 30 mm gives 0.75, which is raised to 1, so the chart is never shorter than 40 mm.
            BigDecimal bigDecimal = new BigDecimal(kanbanView_wm / 40);
            chartScale = (float) bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            chartScale = chartScale < 1 ? 1 : chartScale;
            lp.height = (int) DimenUtils.mm2px(mContext, 40 * chartScale);
            ecgView.setLayoutParams(lp);
        }
    }

   protected void initSet() {
        E ecgView = getECGView();
        if (ecgView==null) {
            return;
        }
        // The set is built on the shared yVals list itself, not on a copy.
        set = new ECGLineaDataSet(yVals, "");
        set.setColor(mContext.getResources().getColor(R.color.color_main));
        set.setCircleColor(R.color.color_main);
        set.setLineWidth(1f);
        set.setCircleRadius(5f);
        set.setDrawCircleHole(false);
        set.setValueTextSize(9f);
        set.setDrawValues(false);
        // With circles and values off, the trace is drawn as a plain line.
        set.setDrawCircles(false);
        set.setDrawHighlightIndicators(false);
        set.setYVals(yVals);
    }

    protected void initChart() {

        E ecgView = getECGView();
        if (ecgView == null) {
            return;
        }

        // Zero offsets let the trace and its grid fill the whole view.
        ecgView.setViewPortOffsets(0f, 0f, 0f, 0f);
        ecgView.setDrawGridBackground(false);

        ecgView.setDescription("");
        ecgView.setNoDataTextDescription("You need to provide data for the chart.");

        ecgView.setDescription("");

        ecgView.setTouchEnabled(true);

        ecgView.setDragEnabled(true);
        ecgView.setScaleEnabled(false);
        ecgView.setPinchZoom(false);

        ecgView.setDoubleTapToZoomEnabled(false);
        ecgView.getAxisRight().setEnabled(false);
       ecgView.setBackgroundResource(R.color.white);
        ecgView.getMarkerView().setVisibility(View.VISIBLE);

        // The counter is compared with a float, so an xMax of 2.5 yields the labels "0", "1" and
        // "2".
        for (int i = 0; i < xMax; i++) {
            xVals.add((i) + "");
        }

        // The label list fixes the X slots that the data set is plotted against.
        lineData = new ECGLineaData(xVals);
        lineData.addDataSet(set);

        ecgView.setData(lineData);
        ecgView.getLegend().setEnabled(false);

        // Passes the pixel size of one millimetre on this screen.
        ecgView.setoffset((int) DimenUtils.mm2px(mContext, 1));

        ecgView.invalidate();
    }

   protected void initXY() {

       E ecgEView = getECGView();
        if (ecgEView == null) {
            return;
        }

        XAxis xAxis = ecgEView.getXAxis();
        // The span 0..xMax-1 gives exactly one slot for each label made in initChart.
        xAxis.setAxisMaxValue(xMax - 1);
        xAxis.setAxisMinValue(0f);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(0x08888888);
        xAxis.setGridLineWidth(1f);
        xAxis.setShowSmallGrid(true);
        xAxis.setmMainGridColor(0x18888888);
        xAxis.setmMainGridLineWidth(2f);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextSize(8);
        xAxis.setDrawLabels(true);
        xAxis.setEnabled(false);

        YAxis leftAxis = ecgEView.getAxisLeft();
        // The range spans 4000 units times chartScale over a height of 40 mm times chartScale, so
        // each millimetre always covers 100 units; with chartScale 2.25 the range runs from -3375
        // to 5625.
        leftAxis.setAxisMaxValue(2500 * chartScale);
        leftAxis.setAxisMinValue(-1500 * chartScale);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setGridColor(0x08888888);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setShowSmallGrid(true);
        leftAxis.setmMainGridColor(0x18888888);
        leftAxis.setmMainGridLineWidth(2f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setEnabled(false);

        ecgEView.invalidate();
    }



    protected E getECGView(){


        return null;
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    /**
     * 设置限制线
     *
     * @param high
     *            最高限制线
     * @param low
     *            最低限制线
     * @param limint
     *            透明限制线
     * @param chart
     *            图表
     * @param strings
     *            限制线显示文字
     */
    public void setLimint(float high, float low, float limint, ECGChart chart, String... strings) {
        // strings needs at least three entries, the labels for the low, high and third lines in
        // that order; fewer throw ArrayIndexOutOfBoundsException.
        LimitLine limitLine = new LimitLine(low, strings[0]);
        limitLine.enableDashedLine(10f, 5f, 0f);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine.setTextSize(10f);
        limitLine.setLineColor(getResources().getColor(R.color.limite_line_color));
        limitLine.setTextColor(mContext.getResources().getColor(R.color.limite_color));


        LimitLine limitLine2 = new LimitLine(high, strings[1]);
        limitLine2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        limitLine2.setLineColor(getResources().getColor(R.color.limite_line_color));
        limitLine2.enableDashedLine(10f, 5f, 0f);
        limitLine2.setTextSize(10f);
        limitLine2.setTextColor(mContext.getResources().getColor(R.color.limite_color));

        // The transparent line leaves only its label visible, at height limint.
        LimitLine limitLine3 = new LimitLine(limint, strings[2]);
        limitLine3.setTextSize(10f);
        limitLine3.setLineColor(Color.TRANSPARENT);
        limitLine3.setTextColor(mContext.getResources().getColor(R.color.limite_color));

        // Limit lines are appended to the left axis, so calling this again on the same chart adds
        // a second group.
        chart.getAxisLeft().addLimitLine(limitLine);
        chart.getAxisLeft().addLimitLine(limitLine2);
        chart.getAxisLeft().addLimitLine(limitLine3);
    }

    public void setUpChart(ECGChart chart, List<Entry> entries, List<String> list,final int type) {
        // This local set shadows the field, so configuring a summary chart leaves the fragment's
        // own trace untouched.
        LineDataSet set = new ECGLineaDataSet(entries, "");
        set.setColor(mContext.getResources().getColor(R.color.yellow_line));
        set.setLineWidth(1f);
        set.setDrawCircleHole(false);
        set.setValueTextSize(9f);
        set.setDrawValues(false);
        set.setDrawCircles(true);
        set.setDrawHighlightIndicators(false);
        set.setYVals(entries);

        // 52 px side margins here, unlike the zero offsets of the main trace.
        chart.setViewPortOffsets(52f, 0f, 52f, 0f);

        chart.setDrawGridBackground(false);
        chart.setDescription("");
        chart.setNoDataTextDescription("You need to provide data for the chart.");
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setBackgroundResource(R.color.white);
        chart.getMarkerView().setVisibility(View.VISIBLE);

        chart.setXGridLineMode(ECGXAxisRenderer.GridLineMode.SELF);
        chart.setCircleType(ECGChart.CircleType.Summary);
        // Marker clicks on this chart reach onMarkViewClick on this fragment, registered together
        // with the given type.
        chart.setOnMarkViewClick(this,type);

        LineData data = new ECGLineaData(list);
        data.addDataSet(set);
        chart.setData(data);
        chart.getLegend().setEnabled(false);
        chart.invalidate();

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(mContext.getResources().getColor(R.color.vertical_line));
        xAxis.setGridLineWidth(1f);

        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextSize(8);
        xAxis.setDrawLabels(true);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setEnabled(false);
        // The second invalidate redraws with the axis settings made after the first one.
        chart.invalidate();
    }

    @Override
    public void onMarkViewClick(ECGEntry e , int dataStetIndex) {

    }
}
