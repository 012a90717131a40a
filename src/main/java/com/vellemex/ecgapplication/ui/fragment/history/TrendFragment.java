/*
 * Shows two trend charts, heart rate and pressure, for the ECG records of the selected profile,
 * and opens a record's report when a chart marker is tapped. A reload starts in queryData on a
 * background executor. It reads the stored rows, parses each row's JSON, sorts both lists by
 * detect time, swaps them in under dataLock and then messages the UI handler. The handler copies
 * the parsed list, and setChartData builds one point per record on another background task before
 * asking the handler to redraw and scroll both charts. A point's x index is its position in the
 * sorted lists, which is how taps are mapped back to stored rows.
 */
package com.vellemex.ecgapplication.ui.fragment.history;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import butterknife.BindView;

import com.github.mikephil.charting.data.Entry;
import com.rentara.charting.charts.ECGChart;
import com.rentara.charting.data.ECGEntry;
import com.rentara.charting.listener.OnRefreshListener;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.eventBean.RefreshStatusEvent;
import com.vellemex.ecgapplication.bean.http3.EcgDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.EcgvalEntity;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;
import com.vellemex.ecgapplication.ui.activity.history.ECGReportActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseEcgFragment;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

public class TrendFragment extends BaseEcgFragment implements OnRefreshListener {

    /**
     * Messages for the UI handler: MSG_DATA_CAHNGE follows a finished database read, and
     * MSG_CHART_CHANGE follows rebuilt chart entries.
     */
    private static final int MSG_CHART_CHANGE = 100;
    private static final int MSG_DATA_CAHNGE = 200;

    /**
     * Chart type codes passed to setOnRefreshListener and setUpChart and received back in
     * onMarkViewClick; TYPEALL is only used by resetChart to clear both charts.
     */
    private static final int TYPE_HEARTRATE = 1;
    private static final int TYPE_PRESURE = 2;
    private static final int TYPEALL = 3;

    @BindView(R.id.heartChart)
    ECGChart heartChart;
    @BindView(R.id.pressureChart)
    ECGChart pressureChart;

    /**
     * Point lists per chart; each x label is the string form of the point's index, so a chart's
     * two lists grow together.
     */
    private ArrayList<String> heartRatexVals = new ArrayList<>();
    private ArrayList<Entry> heartRateyVals = new ArrayList<>();
    private ArrayList<String> pressurexVals = new ArrayList<>();
    private ArrayList<Entry> pressureyVals = new ArrayList<>();


    /**
     * UI-thread copy of the sorted records that setChartData plots.
     */
    private List<EcgDataBean> historySummaryList = new ArrayList<>();
    /**
     * Filled by the background read under dataLock, then copied into historySummaryList on the UI
     * thread.
     */
    private List<EcgDataBean> historySummaryListTemp = new ArrayList<>();
    /**
     * Stored rows in time order, read by onMarkViewClick to resolve a tapped point; guarded by
     * dataLock.
     */
    private List<EcgData> ecgDatas = new ArrayList<>();
    private final Object dataLock = new Object();
    /**
     * Profile whose records are shown; until it is set, queryData does nothing.
     */
    private SsProfileBean ssProfile_select;

