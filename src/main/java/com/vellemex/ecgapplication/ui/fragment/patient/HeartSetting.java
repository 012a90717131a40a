/*
 * Reads the stored heart-rate histogram for a profile's ssid, parses its JSON into
 * SSHistogramHrBean, and builds bar chart data split into bradycardia, normal and tachycardia
 * bands. initBarChart fills the labels that updateData later passes to ChartDataUtil, so the
 * calling order is initBarChart, then updateData, then notifyDataSetChanged with the result. Any
 * missing record, blank data or missing histogram makes updateData return null.
 */
package com.vellemex.ecgapplication.ui.fragment.patient;

import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.FrequencyValueBean;
import com.vellemex.ecgapplication.bean.SSHistogramHrBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSHistogramHr;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.ChartDataUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.ResUtils;
import com.vellemex.viewlibrary.view.chart.CustomBarChart;

import java.util.List;

/**
 * @描述：心率显示内容管理类
 */
public class HeartSetting {

    private CustomBarChart mChart;
    private SsProfileBean ssProfileBean;
    private String[] labels = null;
    /**
     * indexs, colors and circleDraw pair by position with the labels: orange for bradycardia,
     * green for normal and red for tachycardia.
     */
    private int[] indexs = {59, 100, 200};
    private int[] colors = {Color.rgb(255, 174, 0), Color.GREEN, Color.RED};
    private int[] circleDraw = {R.drawable.shape_circle_orange, R.drawable.shape_circle_green, R.drawable.shape_circle_red};


    public HeartSetting(CustomBarChart mChart, SsProfileBean ssProfileBean) {
        this.mChart = mChart;
        this.ssProfileBean = ssProfileBean;
    }

    public void setSsProfileBean(SsProfileBean ssProfileBean) {
        this.ssProfileBean = ssProfileBean;
    }

    public void initBarChart() {
        if (mChart == null) {
            return;
        }
        labels = new String[]{ResUtils.getString(mChart.getChart().getContext(), R.string.string_bradycardia_title), ResUtils.getString(mChart.getChart().getContext(), R.string.uvl_normal), ResUtils.getString(mChart.getChart().getContext(), R.string.string_tachycardia_title)};
        mChart.setUnit(mChart.getResources().getString(R.string.uvl_unit_heart));
        mChart.setTitleText(R.mipmap.ic_heart, mChart.getResources().getString(R.string.uvl_chart_heart_rate));
        mChart.setLabelColors(labels, circleDraw);
        mChart.initBarChart(mChart.getResources().getString(R.string.uvl_nodata_heart));
    }

    public BarData updateData() {
        if (ssProfileBean == null) {
            return null;
        }
        String ssid = ssProfileBean.getSsid();
        // Only one histogram record is kept per ssid, found by the API path key and cast to
        // SSHistogramHr.
        SSHistogramHr ssHistogramHr = (SSHistogramHr) DataManager.getInstance().queryOne("/api/v2/user/get_ss_histogram_hr_data", ssid);
        if (ssHistogramHr == null || TextUtils.isEmpty(ssHistogramHr.getData())) {
            return null;
        }
        String data = ssHistogramHr.getData();
        SSHistogramHrBean ssHistogramHrBean = GsonUtil.buildGsonI().fromJson(data, SSHistogramHrBean.class);
        return setChart(ssHistogramHrBean);
    }

    public void notifyDataSetChanged(BarData barData) {
        mChart.notifyDataSetChanged(barData);
    }

    private BarData setChart(SSHistogramHrBean ssHistogramHrBean) {
        // With startPoint 0, the x axis spans xmax - xmin from 0. For example, xmin 40 and xmax
        // 180 give a range of 140.
        int startPoint = 0;
        if (ssHistogramHrBean == null || ssHistogramHrBean.getHist() == null) {
            return null;
        }
        int xmax = parseInt(ssHistogramHrBean.getXmax());
        int xmin = parseInt(ssHistogramHrBean.getXmin());
        int xStep = parseInt(ssHistogramHrBean.getXstep());
        int ymax = parseInt(ssHistogramHrBean.getYmax());
        int ymin = parseInt(ssHistogramHrBean.getYmin());
        int ystep = parseInt(ssHistogramHrBean.getYstep());
        mChart.setXYAxisStyle(xmax - (startPoint + xmin), startPoint, xStep, ymax, ymin, ystep);
        // The histogram is expanded into frequency values from xmin to xmax in steps of 1; a null
        // result ends with no chart data.
        List<FrequencyValueBean> yValsFrequency = ChartDataUtil.getFrequencyValues(xmin, xmax, 1, ssHistogramHrBean.getHist());
        if (null == yValsFrequency) {
            return null;
        }
        return ChartDataUtil.getBarData(yValsFrequency, labels, indexs, colors);
    }

    /**
     * A blank or non-integer string gives 0. For example, "12" gives 12, while "12.5" and null
     * both give 0.
     */
    private int parseInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }
}
