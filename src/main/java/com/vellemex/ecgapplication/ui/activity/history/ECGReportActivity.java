/*
 * initData resolves the record on a pool thread through findRecord and passes it to showRecord,
 * which sends message 800. On the main thread that message fills date, time and mean heart rate,
 * draws the waveform from the file named by the record's timestamp and places a fresh report
 * fragment. It also remembers the record and shows the share icon. The record and the drawn
 * samples, kept in ecgSamples, are what the share button hands to the presenter's PDF builder on a
 * pool thread. The presenter reports the file through showPDF, which opens the viewer on the main
 * thread.
 */
package com.vellemex.ecgapplication.ui.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentara.charting.charts.ECGChart;
import com.rentara.charting.data.ECGEntry;
import com.telrerex.ecgsdklib.EcgAnalyzeSdk;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.EcgDataHistory;
import com.vellemex.ecgapplication.bean.http3.EcgDataBean;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.activity.base.BaseEcgActivity;
import com.vellemex.ecgapplication.ui.fragment.history.ReportContentFragment;
import com.vellemex.ecgapplication.ui.mvp.icontract.ECGReportContract;
import com.vellemex.ecgapplication.ui.mvp.model.ECGReportModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.ECGReportPresenter;
import com.vellemex.ecgapplication.utils.DimenUtils;
import com.vellemex.ecgapplication.utils.EcgDataUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;

import java.io.File;
import java.io.Serializable;

/**
 * One ECG record: its waveform (read from the record's file) above the analysis report cells of
 * ReportContentFragment. Extras: "ecg_db_id" (local row id, -1 if none) and/or
 * "ecg_data_history" (EcgDataBean or EcgDataHistory).
 */
public class ECGReportActivity extends BaseEcgActivity<ECGReportPresenter, ECGReportModel, ECGChart> implements ECGReportContract.View {

    /**
     * Protected so subclasses can choose message numbers that do not clash with it.
     */
    protected static final int MSG_SHOW_RECORD = 800;

    ECGChart ecgShowChartView;
    TextView tvTime, tvDate, tvBpm, tv_title, tv_content;
    LinearLayout img_fullscreen, prompt_desc, rootContainer, scrollerContent;
    ImageView fullscreenIv;
    RelativeLayout chartContainer, reFragmentContent, reRootContainer;
    ScrollView nestedScrollView;