    @Override
    protected int getLayoutResource() {
        return R.layout.fm_history_summary;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initView() {
        super.initView();

        // Heart-rate axis fixed from -10 to 200; a point with a missing value is plotted at 0,
        // inside this range.
        heartChart.getAxisLeft().setAxisMaxValue(200);
        heartChart.getAxisLeft().setAxisMinValue(-10);
        heartChart.setOnRefreshListener(this,TYPE_HEARTRATE);

        setUpChart(heartChart, heartRateyVals, heartRatexVals, TYPE_HEARTRATE);
        // Limit lines at 60 and 100 with three labels; the pressure chart below uses 33 and 66.
        setLimint(60f, 100f, 70, heartChart, getFragmentString(R.string.string_quick), getFragmentString(R.string.string_low), getFragmentString(R.string.string_nomal_zhengcang));


        pressureChart.getAxisLeft().setAxisMaxValue(120);
        pressureChart.getAxisLeft().setAxisMinValue(-10);
        pressureChart.setOnRefreshListener(this,TYPE_PRESURE);
        setUpChart(pressureChart, pressureyVals, pressurexVals, TYPE_PRESURE);
        setLimint(33f, 66f, 45, pressureChart, getFragmentString(R.string.string_anxious), getFragmentString(R.string.string_depressed), getFragmentString(R.string.string_good));


    }

    @Override
    public void onRefresh(int type) {
    }

    @Override
    protected String getEventTitle() {
        return getFragmentString(R.string.string_trend);
    }

    @Override
    protected DaoType getDataChangeType() {
        return DaoType.EcgData;
    }

    @Override
    public void onDataBaseChanged(DataBaseChangeMsg msg) {
        // A null message is ignored, and only EcgData changes trigger a reload.
        if (msg == null) {
            return;
        }
        switch (msg.daoType) {
            case EcgData:
                queryData();
                break;
        }
    }

    /**
     * Shared by both comparators; detect times are compared as locale-aware strings, not as parsed
     * dates.
     */
    final Collator collator = Collator.getInstance(Locale.CANADA);
    /**
     * Orders parsed records by detect time for the chart; a null on either side compares equal.
     */
    Comparator comparator = new Comparator<EcgDataBean>() {

        @Override
        public int compare(EcgDataBean lhs, EcgDataBean rhs) {
            if (lhs == null || rhs == null) {
                return 0;
            }
            // Records with an empty time sort before those with a time, and equal to each other.
            if (TextUtils.isEmpty(lhs.getDetecttime()) || TextUtils.isEmpty(rhs.getDetecttime())) {
                // Example: lhs empty and rhs set gives Boolean.compare(false, true) = -1.
                return Boolean.compare(TextUtils.isEmpty(rhs.getDetecttime()), TextUtils.isEmpty(lhs.getDetecttime()));
            }
            try {
                return collator.compare(lhs.getDetecttime(), rhs.getDetecttime());
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

    };
    /**
     * Same rule as comparator, applied to the stored rows' own detect time, so ecgDatas follows
     * the same time ordering as the plotted records.
     */
    Comparator comparator2 = new Comparator<EcgData>() {

        @Override
        public int compare(EcgData lhs, EcgData rhs) {
            if (lhs == null || rhs == null) {
                return 0;
            }
            if (TextUtils.isEmpty(lhs.getDetecttime()) || TextUtils.isEmpty(rhs.getDetecttime())) {
                return Boolean.compare(TextUtils.isEmpty(rhs.getDetecttime()), TextUtils.isEmpty(lhs.getDetecttime()));
            }
            try {
                return collator.compare(lhs.getDetecttime(), rhs.getDetecttime());
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

    };

    private void queryData() {
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // Checked inside the task, so a reload requested before a profile is chosen is
                // dropped silently.
                if (ssProfile_select == null) {
                    return;
                }
                String ssid = ssProfile_select.getSsid();
                // Rows are read by endpoint path and profile id, and each row's data field holds
                // the JSON of one EcgDataBean.
                List<EcgData> oldEcgDatas = DataManager.getInstance().queryAll("/api/v2/user/get_ecg_data_list", ssid);

                // Sorted separately from the parsed beans; both lists take one entry per row, so
                // their sizes match.
                List<EcgData> sortedEcgDatas = new ArrayList<>(oldEcgDatas);
                List<EcgDataBean> sortedBeans = new ArrayList<>();
                for (EcgData ecgData : oldEcgDatas) {
                    String data = ecgData.getData();
                    // A row whose JSON parses to null adds a null bean, which setChartData plots
                    // as zeros and the comparator treats as equal to anything.
                    EcgDataBean ecgBean = GsonUtil.buildGsonI().fromJson(data, EcgDataBean.class);
                    sortedBeans.add(ecgBean);
                }
                Collections.sort(sortedBeans, comparator);
                Collections.sort(sortedEcgDatas, comparator2);
                // Sorting happens outside the lock and only the swap is locked, so onMarkViewClick
                // and the UI copy never see a half-filled list.
                synchronized (dataLock) {
                    ecgDatas.clear();
                    ecgDatas.addAll(sortedEcgDatas);
                    historySummaryListTemp.clear();
                    historySummaryListTemp.addAll(sortedBeans);
                }
                // Chart work is handed to the UI thread instead of touching views here.
                getUIHandler().send(MSG_DATA_CAHNGE);
            }
        });
    }

    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            case MSG_CHART_CHANGE:
                // notifyDataSetChanged makes the chart pick up the rebuilt lists; fixing both the
                // minimum and the maximum at 10 shows exactly ten x positions at a time.
                heartChart.notifyDataSetChanged();
                heartChart.setVisibleXRangeMaximum(10);
                heartChart.setVisibleXRangeMinimum(10);
                if (heartRateyVals.size() > 0) {
                    // Scrolls so the newest point is in view; with 25 points the last x index is
                    // 24.
                    int x = heartRateyVals.get(heartRateyVals.size() - 1).getXIndex();
                    heartChart.moveViewToX(x);
                }
                heartChart.invalidate();

                pressureChart.notifyDataSetChanged();
                pressureChart.setVisibleXRangeMaximum(10);
                pressureChart.setVisibleXRangeMinimum(10);
                if (pressureyVals.size() > 0) {
                    int x = pressureyVals.get(pressureyVals.size() - 1).getXIndex();
                    pressureChart.moveViewToX(x);
                }
                pressureChart.invalidate();
                break;
            case MSG_DATA_CAHNGE:
                // Clears the entry lists before the copy, and setChartData then rebuilds them from
                // the new records.
                resetChart(TYPEALL);
                historySummaryList.clear();
                // Locked so the copy cannot interleave with a background swap of the temp list.
                synchronized (dataLock) {
                    historySummaryList.addAll(historySummaryListTemp);
                }
                setChartData();
                break;
        }
    }

