/*
 * Wraps a CustomLegendECGChart line chart in an inflated layout with a title row holding an icon,
 * a title, a unit label and appended color legend entries. Each constructor inflates the layout
 * and runs initChart with the uvl_nodata_bg text. initChart styles the chart, fixes both axes to
 * set ranges through initXY and lets an enclosing ScrollView take scroll events. Data enters
 * through three notifyDataSetChanged overloads: the entry-list and data-set-list versions build
 * LineData and pass it to the LineData version. That version shows ten x units at a time, moved to
 * the last entry, or clears and reinitializes the chart when given null.
 */
package com.vellemex.viewlibrary.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rentara.charting.charts.CustomLegendECGChart;
import com.rentara.charting.charts.ECGChart;
import com.rentara.charting.data.ECGLineaData;
import com.rentara.charting.dataset.ECGLineaDataSet;
import com.rentara.charting.listener.ECGChartMarkViewClick;
import com.rentara.charting.renderer.ECGXAxisRenderer;
import com.ui.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的心电图
 */

public class CustomBgChart extends LinearLayout {
    private LinearLayout layTitle;
    private ImageView imgSrc;
    private TextView tvText;
    private TextView tvUnit;
    private CustomLegendECGChart mChart;
    /**
     * Identifier handed to the chart together with the mark-view click listener.
     */
    private static final int ECGID = 0;

    public CustomBgChart(Context context) {
        super(context);
        initView(context);
    }

    public CustomBgChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomBgChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and looks up the child views; mChart is used right away,
     * so the layout must contain a CustomLegendECGChart with id chart.
     */
    void initView(Context context) {
        View radioGroup = View.inflate(context, R.layout.view_ecgchart_hastitle, this);
        layTitle = (LinearLayout) radioGroup.findViewById(R.id.layt_title);
        imgSrc = (ImageView) radioGroup.findViewById(R.id.title_img);
        tvText = (TextView) radioGroup.findViewById(R.id.title_txt);
        tvUnit = (TextView) radioGroup.findViewById(R.id.txt_unit);
        mChart = (CustomLegendECGChart) radioGroup.findViewById(R.id.chart);
        initChart(mChart.getResources().getString(R.string.uvl_nodata_bg));
    }


    public void setUnit(String unit) {
        tvUnit.setText(unit);
    }

    public CustomLegendECGChart getChart() {
        return mChart;
    }

    /**
     * Registers the listener on the chart under the ECGID identifier.
     */
    public void setOnMarkViewClick(ECGChartMarkViewClick onMarkViewClick) {
        mChart.setOnMarkViewClick(onMarkViewClick, ECGID);
    }

