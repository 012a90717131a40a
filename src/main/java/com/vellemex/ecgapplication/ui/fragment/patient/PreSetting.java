/*
 * Sets up a custom bar chart for pressure data and builds its BarData from a histogram stored in
 * the local DataManager under the profile's ssid. initBarChart fills labels, which setChart later
 * passes to ChartDataUtil, so it should run before updateData. updateData returns the data and
 * notifyDataSetChanged hands it to the chart, leaving the caller to choose when each runs.
 */
package com.vellemex.ecgapplication.ui.fragment.patient;

import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.data.BarData;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.FrequencyValueBean;
import com.vellemex.ecgapplication.bean.SSHistogramPreBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSHistogramPre;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.ChartDataUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.ResUtils;
import com.vellemex.viewlibrary.view.chart.CustomBarChart;

import java.util.List;

public class PreSetting {
    /**
     * indexs, colors, labels and circleDraw are parallel three-entry arrays, where the same
     * position in each describes one category.
     */
    private int[] indexs = {30, 66, 100};
    private int[] colors = {0xff21a9ef, Color.GREEN, Color.RED};
    /**
     * Null until initBarChart reads the three category names from resources.
     */
    private String[] labels = null;

    private int[] circleDraw = {R.drawable.shape_circle_blue, R.drawable.shape_circle_green, R.drawable.shape_circle_red};

    private CustomBarChart mChart;
    private SsProfileBean ssProfileBean;


    public PreSetting(CustomBarChart mChart, SsProfileBean ssProfileBean) {
        this.mChart = mChart;
        this.ssProfileBean = ssProfileBean;
    }

    /**
     * Lets updateData read a different profile later without rebuilding the chart.
     */
    public void setSsProfileBean(SsProfileBean ssProfileBean) {
        this.ssProfileBean = ssProfileBean;
    }

    /**
     * Does nothing without a chart; the no-data text goes in last, after unit, title and legend
     * are set.
     */
    public void initBarChart() {
        if (mChart == null) {
            return;
        }
        labels = new String[]{ResUtils.getString(mChart.getChart().getContext(), R.string.string_depressed), ResUtils.getString(mChart.getChart().getContext(), R.string.string_good), ResUtils.getString(mChart.getChart().getContext(), R.string.string_anxious)};
        mChart.setUnit(mChart.getResources().getString(R.string.uvl_unit_pre));
        mChart.setTitleText(R.mipmap.ic_pre, mChart.getResources().getString(R.string.uvl_pressure));
        mChart.setLabelColors(labels, circleDraw);
        mChart.initBarChart(mChart.getResources().getString(R.string.uvl_nodata_pre));
    }

    /**
     * 更新压力数据
     */
    public BarData updateData() {
        // Returns null when there is no profile, no stored record, empty record data or no
        // histogram in it.
        if (ssProfileBean == null) {
            return null;
        }

        String ssid = ssProfileBean.getSsid();
        String id = ssid;
        SSHistogramPre ssHistogramPre = (SSHistogramPre) DataManager.getInstance().queryOne("/api/v2/user/get_ss_histogram_pressure_data", id);

        BarData mBarData = null;
        if (ssHistogramPre != null && !TextUtils.isEmpty(ssHistogramPre.getData())) {
            SSHistogramPreBean ssHistoPreBean = GsonUtil.buildGsonI().fromJson(ssHistogramPre.getData(), SSHistogramPreBean.class);
            mBarData = setChart(ssHistoPreBean);
        }
        return mBarData;
    }

    private BarData setChart(SSHistogramPreBean ssHistoPreBean) {
        if (ssHistoPreBean == null || ssHistoPreBean.getHist() == null) {
            return null;
        }
        int xmax = parseInt(ssHistoPreBean.getXmax());
        int xmin = parseInt(ssHistoPreBean.getXmin());
        int xstep = parseInt(ssHistoPreBean.getXstep());
        int ymax = parseInt(ssHistoPreBean.getYmax());
        int ymin = parseInt(ssHistoPreBean.getYmin());
        int ystep = parseInt(ssHistoPreBean.getYstep());
        // The X axis gets the width of the range starting from 0, e.g. xmin 20 and xmax 120 give
        // 100, while the Y axis takes its limits as stored.
        mChart.setXYAxisStyle(xmax - (xmin + 0), 0, xstep, ymax, ymin, ystep);

        // Frequency values are built with a step of 1 from xmin to xmax, independent of xstep,
        // which only styles the axis.
        List<FrequencyValueBean> monitorValues = ChartDataUtil.getFrequencyValues(xmin, xmax, 1, ssHistoPreBean.getHist());

        BarData mBarData = null;
        if (monitorValues != null) {
            mBarData = ChartDataUtil.getBarData(monitorValues, labels, indexs, colors);
        }
        return mBarData;
    }

    /**
     * 更新图表数据
     */
    public void notifyDataSetChanged(BarData mBarData) {
        mChart.notifyDataSetChanged(mBarData);
    }

    /**
     * Returns 0 for null, empty or non-numeric text, so a bad bound becomes 0 instead of throwing.
     */
    private int parseInt(String str) {
        int num = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                num = Integer.parseInt(str);
            } catch (Exception e) {
                num = 0;
            }
        }
        return num;
    }
}