    private void setChartData() {
        BaseActivity.mCachedService.submit(new Runnable() {
            @Override
            public void run() {
                // Runs on a background thread and rewrites the lists the charts read;
                // MSG_CHART_CHANGE at the end makes the UI thread refresh them.
                heartRateyVals.clear();
                heartRatexVals.clear();
                pressureyVals.clear();
                pressurexVals.clear();

                for (int i = 0; i < historySummaryList.size(); i++) {
                    EcgDataBean record = historySummaryList.get(i);
                    EcgvalEntity bean = record != null ? record.getEcgval() : null;
                    String  time = record != null ? record.getDetecttime() : "";
                    // Missing or empty values become "0"; a non-numeric string makes parseFloat
                    // throw NumberFormatException inside this task.
                    float heartRate = Float.parseFloat(bean == null || TextUtils.isEmpty(bean.getHrmean()) ? "0" : bean.getHrmean());
                    float pressure = Float.parseFloat(bean == null || TextUtils.isEmpty(bean.getPressure()) ? "0" : bean.getPressure());
                    // The x index is the record's position: the third sorted record gets x = 2,
                    // and onMarkViewClick turns that into ecgDatas.get(2).
                    ECGEntry entry = new ECGEntry(heartRate, i);
                    entry.setHighlight(true);
                    // Marker text is a year-and-month line followed by an hour-and-minute line,
                    // both taken from the detect time.
                    entry.setHighlightDescription(DateUtil.getYearAndMonth(DateUtil.getTimes(time)) + "\n" + DateUtil.getTimeHHMM(DateUtil.getTimes(time)) + "\n");
                    heartRateyVals.add(entry);
                    heartRatexVals.add(String.valueOf(i));
                    entry = new ECGEntry(pressure, i);
                    entry.setHighlight(true);
                    entry.setHighlightDescription(DateUtil.getYearAndMonth(DateUtil.getTimes(time)) + "\n" + DateUtil.getTimeHHMM(DateUtil.getTimes(time)) + "\n");
                    pressureyVals.add(entry);
                    pressurexVals.add(String.valueOf(i));
                }
                getUIHandler().send(MSG_CHART_CHANGE);
            }
        });

    }

