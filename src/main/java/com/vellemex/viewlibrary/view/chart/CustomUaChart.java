/*
 * Builds a titled line-chart widget: it inflates a layout holding a title row, a unit label and a
 * CustomLegendECGChart, then sets up touch, axes and no-data text. Callers fill it through one of
 * three notifyDataSetChanged overloads. The list overloads build a LineData and hand it to the
 * LineData overload, which sets the data, scrolls to the newest point and fixes the visible
 * window. Null or empty input instead clears the chart and reapplies the setup. setTitleText and
 * setLabelColors fill the title row, and the legend icons are appended there as new child views.
 */
package com.vellemex.viewlibrary.view.chart;

import android.content.Context;
import android.content.res.Resources;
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

import com.github.mikephil.charting.components.Legend;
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

public class CustomUaChart extends LinearLayout {

    private LinearLayout layTitle;


    private ImageView imgSrc;
    private TextView tvText, tvUnit;
    private CustomLegendECGChart mChart;
    /**
     * Chart id passed with the mark-view click listener so the chart can tell which chart raised
     * the callback.
     */
    private static final int ECGID = 0;//表格

    public CustomUaChart(Context context) {
        // Every constructor runs initView, so the child views and chart setup exist before any
        // public setter can be called.
        super(context);
        initView(context);
    }

    public CustomUaChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomUaChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(Context context) {
        // Passing this as root attaches the inflated layout as children of this LinearLayout,
        // which is why findViewById on this works just below.
        View.inflate(context, R.layout.view_ecgchart_hastitle, this);
        layTitle = findViewById(R.id.layt_title);

        imgSrc = findViewById(R.id.title_img);
        tvText = findViewById(R.id.title_txt);
        tvUnit = findViewById(R.id.txt_unit);
        mChart = findViewById(R.id.chart);
        // Runs only after mChart has been looked up; initChart returns at once when the layout has
        // no chart view.
        initChart(mChart.getResources().getString(R.string.uvl_nodata_ua));
    }

    //设置单位
    public void setUnit(String unit) {
        tvUnit.setText(unit);
    }

    public CustomLegendECGChart getChart() {
        return mChart;
    }

    public void setOnMarkViewClick(ECGChartMarkViewClick listener) {
        // Forwards the listener to the chart together with ECGID.
        mChart.setOnMarkViewClick(listener, ECGID);
    }

    public void initChart(String nodataText) {
        if (mChart == null)
            return;

        mChart.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Looks two levels up, to the chart's parent's parent, for an enclosing
                // ScrollView.
                ViewParent pv = mChart.getParent().getParent();
                if (event.getAction() == MotionEvent.ACTION_SCROLL) {
                    if (pv instanceof ScrollView) {
                        pv.requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event to the chart's own drag handling.
                return false;
            }
        });

        mChart.setDrawGridBackground(false);
        if (TextUtils.isEmpty(nodataText))
            nodataText = mChart.getContext().getResources().getString(R.string.uvl_ecg_no_data);
        mChart.setNoDataText(nodataText);
        mChart.setNoDataTextDescription(null);

        mChart.setDescription(null);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        // Scaling, pinch and double-tap zoom are all off, so dragging is the only way to move
        // through the data.
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.getAxisRight().setEnabled(false);

        mChart.setBackgroundColor(Color.WHITE);

        //设置网格
        mChart.setXGridLineMode(ECGXAxisRenderer.GridLineMode.SELF);
        mChart.setCircleType(ECGChart.CircleType.Summary);



        Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(false);
        // Sets a 3 mm offset converted to pixels; on a screen with xdpi 320, 1 mm is about 12.6
        // px, so 3 mm gives 37.8, truncated to 37.
        mChart.setoffset((int) mm2px(mChart.getContext(), 3));

        mChart.animateY(1500);