    /**
     * Unlike the bar variant, the no-data text is not stored; the null-data path of
     * notifyDataSetChanged passes uvl_nodata_bg again. A null or empty argument falls back to
     * uvl_ecg_no_data.
     */
    public void initChart(String noDataText) {
        if (mChart == null) {
            return;
        }
        mChart.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent viewParent = mChart.getParent().getParent();
                if (event.getAction() == MotionEvent.ACTION_SCROLL) {
                    if (viewParent instanceof ScrollView) {                //滚动时允许外层ScrollView拦截触摸事件
                        viewParent.requestDisallowInterceptTouchEvent(false);
                    }
                }

                // Returning false leaves the event to the chart's own touch handling, so dragging
                // keeps working.
                return false;
            }
        });

        mChart.setDrawGridBackground(false);
        mChart.setNoDataText(TextUtils.isEmpty(noDataText) ? mChart.getContext().getResources().getString(R.string.uvl_ecg_no_data) : noDataText);
        mChart.setNoDataTextDescription(null);
        //不显示描述文字
        mChart.setDescription(null);
        //设置能否触摸
        mChart.setTouchEnabled(true);
        //设置是否能够拖动
        mChart.setDragEnabled(true);
        //设置是否可以缩放
        mChart.setScaleEnabled(false);
        // Scaling, pinch zoom and double-tap zoom are all off, so the user cannot change the
        // visible width set in notifyDataSetChanged; dragging is the only gesture that moves the
        // view.
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.getAxisRight().setEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setXGridLineMode(ECGXAxisRenderer.GridLineMode.SELF);
        mChart.setCircleType(ECGChart.CircleType.Summary);
        mChart.getLegend().setEnabled(false);
        // Offset is 3 mm converted to pixels and truncated, e.g. at 320 dpi about 12.6 px per mm
        // gives 37.8, stored as 37.
        mChart.setoffset((int) mm2px(mChart.getContext(), 3));
        mChart.animateY(1500);
        // Axis ranges are applied before invalidate, so the next draw already uses them.
        initXY();
        mChart.invalidate();
    }

    /**
     * Fixes the X axis to 0 through 9 and the left Y axis to 0 through 20, rather than letting the
     * ranges follow the data.
     */
    private void initXY() {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setAxisMaxValue(9f);
        xAxis.setAxisMinValue(0f);
        xAxis.setDrawGridLines(false);        //网络线
        xAxis.setGridColor(0x11888888);
        xAxis.setGridLineWidth(1);                //网格宽度
        xAxis.setDrawAxisLine(true);         //轴线
        //设置标签的位置为底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置标签字体颜色
        xAxis.setTextColor(Color.DKGRAY);
        //设置标签字体大小
        xAxis.setTextSize(8f);
        //设置是否显示标签
        xAxis.setDrawLabels(true);
        //设置是否显示X轴
        xAxis.setEnabled(true);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMaxValue(20f);
        leftAxis.setAxisMinValue(0f);
        // Asks for 8 labels without forcing the count, so the axis may settle on a nearby number
        // to keep the steps even.
        leftAxis.setLabelCount(8, false);
        //当值为0时，不绘制0刻度线
        leftAxis.setDrawZeroLine(false);
        //设置是否显示网格线
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawAxisLine(true);
        //网络线
        leftAxis.setGridColor(0x11888888);
        //轴线
        leftAxis.setAxisLineWidth(1);
        //设置Y轴  文字的位置为坐标左边的外侧
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setEnabled(true);
        mChart.getResources();
        String[] str = {"", "", ""};
        // Adds limit settings through ChartSetting with the values 100, 60 and 70 and a blank text
        // for each of the three.
        ChartSetting.setYLimint(mChart, 100f, 60f, 70f,str );
    }


    /**
     * 刷新数据
     *
     * @param xLabels xY坐标的标签
     */
    public void notifyDataSetChanged(List<String> xLabels, List<Entry> entries) {
        // Wraps the entries in one ECG data set styled with the yellow_line color, line width 1,
        // circles without holes, and no value text or highlight lines. ECGLineaData is then built
        // from the labels and passed to the LineData overload.
        LineDataSet lineDataSet = new ECGLineaDataSet(entries, "");
        lineDataSet.setColor(mChart.getResources().getColor(R.color.yellow_line));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(9f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawHighlightIndicators(false);
        lineDataSet.setYVals(entries);

        LineData mLinedata = new ECGLineaData(xLabels);
        mLinedata.addDataSet(lineDataSet);
        notifyDataSetChanged(mLinedata);
    }


    public void setCustomLabels(String[] labels) {
        mChart.setCustomLabels(labels);
    }
    /**
     * 刷新数据
     */
    public void notifyDataSetChanged(LineData mLineData) {
        // Sets the data and moves the viewport to the x index of the last entry of the first data
        // set, which must be a LineDataSet for the cast. Minimum and maximum visible range are
        // both 10, so exactly ten x units are shown and dragging scrolls through the rest.
        if (mChart != null && mLineData != null) {
            mChart.setData(mLineData);
            if (mLineData.getDataSets() != null && mLineData.getDataSets().size() > 0) {
                List<Entry> lineEntries = ((LineDataSet) mLineData.getDataSets().get(0)).getYVals();
                if (lineEntries != null && lineEntries.size() > 0) {
                    int indexX = lineEntries.get(lineEntries.size() - 1).getXIndex();
                    mChart.moveViewToX(indexX);//设置显示的下标
                }
            }
            mChart.setVisibleXRangeMaximum(10f);
            mChart.setVisibleXRangeMinimum(10f);
            mChart.invalidate();
        } else {
            mChart.clear();
            // Null data clears the chart and reruns initChart, which restores the styling, the
            // axis ranges and the uvl_nodata_bg text.
            initChart(mChart.getResources().getString(R.string.uvl_nodata_bg));
        }
    }


    /**
     * Builds LineData only when both the labels and the data sets are non-empty; otherwise null is
     * passed on and triggers the reset.
     */
    public void notifyDataSetChanged(ArrayList<String> xLabels, List<ILineDataSet> lineDataSets) {
        LineData mLinedata = null;
        if (!(xLabels == null || xLabels.size() == 0
                || lineDataSets == null || lineDataSets.size() == 0)) {
            //刷新数据
            mLinedata = new LineData(xLabels, lineDataSets);
            mLinedata.setValueTextSize(10f);
            mLinedata.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Labels each point with the entry's raw value rather than the value argument,
                    // e.g. 72f shows as "72.0".
                    return String.valueOf(entry.getVal());
                }
            });
        }
        notifyDataSetChanged(mLinedata);
    }

    /**
     * A drawableId of -1 hides the icon; any other id makes it visible and loads that image. A
     * null or empty title becomes an empty string.
     */
    public void setTitleText(@DrawableRes int drawableId, String titleTxt) {
        if (imgSrc != null) {
            imgSrc.setVisibility(-1 == drawableId ? GONE : VISIBLE);
            if (imgSrc.getVisibility() == View.VISIBLE) {
                imgSrc.setImageResource(drawableId);
            }
        }
        if (tvText != null) {
            tvText.setText(TextUtils.isEmpty(titleTxt) ? "" : titleTxt);
        }
    }

    /**
     * 显示标签颜色
     *
     * @param labelColorNames  标签名称
     * @param labelColorValues 标签颜色对应值,drawable资源id
     */
    public void setLabelColors(String[] labelColorNames, @DrawableRes int[] labelColorValues) {
        // Returns without change when the names are null or empty, the colors are null, or there
        // are fewer colors than names; surplus colors are ignored.
        if (labelColorNames == null || labelColorValues == null || labelColorNames.length <= 0 || labelColorNames.length > labelColorValues.length) {
            return;
        }

        for (int labelColorValue = 0; labelColorValue < labelColorNames.length; labelColorValue++) {
            // Labels accumulate across calls because nothing here clears the row first.
            addLabelColor(labelColorNames[labelColorValue], labelColorValues[labelColorValue]);
        }
    }

    /**
     * 动态添加标签栏目的子标签及颜色
     *
     * @param labelName  标签名称
     * @param labelValue 标签颜色对应值
     */
    private void addLabelColor(String labelName, @DrawableRes int labelValue) {
        // Appends a 5 dp square swatch and then a 12 sp black name for each label, both with 3 dp
        // margins on every side.
        if (layTitle != null) {
            Context context = getContext();
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(labelValue);
            LayoutParams imageParams = new LayoutParams(dip2px(context, 5), dip2px(context, 5));
            imageParams.setMargins(dip2px(context, 3), dip2px(context, 3), dip2px(context, 3), dip2px(context, 3));
            imageView.setLayoutParams(imageParams);
            layTitle.addView(imageView);

            TextView textView = new TextView(context);
            textView.setText(labelName);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(Color.BLACK);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.setMargins(dip2px(context, 3), dip2px(context, 3), dip2px(context, 3), dip2px(context, 3));
            textView.setLayoutParams(textParams);
            layTitle.addView(textView);
        }
    }

    /**
     * Adds 0.5 before the int cast so the result rounds to the nearest pixel: at density 3, 5 dp
     * gives 15.5, stored as 15.
     */
    private int dip2px(Context context, int dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }


    /**
     * Any text that Integer.parseInt rejects, and null or empty text, yields 0; "40" yields 40.
     */
    public int parseInt(String stringInt) {
        int result = 0;
        if (!TextUtils.isEmpty(stringInt)) {
            try {
                result = Integer.parseInt(stringInt);
            } catch (Exception e) {

            }
        }
        return result;
    }


    /**
     * applyDimension with 1 mm gives the display's pixels per millimetre, and multiplying scales
     * it to mm millimetres; the result is left as a float for the caller to round or truncate.
     */
    private float mm2px(Context context, float mm) {
        return mm * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, context.getResources().getDisplayMetrics());
    }

}