    /**
     * Adds one zero point at index 0 to each chart.
     */
    private void addFrist() {
        ECGEntry entry = new ECGEntry(0, 0);
        entry.setHighlight(true);
        heartRateyVals.add(entry);
        heartRatexVals.add(String.valueOf(0));

        entry = new ECGEntry(0, 0);
        entry.setHighlight(true);
        pressureyVals.add(entry);
        pressurexVals.add(String.valueOf(0));
    }

    /**
     * Clears the entry lists of the chosen chart, or of both for TYPEALL, and schedules a redraw;
     * postInvalidate may be called from any thread.
     */
    private void resetChart(int type) {
        switch (type) {
            case TYPE_HEARTRATE:
                heartRatexVals.clear();
                heartRateyVals.clear();
                heartChart.notifyDataSetChanged();
                heartChart.postInvalidate();
                break;
            case TYPE_PRESURE:
                pressurexVals.clear();
                pressureyVals.clear();
                heartChart.notifyDataSetChanged();
                pressureChart.postInvalidate();
                break;
            case TYPEALL:
                heartRatexVals.clear();
                heartRateyVals.clear();
                pressurexVals.clear();
                pressureyVals.clear();
                pressureChart.notifyDataSetChanged();
                heartChart.notifyDataSetChanged();
                pressureChart.postInvalidate();
                heartChart.postInvalidate();
                break;
        }

    }

    @Override
    protected void initEvent() {


        // Subscribes by event name; a new profile switches the selection and reloads.
        rxManager.on("update_report_page", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean bean) {
                LogUtils.i("postSSprofileData", "<----call----->");
                onChangeSSProfile(bean);
            }
        });

        rxManager.on("refresh_record_status", new Action1<RefreshStatusEvent>() {
            @Override
            public void call(RefreshStatusEvent event) {
                // Reloads only after a successful status refresh.
                if (event != null && event.isSuccess()) {
                    queryData();
                }
            }
        });
    }

    @Override
    public void onMarkViewClick(ECGEntry e, int type) {
        // The marker's x index is its position in the sorted lists; an index past the end of
        // ecgDatas throws IndexOutOfBoundsException.
        int position = e.getXIndex();
        EcgData ecg;
        synchronized (dataLock) {
            ecg = ecgDatas.get(position);
        }
        // The row is parsed again so a heart-rate tap can post its record as
        // "refresh_check_record_status" before the report opens; a null parse skips the post.
        EcgDataBean ecgBean = GsonUtil.buildGsonI().fromJson(ecg.getData(), EcgDataBean.class);
        Intent intent = null;
        switch (type) {
            case TYPE_HEARTRATE:
                if (ecgBean != null && rxManager != null) {
                    rxManager.post("refresh_check_record_status", ecgBean);
                }

                intent = new Intent(mContext, ECGReportActivity.class);
                // The report receives the row's database id, or -1 when the row has no id.
                intent.putExtra("ecg_db_id", ecg.getId() != null ? ecg.getId() : -1);
                mContext.startActivity(intent);
                break;
            case TYPE_PRESURE:
                intent = new Intent(mContext, ECGReportActivity.class);
                intent.putExtra("ecg_db_id", ecg.getId() != null ? ecg.getId() : -1);
                mContext.startActivity(intent);
                break;
        }

    }

    /**
     * Stores the profile before reloading, because queryData reads it on the background thread.
     */
    public void onChangeSSProfile(SsProfileBean ssProfileBean) {
        this.ssProfile_select = ssProfileBean;
        queryData();
    }


}
