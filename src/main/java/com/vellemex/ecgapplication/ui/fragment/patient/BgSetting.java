/*
 * Builds the blood-glucose line chart for one profile. initBgChart sets the legend labels, unit,
 * title and no-data text on the wrapped CustomBgChart. updateData then loads the stored glucose
 * rows for the profile's ssid, sorts them by timestamp, keeps the parseable single readings and
 * turns them into one coloured point per reading. The caller hands the returned LineData to
 * notifyDataSetChanged to draw it. Each point's colour and tap text come from
 * setEcgColorAndDescription, which checks the reading against fasting or post-meal limits.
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
import com.vellemex.ecgapplication.bean.SsBgDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSBgData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.ResUtils;
import com.vellemex.ecgapplication.utils.ResulType;
import com.vellemex.ecgapplication.utils.dict.SympDictUtil;
import com.vellemex.viewlibrary.view.chart.CustomBgChart;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 血糖
 */
public class BgSetting {
    private CustomBgChart mChart;

    private SsProfileBean ssProfileBean;

    private List<SSBgData> bgDataList;
    private List<SsBgDataBean> bgDataBeanList;

    /**
     * Legend texts created in initChart, paired by index with tiltleColors: index 0 is normal and
     * index 1 is abnormal.
     */
    private String[] titlelabels = null;
    private int[] tiltleColors = new int[]{R.drawable.shape_circle_green,
            R.drawable.shape_circle_orange};

    /**
     * Opaque green (index 0) marks an in-range point and orange (index 1) an out-of-range one,
     * matching the legend drawables above.
     */
    private int[] dataColors = new int[]{0xFF00FF00,
            0xFFFFAE00};

    public BgSetting(CustomBgChart mChart, SsProfileBean ssProfileBean) {
        this.mChart = mChart;
        this.ssProfileBean = ssProfileBean;
    }

    public void setSsProfileBean(SsProfileBean ssProfileBean) {
        this.ssProfileBean = ssProfileBean;
    }

    public void initBgChart() {
        // Without a chart there is nothing to configure, so the call does nothing.
        if (mChart == null) return;

        initChart();
    }

    /**
     * 初始化血糖曲线
     */
    private void initChart() {
        //创建数据标题文案
        titlelabels = new String[]{
                ResUtils.getString(mChart.getChart().getContext(), R.string.uvl_normal),
                ResUtils.getString(mChart.getChart().getContext(), R.string.uvl_abnormal)
        };

        //Y轴单位和标题
        mChart.setUnit(mChart.getResources().getString(R.string.uvl_unit_bg));
        mChart.setTitleText(R.mipmap.report_bg_img, mChart.getResources().getString(R.string.uvl_chart_bg));

        //设置标题颜色
        mChart.setLabelColors(titlelabels, tiltleColors);
        //nodata
        mChart.initChart(mChart.getResources().getString(R.string.uvl_nodata_bg));
    }

