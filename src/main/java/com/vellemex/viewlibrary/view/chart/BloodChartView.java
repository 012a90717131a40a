/*
 * A compound LinearLayout for blood pressure readings: it inflates a header and a BloodChart. The
 * header holds an icon, a title, a unit and a row of colored legend dots. Every constructor runs
 * initView, which looks up the header views and fills them with default resources and two default
 * labels. initChartView applies the base chart setup, and setData feeds two series that share one
 * list of x labels. setData reads the limit values and labels from fields, so setLimtStrAndValues
 * has to run before setData for new limits to appear.
 */
package com.vellemex.viewlibrary.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.rentara.charting.charts.BloodChart;
import com.rentara.charting.charts.ECGChart;
import com.rentara.charting.dataset.ECGLineaDataSet;
import com.rentara.charting.renderer.ECGXAxisRenderer;
import com.ui.base.R;

import java.util.List;

public class BloodChartView  extends LinearLayout{

    /**
     * Order matters: indexes 0 and 1 become the two dashed limit lines in setYLimint, and index 2
     * becomes a line with a transparent color, so only its label shows. setData also passes them
     * to setDataColor as the ranges {0,2} and {2,1}; with the defaults these are 140..90 and
     * 90..60.
     */
    private int[] limtValues = {140, 60, 90};
    /**
     * Labels for the three limit lines, in the same order as limtValues; setData reads all three
     * entries of both arrays.
     */
    private String[] limtString = {"", "", ""};
    private String[] titlelabels = null;
    /**
     * Drawable resource ids for the legend dots, paired by index with titlelabels; setLabelColors
     * replaces both arrays.
     */
    private int[] tiltleColors = { R.drawable.shape_circle_green, R.drawable.shape_circle_orange };
    /**
     * Passed to setDataColor with the two ranges in setData; no setter changes them.
     */
    private int[] dataColors = { Color.GREEN, Color.rgb(255, 174, 0) };//默认血压颜色

    private LinearLayout layTitle;
    private ImageView title_img;
    private TextView title,tvUnit;
    private BloodChart chart;

    public BloodChartView(Context context) {
        super(context);
        initView(context);
    }

    public BloodChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BloodChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The lookups must follow the inflate into this layout, and the setter calls after them depend
     * on those fields being set.
     */
    void initView(Context context){
        View.inflate(context, R.layout.view_layout_blood,this);
        layTitle = (LinearLayout) findViewById(R.id.lay_title);
        title_img = (ImageView) findViewById(R.id.title_img);
        title = (TextView) findViewById(R.id.title_txt);
        tvUnit = (TextView) findViewById(R.id.txt_unit);
        chart = (BloodChart) findViewById(R.id.chart);

        titlelabels = new String[] {getContext().getResources().getString(R.string.uvl_normal),getContext().getResources().getString(R.string.uvl_abnormal)  };
        setImgDrawable(R.mipmap.ic_blood);
        setText(chart.getResources().getString(R.string.uvl_chart_blood_pressure));
        setUnit(chart.getResources().getString(R.string.uvl_unit_blood));
        setLabelColors(titlelabels,tiltleColors);
    }

    /**标题文字**/
    public void setText(String text){
        // Null or empty text is turned into an empty string before it reaches the TextView.
        title.setText(TextUtils.isEmpty(text) ? (""):text);
    }
    /**单位**/
    public void setUnit(String unit){
        tvUnit.setText(TextUtils.isEmpty(unit) ? (""):unit);
    }

    /**标题左侧标记**/
    public void setImgDrawable(@DrawableRes int resId){
        title_img.setImageResource(resId);
    }

    /**标题底部标注**/
    public void setLabelColors(String[] labels, @DrawableRes int[] labelColors){
        // Views are only appended to layTitle and never removed, so each call adds a further set
        // after the labels from initView. Labels are drawn only when there is at least one and no
        // more labels than colors. For example, 2 labels and 3 colors draws 2, while 3 labels and
        // 2 colors draws none, but the fields are still replaced.
        if(labelColors == null || labels == null) return;
        tiltleColors = labelColors;
        titlelabels = labels;
        if(titlelabels.length > 0 && titlelabels.length <= tiltleColors.length){
            for(int i = 0 ; i < titlelabels.length ; i ++){
                addLabelColor(titlelabels[i], tiltleColors[i]);
            }
        }
    }
    /**标题底部文字**/
    public void setCustomLabels(String[] label){
        chart.setCustomLabels(label);
    }

    /**
     * Only stores the arrays; they take effect on the next setData.
     */
    public void setLimtStrAndValues(int[] limtValues, String[] limtStr){
        this.limtValues = limtValues;
        limtString = limtStr;
    }

