/*
 * Builds the total-cholesterol line chart for one profile. initEcgChart configures the legend,
 * unit, title and no-data text. updateData loads the profile's stored cholesterol rows, sorts them
 * by timestamp, keeps readings whose tc field is a single non-blank value, and returns one
 * coloured point per reading for notifyDataSetChanged to draw. setEcgColorAndDescription judges
 * each point against a fixed range of 2.8 to 5.7 and sets the text shown when the point is
 * highlighted. The bean list field holds the readings of the last update that found any.
 */
package com.vellemex.ecgapplication.ui.fragment.patient;

import android.text.TextUtils;
import android.util.Log;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.rentara.charting.data.ECGEntry;
import com.rentara.charting.data.ECGLineaData;
import com.rentara.charting.dataset.ECGLineaDataSet;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.SsCholDataeBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSCholesterinData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.ResUtils;
import com.vellemex.ecgapplication.utils.ResulType;
import com.vellemex.ecgapplication.utils.dict.SympDictUtil;
import com.vellemex.viewlibrary.view.chart.CustomCholChart;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 血胆固醇
 */

public class CholSetting {


    private CustomCholChart mChart;

    private SsProfileBean ssProfileBean;

    private List<SSCholesterinData> cholDataList;
    private List<SsCholDataeBean> cholDataBeanList;

    /**
     * Filled by initChart with the normal and abnormal legend texts, matched by index to
     * tiltleColors.
     */
    private String[] titlelabels = null;

    private int[] tiltleColors = new int[]{R.drawable.shape_circle_green,
            R.drawable.shape_circle_orange};

    /**
     * Point colours: index 0 is green for in-range totals and index 1 is orange for out-of-range
     * ones, matching the legend drawables.
     */
    private int[] dataColors = new int[]{0xFF00FF00,
            0xFFFFAE00};

    public CholSetting(CustomCholChart mChart, SsProfileBean ssProfileBean) {
        this.mChart = mChart;
        this.ssProfileBean = ssProfileBean;
    }

    public void setSsProfileBean(SsProfileBean ssProfileBean) {
        this.ssProfileBean = ssProfileBean;
    }

    public void initEcgChart() {
        // Without a chart there is nothing to configure, so the call does nothing.
        if (mChart == null) return;

        initChart();
    }

    /**
     * 初始化胆固醇曲线
     */
    private void initChart() {
        //创建数据标题文案
        titlelabels = new String[]{
                ResUtils.getString(mChart.getChart().getContext(), R.string.uvl_normal),
                ResUtils.getString(mChart.getChart().getContext(), R.string.uvl_abnormal)
        };

        //Y轴单位和标题
        mChart.setUnit(mChart.getResources().getString(R.string.uvl_unit_chol));
        mChart.setTitleText(R.mipmap.report_chol_img, mChart.getResources().getString(R.string.uvl_chart_chol));

        //设置标题颜色
        mChart.setLabelColors(titlelabels, tiltleColors);
        //nodata
        mChart.initChart(mChart.getResources().getString(R.string.uvl_nodata_chol));
    }