        // Axis ranges are set after the general chart options and before the redraw.
        initXY();
        mChart.invalidate();

    }

    private void initXY() {
        XAxis xAxis;
        {   // // X-Axis Style // //
            xAxis = mChart.getXAxis();
            // Fixes the X range at 0 to 9.
            xAxis.setAxisMaxValue(9f);//设置X轴最像值
            xAxis.setAxisMinValue(0f);

            xAxis.setDrawGridLines(false);
            xAxis.setGridColor(0x11888888);
            xAxis.setGridLineWidth(1);
            xAxis.setDrawAxisLine(true);


            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


            xAxis.setTextColor(Color.DKGRAY);
            xAxis.setTextSize(8f);
            xAxis.setDrawLabels(true);
            xAxis.setEnabled(true);

        }

        // // Y-Axis Style // //
        YAxis yAxis;
        {
            yAxis = mChart.getAxisLeft();

            // The Y range is 0 to 450. setLabelCount(8, false) asks for about eight labels without
            // forcing that exact count.
            yAxis.setAxisMaxValue(450f);//设置Y轴最大值
            yAxis.setAxisMinValue(0f);
            yAxis.setLabelCount(8, false);
            yAxis.setDrawZeroLine(false);
            yAxis.setDrawGridLines(true);
            yAxis.setGridLineWidth(1);
            yAxis.setDrawAxisLine(true);
            yAxis.setGridColor(0x11888888);
            yAxis.setAxisLineWidth(1);
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setEnabled(true);
        }


        Resources resources = mChart.getResources();
        String[] labels = new String[]{"", "", ""};
        // Hands the chart three Y values, 420, 350 and 380, each paired with an empty label.
        ChartSetting.setYLimint(mChart, (float) 420, (float) 350, (float) 380, labels);

    }

    /**
     * 设置数据
     *
     * @param xVals 时间
     * @param yVals Y值
     */
    public void notifyDataSetChanged(List<String> xVals, List<Entry> yVals) {


        // Wraps the entries in an ECG dataset with a 1 px yellow line. Each point is drawn as a
        // filled circle with no hole, and no value text or highlight lines are shown.
        LineDataSet mLineDataSet = new ECGLineaDataSet(yVals, "");
        mLineDataSet.setColor(mChart.getResources().getColor(R.color.yellow_line));
        mLineDataSet.setLineWidth(1f);
        mLineDataSet.setDrawCircleHole(false);
        mLineDataSet.setValueTextSize(9.0f);
        mLineDataSet.setDrawValues(false);
        mLineDataSet.setDrawCircles(true);

        mLineDataSet.setDrawHighlightIndicators(false);
        mLineDataSet.setYVals(yVals);

        // The x labels go into an ECGLineaData and the single dataset is added to it before the
        // data is passed to the LineData overload.
        LineData mLineData = new ECGLineaData(xVals);
        mLineData.addDataSet(mLineDataSet);

        notifyDataSetChanged(mLineData);

    }

    /**
     * 自定义label
     *
     * @param strings
     */
    public void setCustomLabels(String[] strings) {
        mChart.setCustomLabels(strings);
    }

    /**
     * Null data or a null chart falls to the else branch, which clears the chart and reapplies
     * initChart with the no-data text.
     */
    public void notifyDataSetChanged(LineData lineData) {
        if (mChart != null && lineData != null) {

            mChart.setData(lineData);
            if (null != lineData.getDataSets() && lineData.getDataSets().size() > 0) {
                ILineDataSet lineDataSet = lineData.getDataSets().get(0);

                // Casts the first dataset to LineDataSet to read its entries, so that first
                // dataset must be a LineDataSet.
                List<Entry> list = ((LineDataSet) lineDataSet).getYVals();

                if (list != null && list.size() > 0) {
                    /* 移动时间轴到最新的时间点 */
                    int moveToxIndex = list.get(list.size() - 1).getXIndex();
                    // Scrolls so the last entry is in view; if the last entry has xIndex 25, the
                    // view moves to x = 25.
                    mChart.moveViewToX(moveToxIndex);
                }
            }
            // 折线坐标最多显示数目
            mChart.setVisibleXRangeMaximum(10f);
            // Minimum and maximum are both 10, so exactly 10 x units are visible at a time.
            mChart.setVisibleXRangeMinimum(10f);

            mChart.invalidate();
        } else {
            mChart.clear();
            initChart(mChart.getResources().getString(R.string.uvl_nodata_ua));
        }


    }


    public void notifyDataSetChanged(ArrayList<String> xVals, List<ILineDataSet> dataSets) {

        LineData chartData = null;
        // Null or empty labels or datasets leave chartData null, which sends the LineData overload
        // down its clear-and-reset path.
        if (xVals == null || xVals.size() == 0 || dataSets == null || dataSets.size() == 0) {

        } else {
            chartData = new LineData(xVals, dataSets);
            chartData.setValueTextSize(10f);
            ValueFormatter valueFormatter = new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Shows the entry's own value through String.valueOf rather than the value
                    // argument, so 72f is shown as "72.0".
                    return String.valueOf(entry.getVal());
                }

            };
            chartData.setValueFormatter(valueFormatter);

        }
        notifyDataSetChanged(chartData);


    }

    public void setTitleText(@DrawableRes int imgPath, String text) {
        if (null != imgSrc) {
            // -1 means no icon: the image is hidden, and any other id makes it visible and is
            // loaded.
            imgSrc.setVisibility(-1 == imgPath ? GONE : VISIBLE);
            if (imgSrc.getVisibility() == VISIBLE) {
                imgSrc.setImageResource(imgPath);
            }
        }
        if (null != tvText)
            tvText.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void setLabelColors(String[] content, @DrawableRes int[] colors) {
        // Does nothing when content is null or empty or longer than colors. Extra colors beyond
        // content.length are ignored.
        if (null == content || null == colors || content.length <= 0 || content.length > colors.length)
            return;

        for (int x = 0; x < content.length; x++) {
            // Each call appends new icon and text pairs to the title row; earlier labels are not
            // removed.
            addLabelColor(content[x], colors[x]);
        }


    }

    /**
     * 添加颜色标签及文字
     */
    private void addLabelColor(String content, @DrawableRes int color) {
        if (null != layTitle) {
            Context context = getContext();
            ImageView img = new ImageView(context);
            img.setImageResource(color);
            // Each entry is a 5 dp square icon followed by a 12 sp black text. Both have 3 dp
            // margins on all sides.
            LayoutParams imgLP = new LayoutParams(dip2px(context, 5), dip2px(context, 5));
            imgLP.setMargins(dip2px(context, 3), dip2px(context, 3), dip2px(context, 3), dip2px(context, 3));
            img.setLayoutParams(imgLP);
            layTitle.addView(img);

            TextView text = new TextView(context);
            text.setText(content);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setTextColor(Color.BLACK);
            LayoutParams textLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            textLP.setMargins(dip2px(context, 3), dip2px(context, 3), dip2px(context, 3), dip2px(context, 3));
            text.setLayoutParams(textLP);
            layTitle.addView(text);

        }

    }

    private int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; with density 2.75, 5 dp gives
        // 13.75 + 0.5 = 14.25, which becomes 14.
        return (int) (dpValue * scale + 0.5f);
    }


    public int parseInt(String str) {
        int result = 0;
        // Null, empty or unparsable input gives 0, so "12a" returns 0 instead of throwing.
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Integer.parseInt(str);
            } catch (Exception e) {
                result = 0;
            }
        }
        return result;
    }


    /**
     * 毫米转换像素
     *
     * @param context
     * @param mm
     * @return
     */
    private float mm2px(Context context, float mm) {
        float px;
        // Gets the pixel size of one millimetre for this display and then scales it by mm.
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1,
                context.getResources().getDisplayMetrics());
        return mm * px;
    }


}
