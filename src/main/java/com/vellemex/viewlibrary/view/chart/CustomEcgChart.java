/*
 * Builds a titled ECG chart widget by inflating a layout with a title row, a unit text and a
 * CustomLegendECGChart. The chart is set up at construction by initChart and initXY, with the left
 * axis spanning -10 to 200. Both list-based notifyDataSetChanged overloads delegate to the
 * LineData variant. That variant shows the data in a fixed 10-unit window scrolled to the last
 * point, or, given null, clears the chart and reruns initChart. Callers can attach a mark-view
 * click listener, and the title helpers fill the title row with an icon, a text and icon-and-label
 * pairs.
 */
package com.vellemex.viewlibrary.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

public class CustomEcgChart extends LinearLayout {

    private CustomLegendECGChart mChart;

    private TextView tvText;
    private ImageView imgSrc;
    private LinearLayout layTitle;
    private TextView tvUnit;
    /**
     * Id passed with the mark-view click listener in setOnMarkViewClick.
     */
    private static final int ECGID = 0;
    /**
     * Each constructor calls initView, so every way of creating the view ends with a configured
     * chart.
     */
    public CustomEcgChart(Context context) {
        super(context);
        initView(context);
    }
    public CustomEcgChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public CustomEcgChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * Caches the inflated children before initChart, which needs mChart. The ECG no-data string is
     * passed so an empty chart shows it.
     */
    void initView(Context context){
        View.inflate(context, R.layout.view_ecgchart_hastitle, this);
        layTitle = findViewById(R.id.layt_title);
        imgSrc = findViewById(R.id.title_img);
        tvText = findViewById(R.id.title_txt);
        tvUnit = findViewById(R.id.txt_unit);
        mChart = findViewById(R.id.chart);
        this.initChart(mChart.getResources().getString(R.string.uvl_nodata_ecg));
    }

    public void setUnit(String unit) {
        tvUnit.setText(unit);
    }

    /**
     * Gives callers the inner chart for settings this wrapper does not expose.
     */
    public CustomLegendECGChart getChart() {
        return mChart;
    }

    /**
     * Registers the listener with the chart under ECGID.
     */
    public void setOnMarkViewClick(ECGChartMarkViewClick dataSetClick) {
        mChart.setOnMarkViewClick(dataSetClick, ECGID);
    }

    /**
     * Applies the chart setup. notifyDataSetChanged(LineData) calls it again after clearing, so
     * each step must be safe to repeat. It does nothing when the layout has no chart view.
     */
    public void initChart(String nodataText) {
        if (mChart == null) {
            return;
        }
        // The listener returns false, so the chart still handles the touch itself. On
        // ACTION_SCROLL, a ScrollView that is the chart's grandparent is allowed to keep
        // intercepting events.
        mChart.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent parent = mChart.getParent().getParent();
                if (event.getAction() == MotionEvent.ACTION_SCROLL && parent instanceof ScrollView) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        mChart.setDrawGridBackground(false);
        // 更改文字显示
        mChart.setNoDataText(
            TextUtils.isEmpty(nodataText) ? mChart.getContext().getResources().getString(R.string.uvl_ecg_no_data) : nodataText
        );
        // Null for both means no description text is drawn.
        mChart.setNoDataTextDescription(null);
        mChart.setDescription(null);
        // 当图表获得焦点时，可以开始对图表缩放/拖曳/滑动等操作
        mChart.setTouchEnabled(true);
        // 可拖曳
        mChart.setDragEnabled(true);

        // 缩放关闭
        mChart.setScaleEnabled(false);

        // Pinch and double-tap zoom are off, so the view changes only by dragging.
        mChart.setPinchZoom(false);

        mChart.setDoubleTapToZoomEnabled(false);

        // Labels appear only on the left axis.
        mChart.getAxisRight().setEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);

