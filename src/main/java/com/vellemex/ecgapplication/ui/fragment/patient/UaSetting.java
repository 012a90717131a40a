/*
 * Loads a patient's stored ua readings and turns them into one line data set for a CustomUaChart,
 * colouring each point green or orange against a gender-dependent normal range. The constructor or
 * setSsProfileBean supplies the profile whose ssid selects rows from DataManager. initEcgChart
 * sets the chart's labels, unit, title and no-data text. updateData then parses, filters and sorts
 * the readings into LineData, also setting the axis, legend and date labels, and
 * notifyDataSetChanged hands that data to the chart. uaDataBeanList keeps the readings from the
 * last call that found any.
 */
package com.vellemex.ecgapplication.ui.fragment.patient;

import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.rentara.charting.data.ECGEntry;
import com.rentara.charting.data.ECGLineaData;
import com.rentara.charting.dataset.ECGLineaDataSet;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.SsUaDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSUaData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.ResUtils;
import com.vellemex.ecgapplication.utils.ResulType;
import com.vellemex.ecgapplication.utils.dict.SympDictUtil;
import com.vellemex.viewlibrary.view.chart.CustomUaChart;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class UaSetting {

    private CustomUaChart mChart;
    private List<SSUaData> uaDataList;
    private SsProfileBean ssProfileBean;
    private List<SsUaDataBean> uaDataBeanList;

    /**
     * Filled by initChart in the same order as tiltleColors and dataColors: index 0 is the normal
     * entry (green) and index 1 the abnormal one (orange).
     */
    private String[] titlelabels = null;
    private int[] tiltleColors = {
            R.drawable.shape_circle_green, R.drawable.shape_circle_orange
    };
    private int[] dataColors = new int[]{
            Color.GREEN, Color.rgb(255,174,0)
    };

    public void setSsProfileBean(SsProfileBean ssProfileBean) {
        this.ssProfileBean = ssProfileBean;
    }

    public UaSetting(CustomUaChart mChart, SsProfileBean ssProfileBean) {
        this.mChart = mChart;
        this.ssProfileBean = ssProfileBean;
    }

    /**
     * Does nothing when no chart was given; updateData and notifyDataSetChanged use mChart without
     * such a check, so they need a non-null chart.
     */
    public void initEcgChart() {
        if (mChart == null) {
            return;
        }
        initChart();
    }

    /**
     * The label texts are read through the chart's context, and the last call passes the text the
     * chart shows when it has no data.
     */
    private void initChart() {
        titlelabels = new String[]{
                ResUtils.getString(mChart.getChart().getContext(), R.string.uvl_normal),
                ResUtils.getString(mChart.getChart().getContext(), R.string.uvl_abnormal)
        };
        mChart.setUnit(mChart.getResources().getString(R.string.uvl_unit_ua));
        mChart.setTitleText(R.mipmap.report_ua_img,mChart.getResources().getString(R.string.uvl_chart_ua));
        mChart.setLabelColors(
                titlelabels,
                tiltleColors);
        mChart.initChart(mChart.getResources().getString(R.string.uvl_nodata_ua));
    }

    /**
     * Returns null when there is no profile, no stored row for its ssid, or no row whose JSON
     * yields a numeric ua. Otherwise the data has one point per kept reading, at x = 0, 1, 2 and
     * so on in sorted order.
     */
    public LineData updateData() {
        if (ssProfileBean == null) {
            return null;
        }
        SympDictUtil.getInstance().initMap();
        String ssid = ssProfileBean.getSsid();
        uaDataList = DataManager.getInstance()
                .queryAll("/api/v2/user/get_ss_ua_data_list", ssid);
        if (uaDataList == null || uaDataList.size() == 0) {
            return null;
        }
        List<SsUaDataBean> list = new ArrayList<>();
        for (SSUaData ssUaData : uaDataList) {
            String str = ssUaData.getData();
            // Null data strings and strings that are empty after trimming are skipped.
            if(str == null)continue;
            str = str.trim();
            if(TextUtils.isEmpty(str))continue;
            // Each row's data holds JSON for one SsUaDataBean. A ua that is empty, holds a slash
            // (for example "120/80"), or fails Float.parseFloat drops the row, so the later
            // parsing of ua in this class succeeds.
            SsUaDataBean ssUaDataBean = GsonUtil.buildGsonI().fromJson(str, SsUaDataBean.class);
            if(ssUaDataBean == null)continue;
            str = ssUaDataBean.getUa();
            if(TextUtils.isEmpty(str) || str.contains("/") || !isFloat(str))continue;
            list.add(ssUaDataBean);
        }
        if (list.size() == 0) {
            return null;
        }
        // Sorting goes by detecttime, while the date labels below read timestamp from the first
        // and last readings.
        Collections.sort(list, comparator);

        if (null == uaDataBeanList) {
            uaDataBeanList = new ArrayList<>();
        }
        // The field is reused between calls, so it is emptied before the new readings are copied
        // in; a call that returns null earlier leaves the previous readings in place.
        uaDataBeanList.clear();
        uaDataBeanList.addAll(list);
        YAxis leftAxis = mChart.getChart().getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        mChart.getChart().getLegend().setEnabled(true);

        if(uaDataBeanList != null && uaDataBeanList.size() >0) {
            // Only two labels are set, the month and day of the first and the last reading in
            // sorted order.
            mChart.setCustomLabels(new String[]{
                    getMonthAndDay(uaDataBeanList.get(0).getTimestamp()),
                    getMonthAndDay(uaDataBeanList.get(uaDataBeanList.size()-1).getTimestamp()),
            });
        }

        List<Entry> yValues1 = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        for (int i = 0; i < uaDataBeanList.size(); i++) {
            SsUaDataBean ssUaDataBean = uaDataBeanList.get(i);
            // Only ua values that Float.parseFloat can read pass the filter above.
            float yValue = Float.parseFloat(ssUaDataBean.getUa());
            // clamp the plotted value to 0..400
            if (yValue < 0) {
                yValue = 0;
            }else if (yValue >= 400) {
                yValue = 400;
            }
            // Example: a ua of 523.5 is plotted at 400 and -3 at 0, but the colour and alert text
            // still come from the unclamped reading. The x of each entry is its index, matching
            // the label added to xValues.
            ECGEntry ecgEntry = new ECGEntry(yValue, i);
            ecgEntry.setHighlight(true);
            setEcgColorAndDescription(ecgEntry, ssUaDataBean);
            yValues1.add(ecgEntry);
            xValues.add(String.valueOf(i));
        }
        return setChart(yValues1, xValues);
    }

    /**
     * Shared by both comparators; it compares the time fields as locale-aware text, not as parsed
     * dates.
     */
    final Collator collator = Collator.getInstance(Locale.CANADA);

    /**
     * Orders SSUaData rows by timestamp text in the same way comparator orders beans by
     * detecttime: an empty timestamp sorts last, a null row compares equal to anything, and a
     * collator exception yields 0.
     */
    Comparator comparator2 = (Comparator<SSUaData>) (o1, o2) -> {
        if (o1 != null && o2 != null) {
            if (TextUtils.isEmpty(o1.getTimestamp()) || TextUtils.isEmpty(o2.getTimestamp())) {
                return Boolean.compare(TextUtils.isEmpty(o1.getTimestamp()), TextUtils.isEmpty(o2.getTimestamp()));
            } else {
                try {
                    return collator.compare(o1.getTimestamp(), o2.getTimestamp());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return 0;
        }
        return 0;
    };


    /**
     * Sorts by detecttime text. Records with an empty time sort after all others and are equal
     * among themselves.
     */
    Comparator comparator = (Comparator<SsUaDataBean>) (o1, o2) -> {
        // A null bean compares equal to any other, and if the collator throws the pair is also
        // treated as equal.
        if (o1 != null && o2 != null) {
            if (TextUtils.isEmpty(o1.getDetecttime()) || TextUtils.isEmpty(o2.getDetecttime())) {
                // Boolean.compare(false, true) is negative, so a bean with a time comes before one
                // without.
                return Boolean.compare(TextUtils.isEmpty(o1.getDetecttime()), TextUtils.isEmpty(o2.getDetecttime()));
            } else {
                try {
                    return collator.compare(o1.getDetecttime(), o2.getDetecttime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return 0;
        }
        return 0;
    };

    /**
     * Green for a plotted value from 60 to 100 inclusive, orange otherwise.
     */
    private void setEcgColor(ECGEntry ecgEntry) {
        if (ecgEntry.getVal() >= 60 && ecgEntry.getVal() <= 100) {
            ecgEntry.setHighlightColor(dataColors[0]);
        } else {
            ecgEntry.setHighlightColor(dataColors[1]);
        }
    }

    /**
     * Chooses the colour and tooltip text of one point from the raw ua and the profile's gender
     * code, so ssProfileBean and its ssinfo must be set.
     */
    private void setEcgColorAndDescription(ECGEntry ecgEntry, SsUaDataBean ssUaDataBean) {
        float heightUa, lowUa;
        // the normal range depends on the gender code
        if ("20000".equals(ssProfileBean.getSsinfo().getGender())) {
            // With gender 20000 the normal range is 89 to 357, otherwise 149 to 416, both ends
            // inclusive. For example, 357 is healthy for 20000 but 360 is an alert, while 140 is
            // an alert only for the other code.
            heightUa = 357;
            lowUa = 89;
        } else {
            heightUa = 416;
            lowUa = 149;
        }
        ResulType resulType = ResulType.HEALTHY;
        float ua = Float.valueOf(ssUaDataBean.getUa()).floatValue();
        if (ua > heightUa || ua < lowUa) {
            resulType = ResulType.ALERT;
        }
        String timeStamp = ssUaDataBean.getTimestamp();
        switch (resulType) {
            case HEALTHY:
                ecgEntry.setHighlightColor(dataColors[0]);
                // A healthy point shows date and time on separate lines; an alert shows them on
                // one line, followed by the not-normal text.
                ecgEntry.setHighlightDescription(DateUtil.getMonthAndDay(DateUtil.getTimes(timeStamp)) + "\n"
                        + DateUtil.getTimeHHMM(DateUtil.getTimes(timeStamp)) + "\n");
                break;
            case ALERT:
                ecgEntry.setHighlightColor(dataColors[1]);
                String moodResult = mChart.getContext().getResources().getString(R.string.string_not_nomal);
                ecgEntry.setHighlightDescription(DateUtil.getMonthAndDay(DateUtil.getTimes(timeStamp)) + " "
                        + DateUtil.getTimeHHMM(DateUtil.getTimes(timeStamp)) + "\n" + moodResult);
                break;
            default:
                break;
        }
    }

    /**
     * Parsing is the only test, so any text Float.parseFloat reads, such as "5e2", counts as a
     * number.
     */
    private static boolean isFloat(String value) {
        try {
            Float.parseFloat(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private String getMonthAndDay(String dateTime) {
        return DateUtil.getMonthAndDay(DateUtil.getTimes(dateTime));
    }

    /**
     * Builds one data set from the points, drawn with filled circles but no values or highlight
     * lines, and pairs it with the x labels 0 to n-1; the per-point colours were already set on
     * each ECGEntry.
     */
    private LineData setChart(List<Entry> yValues1, List<String> xValues) {
        LineDataSet lineDataSet1 = new ECGLineaDataSet(yValues1, "");
        lineDataSet1.setColor(mChart.getResources().getColor(R.color.yellow_line));
        lineDataSet1.setLineWidth(1f);
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setValueTextSize(9f);
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawCircles(true);
        lineDataSet1.setCircleRadius(4.5f);
        lineDataSet1.setDrawHighlightIndicators(false);
        lineDataSet1.setYVals(yValues1);

        ECGLineaData lineData = new ECGLineaData(xValues);
        lineData.addDataSet(lineDataSet1);
        return lineData;
    }

    /**
     * Takes the LineData returned by updateData and passes it to the chart for redrawing.
     */
    public void notifyDataSetChanged(LineData data) {
        mChart.notifyDataSetChanged(data);
    }

}
