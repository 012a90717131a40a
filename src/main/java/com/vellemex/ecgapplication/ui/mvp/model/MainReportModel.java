package com.vellemex.ecgapplication.ui.mvp.model;

import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.i_joggle.imp.ReportImp;
import com.vellemex.ecgapplication.ui.mvp.icontract.NewHistoryContract;
import com.vellemex.ecgapplication.utils.GsonUtil;

import rx.Observable;

/**
 * ECG history paging for one test person (the cursor is its ssid): pulling down queues the newest
 * records, pulling up the older ones; the download service answers on the rx tag
 * "/api/v2/user/get_ecg_data_list".
 */
public class MainReportModel extends NewHistoryContract.Model {

    // getInstance() hands out an IReport proxy, which the paging calls are not part of.
    private final ReportImp report = new ReportImp();

    @Override
    public Observable<HttpBaseResponse> result(String data) {
        // A null or empty data string makes Gson return null, so the observable emits a null
        // element.
        return Observable.just(GsonUtil.buildGsonI().fromJson(data, HttpBaseResponse.class));
    }

    @Override
    public void onPullDown(String cursor) {
        // This only queues the download; results come back on the rx tag, not as a return value.
        report.addDownloadReport(cursor);
    }

    @Override
    public void onPullUp(String cursor) {
        report.loadmoreDownloadReport(cursor);
    }
}
