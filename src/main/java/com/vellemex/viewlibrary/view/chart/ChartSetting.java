/*
 * Static helpers that apply shared styling to MPAndroidChart charts. They cover a base setup for a
 * LineChart, range and label styles for the bottom x axis and left y axis, and three limit lines
 * on either axis. The helpers hold no state and write straight into the chart's settings, so a
 * later call overrides an earlier one. BloodChartView relies on this when it sets the left label
 * count after setYAxisLeftStyle. The limit-line helpers read three label strings from their
 * varargs by index.
 */
package com.vellemex.viewlibrary.view.chart;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.rentara.charting.components.ECGMarkView;

public class ChartSetting {
    /**
     * Returns at once on a null chart. The marker layout comes from the charting library's R,
     * while the fallback no-data string comes from com.ui.base.R.
     */
    public static void initChart(LineChart mChart,String noDataText) {
        if(mChart == null) return;
        mChart.setMarkerView(new ECGMarkView(mChart.getContext(), R.layout.ecg_markview_layout));
        mChart.getMarkerView().setVisibility(View.VISIBLE);

        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        // A null or empty noDataText falls back to the string resource.
        mChart.setNoDataText(TextUtils.isEmpty(noDataText) ? (mChart.getContext().getResources().getString(com.ui.base.R.string.uvl_ecg_no_data)):noDataText);
        mChart.setNoDataTextDescription(null);
        mChart.setDescription(null);
        mChart.getAxisRight().setEnabled(false);
        // Starts a 1.5 second vertical animation each time this runs.
        mChart.animateY(1500);
        mChart.getLegend().setEnabled(true);
        mChart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_LEFT); //左下
        mChart.getLegend().setForm(Legend.LegendForm.SQUARE);
        // Looks two levels up the view hierarchy and, on an ACTION_SCROLL event, lets a ScrollView
        // there intercept again. Returning false leaves every event to the chart's own touch
        // handling.
        mChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent parent=mChart.getParent().getParent();
                if(event.getAction() == MotionEvent.ACTION_SCROLL){
                    if(parent instanceof ScrollView){
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        mChart.invalidate();
    }

    /**
     * percent is the axis maximum and chartDataGap the minimum. labelsToSkip is decremented before
     * use, so 1 gives 0 (every label drawn) and 3 gives 2. A value of 0 or less maps to 1 instead
     * of a negative number.
     */
    public static void setXAxisLeftStyle(BarLineChartBase mChart,int percent, int chartDataGap, int labelsToSkip){
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setXOffset(0.5f);
        xAxis.setLabelsToSkip(((labelsToSkip - 1) >= 0) ? (labelsToSkip - 1) : 1);
        xAxis.setAxisMinValue(chartDataGap);
        xAxis.setAxisMaxValue(percent);
        xAxis.setDrawLabels(true);
    }

    /**
     * percent and chartDataGap are the maximum and minimum. The label count is their span divided
     * by xLabelCount: max 200, min 40 and 8 gives 160 / 8 = 20. An xLabelCount of 0 throws
     * ArithmeticException from the integer division.
     */
    public static void setYAxisLeftStyle(BarLineChartBase mChart,int percent, int chartDataGap, int xLabelCount){
        YAxis left = mChart.getAxisLeft();
        left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        left.setGridColor(mChart.getResources().getColor(com.ui.base.R.color.vertical_line));
        left.setZeroLineColor(left.getAxisLineColor());
        left.setDrawGridLines(true);
        left.setDrawAxisLine(false);
        left.setEnabled(true);

        left.setLabelCount(Math.abs(percent - chartDataGap) / xLabelCount, false);
        left.setAxisMinValue(chartDataGap);
        left.setAxisMaxValue(percent);
    }

    /**
     * Overrides the count from setYAxisLeftStyle; false leaves label positions unforced.
     */
    public static void setYAxisLeftLableCount(BarLineChartBase mChart,int count){
        mChart.getAxisLeft().setLabelCount(count, false);
    }

    /**
     * Needs at least three strings, or indexing throws ArrayIndexOutOfBoundsException. Label 0
     * goes with poor and label 1 with financially, which is the reverse of setYLimint. basic gets
     * a transparent line, so only its text shows, and all three are drawn behind the data.
     */
    public static void setXLimint(BarLineChartBase mChart, float financially, float poor, float basic, String... mLimitLineStrings){
        LimitLine ll1 = new LimitLine(poor, mLimitLineStrings[0]);
        ll1.enableDashedLine(10f, 5f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);
        ll1.setLineColor(mChart.getResources().getColor(com.ui.base.R.color.limite_line_color));
        ll1.setTextColor(mChart.getResources().getColor(com.ui.base.R.color.limite_color));

        LimitLine ll2 = new LimitLine(financially, mLimitLineStrings[1]);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.setLineColor(mChart.getResources().getColor(com.ui.base.R.color.limite_line_color));
        ll2.enableDashedLine(10f, 5f, 0f);
        ll2.setTextSize(10f);
        ll2.setTextColor(mChart.getResources().getColor(com.ui.base.R.color.limite_color));

        LimitLine ll3 = new LimitLine(basic, mLimitLineStrings[2]);
        ll3.setTextSize(10f);
        ll3.setLineColor(Color.TRANSPARENT);
        ll3.setTextColor(mChart.getResources().getColor(com.ui.base.R.color.limite_color));

        // addLimitLine appends, so each call adds three more lines to the axis.
        mChart.getXAxis().addLimitLine(ll1);
        mChart.getXAxis().addLimitLine(ll2);
        mChart.getXAxis().addLimitLine(ll3);
        mChart.getXAxis().setDrawLimitLinesBehindData(true);
    }

    /**
     * On the left y axis, financially gets the dashed line labelled at the top right and poor the
     * one labelled at the bottom right. basic is transparent apart from its text, and at least
     * three strings are required.
     */
    public static void setYLimint(BarLineChartBase mChart, float financially, float poor, float basic, String... mLimitLineStrings){
        LimitLine ll1 = new LimitLine(financially, mLimitLineStrings[0]);
        ll1.enableDashedLine(10f, 5f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);
        ll1.setLineColor(mChart.getResources().getColor(com.ui.base.R.color.limite_line_color));
        ll1.setTextColor(mChart.getResources().getColor(com.ui.base.R.color.limite_color));

        LimitLine ll2 = new LimitLine(poor, mLimitLineStrings[1]);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.setLineColor(mChart.getResources().getColor(com.ui.base.R.color.limite_line_color));
        ll2.enableDashedLine(10f, 5f, 0f);
        ll2.setTextSize(10f);
        ll2.setTextColor(mChart.getResources().getColor(com.ui.base.R.color.limite_color));

        LimitLine ll3 = new LimitLine(basic, mLimitLineStrings[2]);
        ll3.setTextSize(10f);
        ll3.setLineColor(Color.TRANSPARENT);
        ll3.setTextColor(mChart.getResources().getColor(com.ui.base.R.color.limite_color));

        mChart.getAxisLeft().addLimitLine(ll1);
        mChart.getAxisLeft().addLimitLine(ll2);
        mChart.getAxisLeft().addLimitLine(ll3);
    }
}