    /**
     * Appends a 5dp ImageView for the dot, then a 12sp black TextView, each with a 3dp margin on
     * every side; the color argument is a drawable resource id, not a color value.
     */
    private void  addLabelColor(String label, @DrawableRes int color){
        if(layTitle != null){
            Context context = getContext();
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(color);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                    dip2px(context,5),
                    dip2px(context,5));
            imgParams.setMargins(dip2px(context,3),dip2px(context,3),dip2px(context,3),dip2px(context,3));
            imageView.setLayoutParams(imgParams);
            layTitle.addView(imageView);

            TextView tv = new TextView(context);
            tv.setText(label);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(Color.BLACK);

            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvParams.setMargins(dip2px(context,3),dip2px(context,3),dip2px(context,3),dip2px(context,3));
            tv.setLayoutParams(tvParams);
            layTitle.addView(tv);
        }
    }

    /**
     * Runs the shared ChartSetting.initChart first, then hides the marker view that initChart has
     * just made visible and adds this chart's grid mode and circle type.
     */
    public void initChartView(){
        ChartSetting.initChart(chart,chart.getResources().getString(R.string.uvl_nodata_blood));
        chart.getMarkerView().setVisibility(View.GONE);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        Legend legend = chart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setEnabled(true);
        chart.setXGridLineMode(ECGXAxisRenderer.GridLineMode.SELF);
        chart.setCircleType(ECGChart.CircleType.Summary);

        chart.invalidate();
    }

    public void setData(List<String> xVals, List<Entry> yVals,List<Entry> yVals1,int yAxiMax){
        // If any of the three lists is empty, the chart is cleared and the base setup is applied
        // again, so the no-data text shows instead of a plot.
        if(xVals.size() == 0 || yVals.size() == 0 || yVals1.size() == 0) {
            chart.clear();
            initChartView();
            return;
        }
        // The x axis spans 0..10 with every label drawn, because labelsToSkip 1 becomes 0. The y
        // axis spans 40..yAxiMax, and the label count of 8 set next replaces the count that
        // setYAxisLeftStyle derives.
        ChartSetting.setXAxisLeftStyle(chart,10,0,1);
        ChartSetting.setYAxisLeftStyle(chart,yAxiMax,40,8);
        ChartSetting.setYAxisLeftLableCount(chart,8);
        ChartSetting.setYLimint(chart,limtValues[0],limtValues[1],limtValues[2],limtString[0],limtString[1],limtString[2]);
        chart.setDataColor(new int[]{limtValues[0],limtValues[2]},new int[]{limtValues[2],limtValues[1]},dataColors[0],dataColors[1]);

        // Both data sets index into this one list of x labels, so their entries' x indexes refer
        // to the same positions.
        LineData lineData = new LineData(xVals);

        LineDataSet dataSet1 = initLineData(yVals);
        LineDataSet dataSet2 = initLineData(yVals1);

        lineData.addDataSet(dataSet1);
        lineData.addDataSet(dataSet2);

        chart.setData(lineData);
        // Converts 3 mm to pixels and truncates to int for setoffset.
        chart.setoffset((int) mm2px(getContext(),3.0f));
        // Setting the minimum and maximum visible range both to 10 fixes the window at 10 x
        // positions, so longer series are viewed by dragging.
        chart.setVisibleXRangeMaximum(10);
        chart.setVisibleXRangeMinimum(10);
        chart.invalidate();
        // Scrolls to the x index of the last entry of yVals so the newest reading is in view;
        // yVals1 is not consulted.
        int valueXindex = yVals.get(yVals.size() - 1).getXIndex();
        chart.moveViewToX(valueXindex);
    }

    /**
     * Both series get the same green line and solid circles with no value text; the two dataColors
     * reach the chart only through setDataColor in setData.
     */
    private LineDataSet initLineData(List<Entry> yVals){
        int mColor = Color.GREEN;
        LineDataSet dataSet = new ECGLineaDataSet(yVals, "");
        dataSet.setColor(mColor);//线的设置
        //设置圆点
        dataSet.setCircleColor(mColor);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(4.5f);
        dataSet.setDrawCircleHole(false);
        dataSet.setValueTextSize(9f);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(true);
        dataSet.setDrawHighlightIndicators(true);
        return dataSet;
    }

    private float mm2px(Context context,float mm){
        // applyDimension returns the pixels in one millimetre on this display, and that is scaled
        // by mm. For example, at 6.3 px per mm, 3 mm gives 18.9, which the caller truncates to 18.
        return   mm * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, context.getResources().getDisplayMetrics());
    }

    private int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5dp at density 2.75 is
        // 13.75, plus 0.5 is 14.25, so 14 px.
        return (int) (dpValue * scale + 0.5f);
    }

}
