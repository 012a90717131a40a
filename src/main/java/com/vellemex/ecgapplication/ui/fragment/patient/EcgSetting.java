/*
 * Loads the stored ECG records for one profile's ssid, sorts them by detect time and parses each
 * record's JSON into an EcgDataBean. Each bean's mean heart rate becomes one chart point, and
 * CheckResult's verdict sets that point's highlight color and text. initEcgChart sets up the
 * labels and the empty-chart text, and updateData builds a LineData that the caller hands to
 * notifyDataSetChanged. beanEcgDataList stays aligned with ecgDataBeanList so that onMarkViewClick
 * can map a tapped point back to its database record and open ECGReportActivity. beanEcgDataList
 * is filled only by updateData, so a click can be resolved only after an update.
 */
package com.vellemex.ecgapplication.ui.fragment.patient;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.rentara.charting.data.ECGEntry;
import com.rentara.charting.data.ECGLineaData;
import com.rentara.charting.dataset.ECGLineaDataSet;
import com.rentara.charting.listener.ECGChartMarkViewClick;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.http3.EcgDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.EcgvalEntity;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.activity.history.ECGReportActivity;
import com.vellemex.ecgapplication.utils.CheckResult;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.ResUtils;
import com.vellemex.ecgapplication.utils.ResulType;
import com.vellemex.ecgapplication.utils.dict.SympDictUtil;
import com.vellemex.viewlibrary.view.chart.CustomEcgChart;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * @描述：心电图表的设置管理类
 */
public class EcgSetting implements ECGChartMarkViewClick {

    private CustomEcgChart mChart;
    private SsProfileBean ssProfileBean;
    private List<EcgData> ecgDataList;
    /**
     * Stays null until initChart fills it; its entries pair by position with tiltleColors (normal,
     * then abnormal).
     */
    private String[] titlelabels = null;
    private int[] tiltleColors = {R.drawable.shape_circle_green, R.drawable.shape_circle_orange};
    /**
     * Index 0 (green) marks healthy results and index 1 (orange) marks alert results.
     */
    private int[] dataColors = {Color.GREEN, Color.rgb(255, 174, 0)};

    /**
     * The same list is reused across updates: it is cleared and refilled, never replaced.
     */
    private List<EcgDataBean> ecgDataBeanList;
    /**
     * Holds the records whose data parsed, index for index with ecgDataBeanList; each update
     * assigns a new list.
     */
    private List<EcgData> beanEcgDataList;

    public EcgSetting(CustomEcgChart mChart, SsProfileBean ssProfileBean) {
        this.mChart = mChart;
        this.ssProfileBean = ssProfileBean;
    }

    public void setSsProfileBean(SsProfileBean ssProfileBean) {
        this.ssProfileBean = ssProfileBean;
    }

    /**
     * Returns without work when no chart was given.
     */
    public void initEcgChart() {
        if (mChart == null) {
            return;
        }
        initChart();
    }

    private void initChart() {
        titlelabels = new String[]{ResUtils.getString(mChart.getChart().getContext(), R.string.uvl_normal), ResUtils.getString(mChart.getChart().getContext(), R.string.uvl_abnormal)};
        mChart.setUnit(mChart.getResources().getString(R.string.uvl_unit_ecg));
        mChart.setTitleText(R.mipmap.ic_ecg, mChart.getResources().getString(R.string.uvl_ecg_recording));
        mChart.setLabelColors(titlelabels, tiltleColors);
        // Registering this object routes point taps on the chart to onMarkViewClick.
        mChart.setOnMarkViewClick(this);
        mChart.initChart(mChart.getResources().getString(R.string.uvl_nodata_ecg));
    }

