/*
 * Builds a titled cholesterol-style chart widget by inflating a layout with a title row, a unit
 * text and a CustomLegendECGChart. The chart is configured once at construction through initChart
 * and initXY. Data arrives through three notifyDataSetChanged overloads, and both list-based ones
 * delegate to the LineData variant. That variant either shows the data in a fixed 10-unit window
 * scrolled to the last point, or, given null, clears the chart and reruns initChart. The title
 * helpers add an icon, a text and icon-and-label pairs to the title row.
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
import com.rentara.charting.renderer.ECGXAxisRenderer;
import com.ui.base.R;

import java.util.ArrayList;
import java.util.List;

public class CustomCholChart extends LinearLayout {

    private CustomLegendECGChart mChart;
    private TextView tvText;
    private ImageView imgSrc;
    private LinearLayout layTitle;
    private TextView tvUnit;
    private static final int ECGID = 0;

    /**
     * Every constructor ends in initView, so each construction path inflates the layout and
     * configures the chart.
     */
    public CustomCholChart(Context context) {
        super(context);
        initView(context);
    }
    public CustomCholChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public CustomCholChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * Child views are looked up right after inflation, and initChart runs last because it needs
     * mChart. The cholesterol no-data string is passed so an empty chart shows it.
     */
    void initView(Context context){
        View.inflate(context, R.layout.view_ecgchart_hastitle, this);
        layTitle = findViewById(R.id.layt_title);
        imgSrc = findViewById(R.id.title_img);
        tvText = findViewById(R.id.title_txt);
        tvUnit = findViewById(R.id.txt_unit);
        mChart = findViewById(R.id.chart);
        this.initChart(mChart.getResources().getString(R.string.uvl_nodata_chol));
    }

    public void setUnit(String unit) {
        tvUnit.setText(unit);
    }

    /**
     * Exposes the inner chart so callers can reach settings this wrapper does not cover.
     */
    public CustomLegendECGChart getChart() {
        return mChart;
    }

    /**
     * Applies the chart setup. It runs again from notifyDataSetChanged(LineData) after a clear, so
     * every step here must be safe to repeat. It returns early when the inflated layout has no
     * chart view.
     */
    public void initChart(String nodataText) {
        if (mChart == null) {
            return;
        }
        // Returning false leaves the chart's own touch handling in effect. On ACTION_SCROLL, when
        // the chart's grandparent is a ScrollView, that ScrollView is allowed to keep intercepting
        // events.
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
        // Both are set to null so no description text is drawn with the chart.
        mChart.setNoDataTextDescription(null);
        mChart.setDescription(null);
        // 当图表获得焦点时，可以开始对图表缩放/拖曳/滑动等操作
        mChart.setTouchEnabled(true);
        // 可拖曳
        mChart.setDragEnabled(true);

        // 缩放关闭
        mChart.setScaleEnabled(false);

        // With pinch and double-tap zoom also off, dragging is the only gesture that moves the
        // view.
        mChart.setPinchZoom(false);

        mChart.setDoubleTapToZoomEnabled(false);

        // Only the left axis carries labels.
        mChart.getAxisRight().setEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);

        mChart.setXGridLineMode(ECGXAxisRenderer.GridLineMode.SELF);
        mChart.setCircleType(ECGChart.CircleType.Summary);
        mChart.getLegend().setEnabled(false);
        // Converts 3 mm to pixels through mm2px. On a screen with xdpi 160, 1 mm is about 6.3 px,
        // so 3 mm is about 18.9, and the int cast gives 18.
        mChart.setoffset((int)mm2px(mChart.getContext(),3f));

        // Starts a 1500 ms vertical animation. After it, initXY sets the axes and invalidate
        // schedules a redraw.
        mChart.animateY(1500);
        initXY();
        (mChart).invalidate();
    }

    /**
     * Fixes the x range to 0..9, which covers ten slots and matches the 10-unit visible window set
     * when data arrives. The left axis is fixed to 0..15.
     */
    private void initXY() {
        CustomLegendECGChart mChart=CustomCholChart.this.mChart;
        XAxis xAxis = mChart.getXAxis();
        xAxis.setAxisMaxValue(9f);
        xAxis.setAxisMinValue(0f);
        // X grid lines are off, so the grid colour and width only take effect if they are turned
        // back on.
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
        yAxis.setAxisMaxValue(15f);
        yAxis.setAxisMinValue(0f);
        // Asks for 8 labels. The false flag lets the axis choose rounded steps instead of forcing
        // exactly 8.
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
        // Three empty legend strings go to ChartSetting.setYLimint together with the values 100,
        // 60 and 70.
        String[] legends = new String[]{h1,h2,h3};

        ChartSetting.setYLimint(mChart,100f,60f,70f,legends);
    }

    /**
     * Wraps the entries in one ECGLineaDataSet with the yellow line colour, point circles without
     * holes, and no value text or highlight lines. The set goes into an ECGLineaData keyed by the
     * x labels, and the result is handed to notifyDataSetChanged(LineData).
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
     * With a chart and non-null data, the method shows the data and scrolls to the last entry.
     * Setting the maximum and minimum visible range both to 10 pins the window at exactly 10 x
     * units. Null data takes the else path, which clears the chart and reruns initChart to restore
     * the no-data text and axis setup.
     */
    public void notifyDataSetChanged(LineData lineData) {
        if (mChart != null && lineData != null) {
            mChart.setData(lineData);
            // 移动到最后一个点
            if (lineData.getDataSets() != null && lineData.getDataSets().size() > 0) {
                // Only the first data set sets the scroll target, and it is cast to LineDataSet.
                // For example, if its last entry has x index 24, the view moves to x 24.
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
            this.initChart(mChart.getResources().getString(R.string.uvl_nodata_chol));
        }
    }

    /**
     * LineData is built only when both lists are non-empty. Otherwise data stays null and the
     * delegated call takes the clear-and-reinit path.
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
                    // Labels come from entry.getVal() through String.valueOf, so 12.5f prints as
                    // "12.5" and 7f as "7.0".
                    return String.valueOf(entry.getVal());
                }
            });
        }

        this.notifyDataSetChanged(data);
    }

    /**
     * A resIcon of -1 hides the icon. Any other id shows the icon and sets it. Null or empty text
     * becomes an empty string.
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
     * Adds one icon-and-label pair per label. Nothing happens when either array is null, labels is
     * empty, or there are fewer colours than labels. Extra colours go unused. Nothing is removed
     * first, so repeated calls keep appending pairs.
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
     * Appends a 5 dp square image from the drawable id and a black 12 sp label to the title row,
     * each with 3 dp margins. Nothing happens when the layout has no title row.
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
     * Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, density
     * 2.0 and 5 dip give 10.5, which truncates to 10, and density 1.5 and 3 dip give 5.0, which
     * truncates to 5.
     */
    private int dip2px(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dip * scale + 0.5F);
    }

    /**
     * Returns 0 for null, empty or unparseable text such as "12a", and the parsed value otherwise.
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
     * Multiplies the given count by the pixels that applyDimension reports for 1 mm on this
     * display.
     */
    private float mm2px(Context context,float dp) {
        DisplayMetrics m= context.getResources().getDisplayMetrics();
        return dp * (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,1,m));
    }
}