    /**
     * -1 when the extra is absent.
     */
    protected long ecg_db_id;
    protected Serializable historyExtra;
    private boolean isFullScreen = false;
    private EcgDataHistory record;
    /**
     * Empty until a waveform file is read; if the file is missing, the PDF receives this empty
     * array.
     */
    private int[] ecgSamples = new int[0];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_report;
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        // Gives the presenter its model and this view, plus the common base callbacks.
        mPresenter.setVM(mModel, this);
        mPresenter.setBaseCompatCommon(this);
    }

    @Override
    protected ECGChart getECGView() {
        return ecgShowChartView;
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        ecg_db_id = getIntent().getLongExtra("ecg_db_id", -1L);
        historyExtra = getIntent().getSerializableExtra("ecg_data_history");
    }

    @Override
    protected void initData() {
        super.initData();
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                showRecord(findRecord());
            }
        });
    }

    /**
     * The record from the extras: the bean when given, else the local row.
     */
    protected EcgDataHistory findRecord() {
        if (historyExtra instanceof EcgDataHistory) {
            return (EcgDataHistory) historyExtra;
        }
        if (historyExtra instanceof EcgDataBean) {
            // A JSON round trip through Gson copies the fields whose names match; the others keep
            // their defaults.
            return GsonUtil.buildGsonI().fromJson(GsonUtil.buildGsonI().toJson(historyExtra), EcgDataHistory.class);
        }
        EcgData ecgData = DataManager.getInstance().queryOne("/api/v2/user/get_ecg_data_list", ecg_db_id);
        return EcgDataUtils.ecgDataTransform(ecgData);
    }

    protected void showRecord(EcgDataHistory history) {
        // Safe to call from any thread; the record is handled on the main looper.
        getUIHandler().send(MSG_SHOW_RECORD, history);
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        if (msg.what == MSG_SHOW_RECORD) {
            EcgDataHistory history = (EcgDataHistory) msg.obj;
            // A null record only shows the toast; the views, the fragment and the share icon stay
            // as they were.
            if (history == null) {
                showToast(R.string.string_ecg_incomplete);
                return;
            }
            String detecttime = history.getDetecttime();
            if (!TextUtils.isEmpty(detecttime)) {
                // Splits on a space: "d t" gives date "d" and time "t"; without a space the whole
                // string goes to the date and the time is cleared.
                String[] parts = detecttime.split(" ");
                tvDate.setText(parts[0]);
                tvTime.setText(parts.length > 1 ? parts[1] : "");
            }
            // The bpm text is only replaced when a non-empty mean heart rate is present.
            if (history.getEcgval() != null && !TextUtils.isEmpty(history.getEcgval().getHrmean())) {
                tvBpm.setText(history.getEcgval().getHrmean());
            }
            String tarStr = ECGApplication.getTarPath(ECGApplication.getECGDataDir() + File.separator + history.getTimestamp());
            setECGLineData(tarStr);

            ReportContentFragment fragment = ReportContentFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("report_ecg_data", history);
            fragment.setArguments(bundle);
            // Each shown record replaces any fragment already in reFragmentContent.
            setFragmentContent(R.id.reFragmentContent, fragment);
            // Stored after the waveform is drawn, so the share button sees this record's samples.
            record = history;
            // Share appears only once a record is shown; onRightMenuClick also returns on a null
            // record.
            setTooBarRightImage(R.mipmap.share);
        }
    }

    /**
     * The share button writes the record's PDF report, which ShowPDFActivity shows and shares.
     */
    @Override
    protected void onRightMenuClick(View v) {
        if (record == null) return;
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // The PDF is built off the main thread; showPDF posts to the main thread, so it
                // can be called back from this worker.
                mPresenter.createPDF(record, ecgSamples, ECGApplication.getPDFPath(record.getTimestamp()));
            }
        });
    }

    @Override
    public void showPDF(final String path) {
        // Posted because the call may come from the PDF worker thread.
        getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(mContext, ShowPDFActivity.class).putExtra("pdffilepath", path));
            }
        });
    }

    /**
     * Draws the samples of the record file (the path) on the chart.
     */
    @Override
    public void setECGLineData(String result) {
        // With no path or no file, the chart and ecgSamples keep their previous contents.
        if (TextUtils.isEmpty(result) || !new File(result).exists()) return;
        int length = EcgAnalyzeSdk.getInstance().EcgAnalyzeSdkGetEcgDataLength(result);
        if (length <= 0) return;
        int[] ecgData = new int[length];
        int[] analyzeResult = new int[length];
        // Reads all samples from offset 0 into ecgData; analyzeResult is filled alongside.
        EcgAnalyzeSdk.getInstance().EcgAnalyzeSdkGetEcgDataFromFile(result, 0, length, ecgData, analyzeResult);
        xVals.clear();
        yVals.clear();
        // One x label and one entry per sample, with the sample index as x.
        for (int i = 0; i < length; i++) {
            xVals.add(String.valueOf(i));
            yVals.add(new ECGEntry(ecgData[i], i, true));
        }
        ecgSamples = ecgData;
        xMax = length;
        initXY();
        ecgShowChartView.notifyDataSetChanged();
        // one screen shows the paper speed of the check page (25 mm a second, 512 samples); the rest by dragging
        float screenSamples = Math.round(DimenUtils.px2mm(mContext, getResources().getDisplayMetrics().widthPixels) / 25f * 512);
        ecgShowChartView.setVisibleXRangeMaximum(screenSamples);
        // Maximum equal to minimum fixes the window at that many samples, so zooming cannot change
        // the paper speed.
        ecgShowChartView.setVisibleXRangeMinimum(screenSamples);
        ecgShowChartView.invalidate();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_fullscreen:
                // Each tap toggles; while the state is on, the report container is GONE.
                isFullScreen = !isFullScreen;
                reFragmentContent.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }
}