    /**
     * 更新数据
     * @return
     */
    public LineData updateData() {

        // Returns null and leaves the chart as it was when there is no profile, no stored rows, or
        // no row with a usable reading.
        if (ssProfileBean == null) return null;

        //初始化描述内容
        SympDictUtil.getInstance().initMap();

        String ssId = ssProfileBean.getSsid();

        //query
        bgDataList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_bg_data_list", ssId);
        Log.i("bgsetting===", "updateData===bgDataList.size===" + bgDataList.size());

        if (bgDataList == null || bgDataList.size() == 0) return null;

        // Sorting happens before filtering, so list position follows timestamp order. The first
        // and last kept beans then give the date labels, and each position becomes the point's x
        // index.
        Collections.sort(bgDataList, comparator2);
        //order date

        List<SsBgDataBean> bgBeans = new ArrayList<>();
        //foreach
        for (SSBgData bgData : bgDataList) {
            // A row with null data is skipped.
            if (bgData.getData() == null) continue;
            String bgJson = bgData.getData().trim();

            if (!TextUtils.isEmpty(bgJson)) {
                // Each row's data is a JSON object parsed into SsBgDataBean; rows whose bg field
                // is empty are dropped.
                SsBgDataBean bgDataBean = GsonUtil.buildGsonI().fromJson(bgJson, SsBgDataBean.class);

                if (bgDataBean == null ||
                        TextUtils.isEmpty(bgDataBean.getBg())) continue;

                String bg = bgDataBean.getBg();
                // A bg value that contains a slash is not a single number, so it is left out of
                // the chart.
                if (!TextUtils.isEmpty(bg) && !bg.contains("/")) {
                    Log.i("bgsetting===", "bgDataBean===" + bgDataBean.getBg());
                    bgBeans.add(bgDataBean);
                }
            }
        }
        if (bgBeans.size() == 0) return null;

        if (bgDataBeanList == null) {
            bgDataBeanList = new ArrayList<>();
        }
        // The field is cleared and refilled only after at least one reading survives, so a call
        // that returns null keeps the previous list.
        bgDataBeanList.clear();
        bgDataBeanList.addAll(bgBeans);

        //设置左侧轴属性和图例属性
        YAxis yAxis = mChart.getChart().getAxisLeft();
        yAxis.setDrawAxisLine(false);
        mChart.getChart().getLegend().setEnabled(true);

        // Labels the chart with the month and day of the earliest and latest kept readings, in
        // comparator order.
        if(bgDataBeanList != null && bgDataBeanList.size() > 0){
            //zh up time and low time
            mChart.setCustomLabels(new String[]{getMonthAndDay(bgDataBeanList.get(0).getTimestamp()),
                    getMonthAndDay(bgDataBeanList.get(bgDataBeanList.size() - 1).getTimestamp())});
        }

        List<Entry> yVals = new ArrayList();
        List<String> xVals = new ArrayList<>();

        Log.i("bgsetting===", "bgDataBeanList.size===" + bgDataBeanList.size());
        for (int i = 0; i < bgDataBeanList.size(); i++) {
            SsBgDataBean itemBgDataBean = bgDataBeanList.get(i);

            String bgValue = itemBgDataBean.getBg();
            Log.i("bgsetting===", "bgValue===" + bgValue);
            // Unparseable text plots as 0, and the plotted value is clamped to 0..10: "12.5"
            // becomes 10 and "-1" becomes 0.
            float val = 0;
            try{
                //force to float
                val = Float.parseFloat(bgValue);
            }catch (NumberFormatException ex){
                val = 0;
            }
            if(val >= 10){
                val = 10;
            }else if(val < 0){
                val = 0;
            }

            // The x value is the reading's position in the sorted list, and xVals holds the same
            // index as text, so both lists stay the same length.
            ECGEntry v = new ECGEntry(val, i);
            v.setHighlight(true);

            //set color
            setEcgColorAndDescription(v,itemBgDataBean);

            yVals.add(v);
            xVals.add(String.valueOf(i));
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
     * 设置血糖正常、异常的颜色
     * 同时设置高亮显示的点的描述内容
     */
    private void setEcgColorAndDescription(ECGEntry ecgEntry, SsBgDataBean sc) {
        // The description defaults to the post-meal text and switches to the fasting text only in
        // the fasting branch below.
        ResulType type = ResulType.HEALTHY;

        String resultDescription = mChart.getContext().getResources().getString(R.string.laya_bg_result_2);
        float bg = 0;
        try{
            // Classification uses the unclamped reading, so a value of 12 is plotted at 10 but
            // still judged out of range.
            bg = Float.valueOf(sc.getBg());
        }catch (NumberFormatException ex){
            bg = 0;
        }
        int datatype = sc.getDatatype();


        // Any datatype below 100 is treated as 100, the fasting case; every value above 100 counts
        // as post-meal.
        datatype = datatype<100?100:datatype;

        double bgh =0;
        double bgl =0;
        if (datatype == 100){
            //空腹
            bgh = 6.1;
            bgl = 3.9;
            resultDescription = mChart.getContext().getResources().getString(R.string.laya_bg_result_1);
        } else {//其余都当作餐后
            bgh = 11.1;
            bgl = 0;
        }

        // Both bounds are inclusive. With datatype 0 and bg 7.0, the reading becomes fasting with
        // limits 3.9..6.1, so it is ALERT. With datatype 101 and bg 7.0, the limits are 0..11.1,
        // so it is HEALTHY.
        if(bg >= bgl && bg <= bgh){
            type = ResulType.HEALTHY;
        }else {
            type = ResulType.ALERT;
        }

        String timeStamp = sc.getTimestamp();
        // Both branches build the same "month-day HH:MM" line followed by the description, and
        // differ only in the highlight colour.
        switch (type) {
            case HEALTHY:
                ecgEntry.setHighlightColor(dataColors[0]);
                ecgEntry.setHighlightDescription(DateUtil.getMonthAndDay(DateUtil.getTimes(timeStamp))
                        +" "+DateUtil.getTimeHHMM(DateUtil.getTimes(timeStamp))+"\n"+resultDescription);
                break;
            case ALERT:
                ecgEntry.setHighlightColor(dataColors[1]);
                ecgEntry.setHighlightDescription(DateUtil.getMonthAndDay(DateUtil.getTimes(timeStamp))
                        +" "+DateUtil.getTimeHHMM(DateUtil.getTimes(timeStamp))+"\n"+resultDescription);

                break;
        }
    }

    private String getMonthAndDay(String timeStr) {
        long times = DateUtil.getTimes(timeStr);
        String result = DateUtil.getMonthAndDay(times);
        return result;
    }

    /**
     * The comparator below compares timestamps as text with this collator; it does not parse them
     * as dates.
     */
    final Collator collator = Collator.getInstance(Locale.CANADA);
    Comparator comparator2 = new Comparator<SSBgData>() {
        @Override
        public int compare(SSBgData o1, SSBgData o2) {
            // Rows with an empty timestamp sort after all others and are equal among themselves.
            if (o1 == null || o2 == null) {
                return 0;
            }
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
     * 设置血糖曲线
     **/
    private LineData setChart(List<Entry> yVals, List<String> xVals) {
        Log.i("bgsetting==", "yVals.size()===" + yVals.size());
        Log.i("bgsetting==", "xVals.size()===" + xVals.size());

        // These settings style the whole line; the per-point highlight colours and descriptions
        // stay on the ECGEntry objects passed in.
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
        // Draws a LineData that updateData returned on the wrapped chart.
        mChart.notifyDataSetChanged(lineData);
    }
}