    public LineData updateData() {
        // A null result, with the chart untouched, means no profile, no stored rows, or no row
        // with a usable tc value.
        if (ssProfileBean == null) return null;

        //初始化描述内容
        SympDictUtil.getInstance().initMap();

        String ssId = ssProfileBean.getSsid();

        //query
        cholDataList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_chol_data_list", ssId);
        Log.i("cholSetting===", "cholDataList.size()===" + cholDataList.size());

        if (cholDataList == null || cholDataList.size() == 0) return null;

        // Sorting happens before filtering, so list order follows the timestamp comparator. That
        // order then fixes each point's x index and the first and last date labels.
        Collections.sort(cholDataList, comparator2);
        //order date

        List<SsCholDataeBean> cholBeans = new ArrayList<>();
        //foreach
        for (SSCholesterinData bgData : cholDataList) {
            // A row with null data is skipped.
            if (bgData.getData() == null) continue;
            String cholJson = bgData.getData().trim();

            if (!TextUtils.isEmpty(cholJson)) {
                // Each row's data is a JSON object parsed into SsCholDataeBean; rows whose tc
                // field is empty are dropped.
                SsCholDataeBean cholDataBean = GsonUtil.buildGsonI().fromJson(cholJson,
                        SsCholDataeBean.class);

                if (cholDataBean == null ||
                        TextUtils.isEmpty(cholDataBean.getTc())) continue;

                String tc = cholDataBean.getTc();
                // The trimmed check also drops whitespace-only values, and any value that contains
                // a slash is excluded.
                if (!TextUtils.isEmpty(tc) &&
                        !TextUtils.isEmpty(tc.trim()) &&
                        !tc.contains("/")) {
                    cholBeans.add(cholDataBean);
                }

            }
        }
        if (cholBeans.size() == 0) return null;

        if (cholDataBeanList == null) {
            cholDataBeanList = new ArrayList<>();
        }
        // The field is replaced only once at least one reading survives, so an empty result keeps
        // the previous list.
        cholDataBeanList.clear();
        cholDataBeanList.addAll(cholBeans);
        Log.i("cholSetting===", "cholDataBeanList.size()===" + cholDataBeanList.size());

        //设置左侧轴属性和图例属性
        YAxis yAxis = mChart.getChart().getAxisLeft();
        yAxis.setDrawAxisLine(false);
        mChart.getChart().getLegend().setEnabled(true);

        // Labels the chart with the month and day of the first and last kept readings.
        if(cholDataBeanList != null && cholDataBeanList.size() > 0){
            //zh up time and low time
            mChart.setCustomLabels(new String[]{getMonthAndDay(cholDataBeanList.get(0).getTimestamp()),
                    getMonthAndDay(cholDataBeanList.get(cholDataBeanList.size() - 1).getTimestamp())});
        }

        List<Entry> yVals = new ArrayList();
        List<String> xVals = new ArrayList<>();
        for (int i = 0; i < cholDataBeanList.size(); i++) {
            SsCholDataeBean cholBean = cholDataBeanList.get(i);

            // Every bean here already passed the filter, so no bean is skipped, and xVals stays
            // aligned index for index with yVals.
            if (cholBean != null && !TextUtils.isEmpty(cholBean.getTc())) {
                String val_1 = cholBean.getTc();
                float val_2 = 0;
                try {
                    //force to float
                    val_2 = Float.parseFloat(val_1);
                } catch (NumberFormatException ex) {
                    val_2 = 0;
                }
                Log.i("cholSetting===", "val_2===" + val_2);
                // Plotted values are clamped to 0..10, and unparseable text plots as 0: "11.2"
                // becomes 10 and "-0.5" becomes 0.
                if (val_2 < 0) {
                    val_2 = 0;
                } else if (val_2 > 10) {
                    val_2 = 10;
                }

                // The x value is the reading's position in the sorted, filtered list.
                ECGEntry v = new ECGEntry(val_2, i);
                v.setHighlight(true);

                //set color
                setEcgColorAndDescription(v, cholBean);

                yVals.add(v);
                xVals.add(String.valueOf(i));
            }
        }

        return setChart(yVals, xVals);
    }


