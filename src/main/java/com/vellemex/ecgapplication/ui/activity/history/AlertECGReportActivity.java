/*
 * Work starts on a pool thread with a local lookup of the id; a hit goes straight to showRecord in
 * the parent. On a miss, the loading dialog and the event download, with JSON body {"eventid":
 * id}, start on the main thread. When the reply arrives, message 900 stops the loading and repeats
 * the local lookup on a pool thread, this time with the source record id it carries.
 */
package com.vellemex.ecgapplication.ui.activity.history;

import android.os.Message;
import android.text.TextUtils;

import com.vellemex.ecgapplication.HttpService.manager.HttpServiceManager;
import com.vellemex.ecgapplication.HttpService.manager.RequstConfig;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.EcgDataHistory;
import com.vellemex.ecgapplication.bean.callback.AlertDataCallBack;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.EcgDataUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The ECG behind a doctor's or alert message (extra "msg_alert_ecgid"): shown from the local
 * records, else its alert event is requested first (AlertDataCallBack answers with message 900
 * carrying the record id).
 */
public class AlertECGReportActivity extends ECGReportActivity {

    /**
     * Has to differ from the parent's 800, because both arrive through the same handler and the
     * parent's onUIHandleMessage runs first.
     */
    private static final int MSG_ALERT_DATA = 900;

    private String alertEcgId;

    @Override
    protected void initIntent() {
        super.initIntent();
        alertEcgId = getIntent().getStringExtra("msg_alert_ecgid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alert_ecg_report;
    }

    @Override
    protected void initData() {
        // super.initData is not called, so the parent's findRecord path does not run here.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                EcgDataHistory history = findById(alertEcgId);
                if (history != null) {
                    showRecord(history);
                    return;
                }
                // The loading dialog and request are started on the main thread, not on the pool
                // worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(getString(R.string.string_loading));
                        Map<String, String> body = new HashMap<>();
                        body.put("eventid", alertEcgId);
                        HttpServiceManager.getInstance().baseRequst(RequstConfig.GET_DOWNLOAD_EVENTID,
                                GsonUtil.buildGsonI().toJson(body), new AlertDataCallBack(AlertECGReportActivity.this));
                    }
                });
            }
        });
    }

    private EcgDataHistory findById(String ecgdataid) {
        // A null or empty id returns null, which sends initData to the network request.
        if (TextUtils.isEmpty(ecgdataid)) return null;
        // Looked up by the string record id; the parent looks up by the long row id.
        EcgData ecgData = DataManager.getInstance().queryOne("/api/v2/user/get_ecg_data_list", ecgdataid);
        return EcgDataUtils.ecgDataTransform(ecgData);
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        if (msg.what == MSG_ALERT_DATA) {
            stopLoading();
            final String srcdataid = (String) msg.obj;
            mCachedService.execute(new Runnable() {
                @Override
                public void run() {
                    // If the record is still not stored locally, null reaches the parent, which
                    // shows the incomplete-ECG toast.
                    showRecord(findById(srcdataid));
                }
            });
        }
    }
}