    /**
     * Compares detecttime as locale-aware text, so the order is chronological only where the
     * string format sorts that way.
     */
    final Collator collator = Collator.getInstance(Locale.CANADA);
    Comparator comparator2 = new Comparator<EcgData>() {
        @Override
        public int compare(EcgData lhs, EcgData rhs) {
            // A null on either side counts as equal rather than throwing, and any exception during
            // comparison also yields 0.
            if (null == lhs || null == rhs) {
                return 0;
            } else {
                try {
                    if (!TextUtils.isEmpty(lhs.getDetecttime()) && !TextUtils.isEmpty(rhs.getDetecttime())) {
                        return collator.compare(lhs.getDetecttime(), rhs.getDetecttime());
                    } else {
                        // Records with a blank detecttime sort after all others and are equal
                        // among themselves.
                        return Boolean.compare(TextUtils.isEmpty(lhs.getDetecttime()), TextUtils.isEmpty(rhs.getDetecttime()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }
    };

    /**
     * Returns null when there is no profile or no stored record; otherwise it returns chart data
     * with one entry per bean that has an ecgval.
     */
    public LineData updateData() {
        if (ssProfileBean == null) {
            return null;
        }
        SympDictUtil.getInstance().initMap();
        String ssid = ssProfileBean.getSsid();
        // Records are looked up by the API path used as a query key together with the ssid.
        ecgDataList = DataManager.getInstance().queryAll("/api/v2/user/get_ecg_data_list", ssid);
        if (ecgDataList != null && ecgDataList.size() != 0) {
            //心电图数据排序 按照时间
            Collections.sort(ecgDataList, comparator2);
            List<EcgDataBean> ecgDataBeenTemp = new ArrayList<>();
            List<EcgData> ecgDataTemp = new ArrayList<>();
            for (EcgData item : ecgDataList) {
                // Null or blank data is skipped, so ecgDataBeanList can be shorter than
                // ecgDataList.
                if (item.getData() == null) continue;
                String data = item.getData().trim();
                if (!TextUtils.isEmpty(data)) {
                    // The bean and its source record are added together, so both temp lists keep
                    // the same index for the same record.
                    EcgDataBean ecgDataBean = GsonUtil.buildGsonI().fromJson(data, EcgDataBean.class);
                    ecgDataBeenTemp.add(ecgDataBean);
                    ecgDataTemp.add(item);
                }
            }
            if (ecgDataBeanList == null) {
                ecgDataBeanList = new ArrayList<>();
            }
            ecgDataBeanList.clear();
            ecgDataBeanList.addAll(ecgDataBeenTemp);
            beanEcgDataList = ecgDataTemp;
            YAxis leftAxis = mChart.getChart().getAxisLeft();  //左侧Y轴

            leftAxis.setDrawAxisLine(false);  //不画Y轴
            mChart.getChart().getLegend().setEnabled(true);  //显示说明文字
            //底部X的坐标范围为2个: 1个min点, 1个max点
            if (ecgDataBeanList != null && ecgDataBeanList.size() > 0) {
                // Both labels come from the bean timestamps, not from detecttime; with a single
                // bean, both labels show the same date.
                String[] customLabels = new String[]{getMonthAndDay(ecgDataBeanList.get(0).getTimestamp()),
                        getMonthAndDay(ecgDataBeanList.get(ecgDataBeanList.size() - 1).getTimestamp())};
                mChart.setCustomLabels(customLabels);
            }

            // x values are the bean positions as text. For example, if beans 0 and 2 have an
            // ecgval but bean 1 does not, the entries use x 0 and 2 and xVals is ["0","2"].
            List<Entry> yVals = new ArrayList<Entry>();
            List<String> xVals = new ArrayList<String>();
            for (int i = 0; i < ecgDataBeanList.size(); i++) {
                EcgDataBean ecgDataBeans = ecgDataBeanList.get(i);
                if (ecgDataBeans != null && ecgDataBeans.getEcgval() != null) {
                    EcgvalEntity ecgval = ecgDataBeans.getEcgval();
                    float hrmean = 0;
                    try {
                        // A blank value reads as "0", and an unparsable value leaves hrmean at 0.
                        // For example, "72.5" gives 72.5f and "abc" gives 0.
                        hrmean = Float.parseFloat(TextUtils.isEmpty(ecgval.getHrmean()) ? "0" : ecgval.getHrmean());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    ECGEntry ecgEntry = new ECGEntry(hrmean, i);
                    ecgEntry.setHighlight(true);
                    //设置心电图颜色及说明
                    setEcgColorAndDescription(ecgEntry, ecgDataBeans);
                    yVals.add(ecgEntry);
                    xVals.add(String.valueOf(i));
                }
            }
            return setChart(yVals, xVals);
        }
        return null;
    }

    /**
     * 设置心电图颜色
     *
     * @param ecgEntry
     */
    private void setEcgColor(ECGEntry ecgEntry) {
        // The range is inclusive: 60 and 100 are green, while 59 or 100.5 are orange.
        if (ecgEntry.getVal() >= 60 && ecgEntry.getVal() <= 100) {
            //绿色表示正常
            ecgEntry.setHighlightColor(dataColors[0]);
        } else {
            ecgEntry.setHighlightColor(dataColors[1]);
        }
    }

    private void setEcgColorAndDescription(ECGEntry ecgEntry, EcgDataBean ecgDataBeans) {
        ResulType resulType = CheckResult.checkResults(ecgDataBeans);
        String detecttime = ecgDataBeans.getDetecttime();
        switch (resulType) {
            case ALERT:
                /**橙色表示异常.显示***异常 */
                ecgEntry.setHighlightColor(dataColors[1]);
                String string = mChart.getContext().getResources().getString(R.string.string_not_nomal);
                // Alert text puts the date and the HH:mm time on one line, followed by the
                // abnormal label on the next line.
                ecgEntry.setHighlightDescription(DateUtil.getMonthAndDay(DateUtil.getTimes(detecttime)) + " " + DateUtil.getTimeHHMM(DateUtil.getTimes(detecttime)) + "\n" + string);
                break;
            case HEALTHY:
                //绿色表示正常
                ecgEntry.setHighlightColor(dataColors[0]);
                // Healthy text puts the date and the time on separate lines, with a trailing
                // newline and no status label.
                ecgEntry.setHighlightDescription(DateUtil.getMonthAndDay(DateUtil.getTimes(detecttime)) + "\n" + DateUtil.getTimeHHMM(DateUtil.getTimes(detecttime)) + "\n");
                break;
            default:
                break;
        }
    }

    private String getMonthAndDay(String beginTime) {
        // The time string is converted to epoch milliseconds and then formatted as month and day.
        long times = DateUtil.getTimes(beginTime);
        return DateUtil.getMonthAndDay(times);
    }

    public void notifyDataSetChanged(LineData lineData) {
        mChart.notifyDataSetChanged(lineData);
    }


    private LineData setChart(List<Entry> yVals, List<String> xVals) {
        // Builds a single dataset: a yellow 1px line with 4.5 radius solid circles, no value text
        // and no highlight indicator lines.
        LineDataSet set1 = new ECGLineaDataSet(yVals, "");
        set1.setColor(mChart.getResources().getColor(R.color.yellow_line));
        set1.setLineWidth(1f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setDrawValues(false);
        set1.setDrawCircles(true);  //是否绘制拐点
        set1.setCircleRadius(4.5f);  //拐点半径
        set1.setDrawHighlightIndicators(false);
        set1.setYVals(yVals);
        // The x labels go into ECGLineaData, and its one dataset holds the entries.
        LineData data = new ECGLineaData(xVals);
        data.addDataSet(set1);
        return data;
    }


    /**
     * 点击图标ECG值的时候的跳转页面
     *
     * @param ecgEntry
     * @param dataIndex
     */
    @Override
    public void onMarkViewClick(ECGEntry ecgEntry, int dataIndex) {  //ecgEntry.getXIndex()为点的坐标位置
        // The dataIndex argument is not used; the record is found by the point's x index alone.
        final int xIndex = ecgEntry.getXIndex();
        // The point's x index is its bean's position in ecgDataBeanList, which beanEcgDataList
        // mirrors record for record.
        final EcgData ecgData = beanEcgDataList.get(xIndex);
        //打开心电报告页面
        Intent intent = new Intent(mChart.getContext(), ECGReportActivity.class);
        // A record without an id is sent as -1L.
        intent.putExtra("ecg_db_id", ecgData.getId() == null ? -1L : ecgData.getId());
        mChart.getContext().startActivity(intent);
    }
}
