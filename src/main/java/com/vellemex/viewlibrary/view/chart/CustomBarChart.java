/*
 * Wraps an MPAndroidChart BarChart in an inflated layout that adds a title row with an optional
 * icon, a title, a unit label and appended color legend entries. Each constructor inflates the
 * layout and then applies the fixed chart styling through initBarChart. Callers push data through
 * either notifyDataSetChanged overload. The label and data-set overload builds BarData and hands
 * it to the BarData overload, which either shows the data scrolled to its last entry or clears the
 * chart back to its no-data state. The no-data text is kept in a field so that reset reuses
 * whatever text the last initBarChart call received.
 */
package com.vellemex.viewlibrary.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rentara.charting.components.ECGMarkView;
import com.ui.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的柱形图
 */

public class CustomBarChart extends LinearLayout {
    /**
     * Row holding the title views; addLabelColor appends legend swatches and names to it.
     */
    private LinearLayout layTitle;
    private ImageView imgSrc;
    private TextView tvText;
    private TextView tvUnit;
    private BarChart mChart;
    /**
     * Last text passed to initBarChart; notifyDataSetChanged reuses it when it clears the chart,
     * so the empty state keeps the caller's message.
     */
    private String noDataText;

    public CustomBarChart(Context context) {
        super(context);
        initView(context);
    }

    public CustomBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Passing this as the root attaches the inflated layout to this view and returns it, so the
     * lookups find the child views inside it; styling then starts with null, which selects the
     * default no-data string.
     */
    void initView(Context context) {
        View radioGroup = View.inflate(context, R.layout.view_barchart_hastitle, this);
        layTitle = (LinearLayout) radioGroup.findViewById(R.id.layt_title);
        imgSrc = (ImageView) radioGroup.findViewById(R.id.title_img);
        tvText = (TextView) radioGroup.findViewById(R.id.title_txt);
        tvUnit = (TextView) radioGroup.findViewById(R.id.txt_unit);
        mChart = (BarChart) radioGroup.findViewById(R.id.chart);
        initBarChart(null);
    }

    public void setUnit(String unit) {
        tvUnit.setText(unit);
    }

    public BarChart getChart() {
        return mChart;
    }

    /**
     * Applies the fixed chart style: marker view shown, pinch, drag and double-tap zoom off, no
     * description, right axis and legend hidden, and a 1500 ms Y animation. The argument is stored
     * before the null check, so the text is kept even when no chart was found; a null or empty
     * text falls back to uvl_ecg_no_data.
     */
    public void initBarChart(String noDataText) {
        this.noDataText = noDataText;
        if (mChart == null) {
            return;
        }
        ECGMarkView mv = new ECGMarkView(mChart.getContext(), com.github.mikephil.charting.R.layout.ecg_markview_layout);
        mChart.setMarkerView(mv);
        mChart.getMarkerView().setVisibility(View.VISIBLE);
        // Value text is drawn on the bars only while at most 60 values are visible.
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.setNoDataText(TextUtils.isEmpty(noDataText) ? mChart.getContext().getResources().getString(R.string.uvl_ecg_no_data) : noDataText);
        mChart.setNoDataTextDescription(null);

        mChart.setDescription(null);
        mChart.getAxisRight().setEnabled(false);

        mChart.animateY(1500);
        mChart.setDragEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.getLegend().setEnabled(false);
        // Legend position and form only take effect if the legend is enabled again later, since it
        // is switched off just above.
        mChart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        mChart.invalidate();
    }

    /**
     * 坐标轴设置
     */
    public void setXYAxisStyle(int... vals) {
        // Expects at least six values: the first three style the X axis and the next three the
        // left Y axis; fewer than six throws ArrayIndexOutOfBoundsException.
        ChartSetting.setXAxisLeftStyle(mChart, vals[0], vals[1], vals[2]);
        ChartSetting.setYAxisLeftStyle(mChart, vals[3], vals[4], vals[5]);
    }

    /**
     * Sets the data and moves the viewport to the x index of the last entry in the first data set,
     * bringing the newest bar into view; the first data set must be a BarDataSet for the cast.
     * Null data clears the chart and reapplies initBarChart with the stored no-data text.
     */
    public void notifyDataSetChanged(BarData mLineData) {
        if (mChart != null && mLineData != null) {
            mChart.setData(mLineData);
            if (mLineData.getDataSets() != null && mLineData.getDataSets().size() > 0) {
                List<BarEntry> barEntries = ((BarDataSet) mLineData.getDataSets().get(0)).getYVals();
                if (barEntries != null && barEntries.size() > 0) {
                    int indexX = barEntries.get(barEntries.size() - 1).getXIndex();
                    mChart.moveViewToX(indexX);
                }
            }

            // Left axis line and zero line are turned off again on every data update, after the
            // data is set.
            mChart.getAxisLeft().setDrawAxisLine(false);
            mChart.getAxisLeft().setDrawZeroLine(false);
            mChart.invalidate();
        } else {
            mChart.clear();
            initBarChart(noDataText);
        }
    }

    /**
     * Builds BarData only when both the labels and the data sets are non-empty; otherwise null is
     * forwarded, which resets the chart to its no-data state.
     */
    public void notifyDataSetChanged(ArrayList<String> xLabels, List<IBarDataSet> iDataSets) {
        BarData mBarData = null;
        if (!(xLabels == null || xLabels.size() == 0
                || iDataSets == null || iDataSets.size() == 0)) {
            mBarData = new BarData(xLabels, iDataSets);
            mBarData.setValueTextSize(10f);
            mBarData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Labels each bar with the entry's raw value rather than the value argument,
                    // e.g. 3f shows as "3.0".
                    return String.valueOf(entry.getVal());
                }
            });
        }
        notifyDataSetChanged(mBarData);
    }


    /**
     * Passing -1 as drawableId hides the icon; any other id shows the icon and loads the image. A
     * null or empty title is shown as an empty string.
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
        // Nothing is added when the names are null or empty, the colors are null, or there are
        // fewer colors than names; colors beyond the last name are ignored.
        if (labelColorNames == null || labelColorValues == null || labelColorNames.length <= 0 || labelColorNames.length > labelColorValues.length) {
            return;
        }

        for (int labelColorValue = 0; labelColorValue < labelColorNames.length; labelColorValue++) {
            // Each call appends views and nothing here removes earlier ones, so repeated calls add
            // duplicate labels.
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
        // Each label becomes two views, added in this order: a 5 dp square swatch from the
        // drawable, then a 12 sp black name, both with 3 dp margins.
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
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 3 dp gives 4.5
     * + 0.5 = 5 px; at density 2, 5 dp gives 10 px.
     */
    private int dip2px(Context context, int dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }


    /**
     * Returns 0 for null, empty or unparsable text, e.g. "12" gives 12 while "1.5" gives 0.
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
}