    private void setEcgColor(ECGEntry ecgEntry) {
        if (ecgEntry.getVal() >= 60 && ecgEntry.getVal() <= 100) {
            ecgEntry.setHighlightColor(dataColors[0]);
        } else {
            ecgEntry.setHighlightColor(dataColors[1]);
        }
    }
    /**
     * 设置胆固醇正常、异常的颜色
     * 同时设置高亮显示的点的描述内容
     */
    private void setEcgColorAndDescription(ECGEntry ecgEntry, SsCholDataeBean sc) {
        ResulType type = ResulType.HEALTHY;
        // A non-numeric tc that passed the filter is read as 0, as in updateData.
        double v;
        try {
            v = Double.valueOf(sc.getTc());
        } catch (NumberFormatException ex) {
            v = 0;
        }
        // Both limits count as normal, so 5.7 and 2.8 are HEALTHY while 6.0 and 2.5 are ALERT. The
        // check uses the unclamped value, so 11.2 is ALERT though it plots at 10, and non-numeric
        // text read as 0 is ALERT.
        if (v > 5.7 || v < 2.8) {
            type = ResulType.ALERT;
        }

        String timeStamp = sc.getTimestamp();

        // An empty timestamp is replaced by "0" before DateUtil.getTimes parses it.
        if (TextUtils.isEmpty(timeStamp)) {
            timeStamp = "0";
        }
        switch (type) {
            // Alert points show "month-day HH:MM" with the not-normal text on the next line.
            case ALERT:
                ecgEntry.setHighlightColor(dataColors[1]);
                String string = null;
                string = mChart.getContext().getResources().getString(R.string.string_not_nomal);
                ecgEntry.setHighlightDescription(DateUtil.getMonthAndDay(DateUtil.getTimes(timeStamp))
                        + " " + DateUtil.getTimeHHMM(DateUtil.getTimes(timeStamp)) + "\n" + string);
                break;
            // Normal points put the date and the time on separate lines and add no result text.
            case HEALTHY:
                ecgEntry.setHighlightColor(dataColors[0]);

                ecgEntry.setHighlightDescription(DateUtil.getMonthAndDay(DateUtil.getTimes(timeStamp))
                        + "\n" + DateUtil.getTimeHHMM(DateUtil.getTimes(timeStamp)) + "\n");
                break;
        }
    }

    private String getMonthAndDay(String timeStr) {
        long times = DateUtil.getTimes(timeStr);
        String result = DateUtil.getMonthAndDay(times);
        return result;
    }

    /**
     * The comparator compares timestamps as text with this collator rather than parsing them.
     */
    final Collator collator = Collator.getInstance(Locale.CANADA);
    Comparator comparator2 = new Comparator<SSCholesterinData>() {
        @Override
        public int compare(SSCholesterinData o1, SSCholesterinData o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }
            // Rows with an empty timestamp sort after all others and are equal among themselves.
            if (TextUtils.isEmpty(o1.getTimestamp()) || TextUtils.isEmpty(o2.getTimestamp())) {
                return Boolean.compare(TextUtils.isEmpty(o1.getTimestamp()), TextUtils.isEmpty(o2.getTimestamp()));
            }
            int compare = 0;
            try {
                compare = collator.compare(o1.getTimestamp(), o2.getTimestamp());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return compare;
        }
    };

    /**
     * 设置胆固醇曲线
     **/
    private LineData setChart(List<Entry> yVals, List<String> xVals) {
        // These settings style the whole line; per-point highlight colours and descriptions stay
        // on the entries passed in.
        ECGLineaDataSet set1 = new ECGLineaDataSet(yVals, "");
        //line color
        set1.setColor(mChart.getResources().getColor(R.color.yellow_line));
        //set line width
        set1.setLineWidth(1f);
        //set hole
        set1.setDrawCircleHole(false);
        //setValueTextSize
        set1.setValueTextSize(9f);
        //set value show
        set1.setDrawValues(false);
        //is show round
        set1.setDrawCircles(true);
        //round
        set1.setCircleRadius(4.5f);
        //show hightIndicator
        set1.setDrawHighlightIndicators(false);

        set1.setYVals(yVals);

        // create a data object with the datasets
        LineData data = new ECGLineaData(xVals);
        // add dataSet
        data.addDataSet(set1);

        return data;
    }

    /**
     * 刷新数据
     *
     * @param lineData
     */
    public void notifyDataSetChanged(LineData lineData) {
        // Draws a LineData returned by updateData on the wrapped chart.
        mChart.notifyDataSetChanged(lineData);
    }
}