        mChart.setXGridLineMode(ECGXAxisRenderer.GridLineMode.SELF);
        mChart.setCircleType(ECGChart.CircleType.Summary);
        mChart.getLegend().setEnabled(false);
        // Uses 3 mm in pixels. At xdpi 320, 1 mm is about 12.6 px, so 3 mm is about 37.8, and the
        // cast truncates it to 37.
        mChart.setoffset((int)mm2px(mChart.getContext(),3f));

        // Animates Y over 1500 ms. initXY then sets the axes, and invalidate requests a redraw.
        mChart.animateY(1500);
        initXY();
        (mChart).invalidate();
    }

    /**
     * Sets x to 0..9, ten slots that match the 10-unit window set when data arrives. Sets the left
     * axis to -10..200, so values slightly below zero stay visible.
     */
    private void initXY() {
        CustomLegendECGChart mChart=CustomEcgChart.this.mChart;
        XAxis xAxis = mChart.getXAxis();
        xAxis.setAxisMaxValue(9f);
        xAxis.setAxisMinValue(0f);
        // X grid lines are disabled, so the x grid colour and width have no visible effect unless
        // they are re-enabled.
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(0x11888888);// 设置坐标线颜色
        xAxis.setGridLineWidth(1);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴的显示位置
        xAxis.setTextColor(0xff444444);
        xAxis.setTextSize(8);
        xAxis.setDrawLabels(true);// 是否现在x轴上的文字
        xAxis.setEnabled(true);// 显示x轴及绘制的一切

        //=====================================y 轴
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setAxisMaxValue(200f);
        yAxis.setAxisMinValue(-10f);
        // Requests 8 labels without forcing that exact count, so the axis may pick rounded steps.
        yAxis.setLabelCount(8,false);
        yAxis.setDrawZeroLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setGridLineWidth(1);
        yAxis.setDrawAxisLine(true);
        yAxis.setGridColor(0x11888888);// 设置坐标线颜色
        yAxis.setAxisLineWidth(1);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Y轴显示？
        yAxis.setEnabled(true);

        mChart.getResources();
        String h1 = "";
        String h2 = "";
        String h3 = "";
        // Three empty legend strings are passed to ChartSetting.setYLimint with the values 100, 60
        // and 70.
        String[] legends = new String[]{h1,h2,h3};

        ChartSetting.setYLimint(mChart,100f,60f,70f,legends);
    }

    /**
     * Puts the entries into one ECGLineaDataSet with the yellow line colour, circles without
     * holes, and no value text or highlight lines. It wraps that set in an ECGLineaData over the x
     * labels and hands it to notifyDataSetChanged(LineData).
     */
    public void notifyDataSetChanged(List<String> xAxisValues, List<Entry> yAxisValues) {
        ECGLineaDataSet set1;
        set1 = new ECGLineaDataSet(yAxisValues, "");
        set1.setColor(mChart.getResources().getColor(R.color.yellow_line));

        set1.setLineWidth(1);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setDrawValues(false);
        set1.setDrawCircles(true);
        set1.setDrawHighlightIndicators(false);
        set1.setYVals(yAxisValues);

        // 创建一个数据集的数据对象
        LineData lineData = new ECGLineaData(xAxisValues);
        lineData.addDataSet(set1);

        this.notifyDataSetChanged(lineData);
    }

    public void setCustomLabels(String[] labels) {
        mChart.setCustomLabels(labels);
    }

    /**
     * Given a chart and non-null data, the method shows it, scrolls to the last entry of the first
     * data set, and fixes the visible range at exactly 10 by making the maximum and minimum equal.
     * Null data clears the chart and reruns initChart, so the ECG no-data text and axis settings
     * return.
     */
    public void notifyDataSetChanged(LineData lineData) {
        if (mChart != null && lineData != null) {
            mChart.setData(lineData);
            // 移动到最后一个点
            if (lineData.getDataSets() != null && lineData.getDataSets().size() > 0) {
                // The first data set is cast to LineDataSet to read its entries. For example, a
                // last entry at x index 15 moves the view to x 15.
                List<Entry> yVals = ((LineDataSet)lineData.getDataSets().get(0)).getYVals();
                if (yVals != null && yVals.size() > 0) {
                    Entry entry = yVals.get(yVals.size() - 1);
                    int lastIndex = entry.getXIndex();
                    mChart.moveViewToX(lastIndex);
                }
            }
            // set how many you want to display

            mChart.setVisibleXRangeMaximum(10);
            mChart.setVisibleXRangeMinimum(10);
            mChart.invalidate();
        } else {
            mChart.clear();
            this.initChart(mChart.getResources().getString(R.string.uvl_nodata_ecg));
        }
    }

    /**
     * Data is built only when both the x labels and the data sets are non-empty. Otherwise null is
     * delegated, which clears and reinitialises the chart.
     */
    public void notifyDataSetChanged(ArrayList<String> xAxis, List<ILineDataSet> dataSets) {
        LineData data = null;
        if (xAxis != null && xAxis.size() != 0 && dataSets != null && dataSets.size() != 0) {
            data = new LineData(xAxis, dataSets);
            //设置数据值字体大小
            data.setValueTextSize(10f);//设置字体大小
            //设置数据值显示形式
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // The entry's value is printed with String.valueOf, so 80f shows as "80.0".
                    return String.valueOf(entry.getVal());
                }
            });
        }

        this.notifyDataSetChanged(data);
    }

    /**
     * -1 hides the icon, and any other drawable id shows and sets it. A null or empty title is
     * shown as an empty string.
     */
    public void setTitleText(@DrawableRes int resIcon, String text) {
        if (imgSrc != null) {
            imgSrc.setVisibility(-1 == resIcon ? View.GONE : View.VISIBLE);
            if (View.VISIBLE == imgSrc.getVisibility()) {
                imgSrc.setImageResource(resIcon);
            }
        }
        if (tvText != null) {
            tvText.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    /**
     * Adds one pair for each label and returns early on null arrays, no labels, or fewer colours
     * than labels. Surplus colours are ignored, and pairs from earlier calls stay in place.
     */
    public void setLabelColors(String[] labels, @DrawableRes int[] colors) {
        if (labels == null || colors == null || labels.length <= 0 || labels.length > colors.length) {
            return;
        }
        for (int i = 0; i < labels.length; ++i) {
            addLabelColor(labels[i], colors[i]);
        }
    }

    /**
     * Adds a 5 dp square icon from the drawable id and then a black 12 sp label, each with 3 dp
     * margins, to the title row if it exists.
     */
    private void addLabelColor(String label, @DrawableRes int color) {
        if (layTitle == null) {
            return;
        }
        Context ctx = this.getContext();
        // icon
        ImageView iv = new ImageView(ctx);
        iv.setImageResource(color);
        LayoutParams lp1 = new LayoutParams(dip2px(ctx, 5), dip2px(ctx, 5));
        lp1.setMargins(dip2px(ctx, 3),dip2px(ctx, 3),dip2px(ctx, 3),dip2px(ctx, 3));
        iv.setLayoutParams(lp1);
        layTitle.addView(iv);
        // text
        TextView tv = new TextView(ctx);
        tv.setText(label);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        tv.setTextColor(Color.BLACK);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.setMargins(dip2px(ctx, 3),dip2px(ctx, 3),dip2px(ctx, 3),dip2px(ctx, 3));
        tv.setLayoutParams(lp2);
        layTitle.addView(tv);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, density 3.0 and 5
     * dip give 15.5, which becomes 15.
     */
    private int dip2px(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dip * scale + 0.5F);
    }

    /**
     * Gives 0 for null, empty or non-numeric input, otherwise the parsed integer.
     */
    public int parseInt(String strInt) {
        if (TextUtils.isEmpty(strInt)) {
            return 0;
        }
        int ret = 0;
        try {
            ret = Integer.parseInt(strInt);
        } catch (Exception ex) {}
        return ret;
    }

    /**
     * Scales the given count by the pixels-per-millimetre that applyDimension reports for this
     * display.
     */
    private float mm2px(Context context,float dp) {
        DisplayMetrics m= context.getResources().getDisplayMetrics();
        return dp * (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,1,m));
    }
}
