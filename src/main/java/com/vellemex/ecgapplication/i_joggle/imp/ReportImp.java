/*
 * Queues background downloads of one user's report data, keyed by ssid, for five list endpoints
 * plus two histogram endpoints. For each list endpoint, updateMainReport first checks whether this
 * is a first download. That holds when the local store has no rows for the path, or when the
 * per-ssid first-download flag in DownDataUtil is still set. A first download queues a loadmore
 * request, then an add request, and then clears the flag; later runs queue only the add request.
 * Each request goes to ServiceUtil, and DownloadSyncService is told to sync after every enqueue.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import android.text.TextUtils;

import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.HttpService.Utils.DownDataUtil;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceUtil;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.IReport;
import com.vellemex.ecgapplication.ui.rx.RxManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReportImp implements IReport {

    private static IReport imp;

    private ExecutorService mCachedService;

    private RxManager rxManager;

    /**
     * Builds the shared proxied instance lazily, with a second null check inside the class lock.
     */
    public static IReport getInstance() {
        if (imp == null) {
            synchronized (ReportImp.class) {
                if (imp == null) {
                    imp = (IReport) ProxyUtils.getProxy(new ReportImp(), true);
                }
            }
        }
        return imp;
    }

    /**
     * The cached thread pool made here runs each updateMainReport pass off the caller's thread.
     */
    public ReportImp() {
        if (mCachedService == null) {
            mCachedService = Executors.newCachedThreadPool();
        }
        if (rxManager == null) {
            rxManager = new RxManager();
        }
    }

    /**
     * A null or empty ssid returns at once with nothing queued. Otherwise the background task
     * handles the endpoints in a fixed order: ecg list, nibp, bg, ua, chol.
     */
    @Override
    public void updateMainReport(final String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared only after both requests are queued. If either call throws,
                // the next run treats this data as a first download again.
                if (isFristReportTestNoNip(ssid)) {
                    loadmoreDownloadReport(ssid);
                    addDownloadReport(ssid);
                    // The flag key is built from the ssid and the same API path the check uses, so
                    // each user and endpoint pair is tracked separately.
                    DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ecg_data_list"));
                } else {
                    addDownloadReport(ssid);
                }
                if (isFristUpdateNibpData(ssid)) {
                    loadmoreDownloadNibp(ssid);
                    addDownloadNibp(ssid);
                    DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_nibp_data_list"));
                } else {
                    addDownloadNibp(ssid);
                }
                if (isFristUpdateBgData(ssid)) {
                    loadmoreDownloadBg(ssid);
                    addDownloadBg(ssid);
                    DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_bg_data_list"));
                } else {
                    addDownloadBg(ssid);
                }
                if (isFristUpdateUaData(ssid)) {
                    loadmoreDownloadUa(ssid);
                    addDownloadUa(ssid);
                    DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_ua_data_list"));
                } else {
                    addDownloadUa(ssid);
                }
                if (isFristUpdateCholData(ssid)) {
                    loadmoreDownloadChol(ssid);
                    addDownloadChol(ssid);
                    DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_chol_data_list"));
                } else {
                    addDownloadChol(ssid);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike updateMainReport. It queues only the ecg list loadmore
     * request, then clears that path's first-download flag without queuing an add request.
     */
    @Override
    public void loadTestReport(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        loadmoreDownloadTestReport(ssid);
        DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ecg_data_list"));
    }

    /**
     * 1是否需要下载所有的报告详情数据
     */
    private boolean isFristReportTestNoNip(String ssid) {
        // queryAll is asked by API path alone, without the ssid. Rows stored for any user
        // therefore make this fall through to the per-ssid flag, while null or an empty list means
        // a first download.
        List datas = DataManager.getInstance().queryAll("/api/v2/user/get_ecg_data_list");
        if (datas == null || datas.size() == 0) {
            return true;
        }
        return DownDataUtil.getFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ecg_data_list"));
    }

    /**
     * 2是否需要下载所有的血压详情数据
     */
    private boolean isFristUpdateNibpData(String ssid) {
        // Same two-step test as the ecg check, for the nibp path.
        List nipbDatas = DataManager.getInstance().queryAll("/api/v2/user/get_ss_nibp_data_list");
        if (nipbDatas == null || nipbDatas.size() == 0) {
            return true;
        }
        return DownDataUtil.getFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_nibp_data_list"));
    }

    /**
     * 3是否需要下载所有的血糖详情数据
     */
    private boolean isFristUpdateBgData(String ssid) {
        // Same two-step test, for the bg path.
        List bgDatas = DataManager.getInstance().queryAll("/api/v2/user/get_ss_bg_data_list");
        if (bgDatas == null || bgDatas.size() == 0) {
            return true;
        }
        return DownDataUtil.getFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_bg_data_list"));
    }

    /**
     * 4是否需要下载所有的尿酸详情数据
     */
    private boolean isFristUpdateUaData(String ssid) {
        List uaDatas = DataManager.getInstance().queryAll("/api/v2/user/get_ss_ua_data_list");
        if (uaDatas == null || uaDatas.size() == 0) {
            return true;
        }
        return DownDataUtil.getFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_ua_data_list"));
    }

    /**
     * 5是否需要下载所有的血脂详情数据
     */
    private boolean isFristUpdateCholData(String ssid) {
        List cholDatas = DataManager.getInstance().queryAll("/api/v2/user/get_ss_chol_data_list");
        if (cholDatas == null || cholDatas.size() == 0) {
            return true;
        }
        return DownDataUtil.getFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_chol_data_list"));
    }

    /**
     * Queues the add request for the ecg list and then for the two histogram endpoints. It runs on
     * every updateMainReport pass, first download or not.
     */
    public void addDownloadReport(String userid) {

        addDownloadTestReport(userid);

        List<String> apis = new ArrayList<>();
        apis.add("/api/v2/user/get_ss_histogram_hr_data");
        apis.add("/api/v2/user/get_ss_histogram_pressure_data");
        for (String api : apis) {
            ServiceUtil.addDownloadDataForUrl(api, userid);
        }
        // addDownloadTestReport has already signalled the sync service; this call covers the two
        // histogram requests queued since.
        DownloadSyncService.instance().needDownloadSyc();
    }


    /**
     * First-download counterpart. The ecg list is queued with a third argument of 1000, while the
     * two histogram endpoints use the two-argument loadmore call.
     */
    public void loadmoreDownloadReport(String userid) {

        loadmoreDownloadTestReport(userid);

        List<String> apis = new ArrayList<>();
        apis.add("/api/v2/user/get_ss_histogram_hr_data");
        apis.add("/api/v2/user/get_ss_histogram_pressure_data");
        for (String api : apis) {
            ServiceUtil.loadmoreDownloadDataForUrl(api, userid);
        }
        DownloadSyncService.instance().needDownloadSyc();
    }

    /**
     * Each helper pairs one ServiceUtil enqueue with one needDownloadSyc call. A first-download
     * pass over all five endpoints therefore signals the sync service twelve times: four for the
     * report group and two for each of the other four.
     */
    private void addDownloadTestReport(String ssid) {
        ServiceUtil.addDownloadDataForUrl("/api/v2/user/get_ecg_data_list", ssid);
        DownloadSyncService.instance().needDownloadSyc();
    }

    /**
     * The 1000 is passed to ServiceUtil unchanged, and every list endpoint's loadmore helper uses
     * the same value.
     */
    private void loadmoreDownloadTestReport(String ssid) {
        ServiceUtil.loadmoreDownloadDataForUrl("/api/v2/user/get_ecg_data_list", ssid, 1000);
        DownloadSyncService.instance().needDownloadSyc();
    }

    private void addDownloadNibp(String ssid) {
        ServiceUtil.addDownloadDataForUrl("/api/v2/user/get_ss_nibp_data_list", ssid);
        DownloadSyncService.instance().needDownloadSyc();
    }

    private void loadmoreDownloadNibp(String ssid) {
        ServiceUtil.loadmoreDownloadDataForUrl("/api/v2/user/get_ss_nibp_data_list", ssid, 1000);
        DownloadSyncService.instance().needDownloadSyc();
    }

    private void addDownloadBg(String ssid) {
        ServiceUtil.addDownloadDataForUrl("/api/v2/user/get_ss_bg_data_list", ssid);
        DownloadSyncService.instance().needDownloadSyc();
    }

    private void loadmoreDownloadBg(String ssid) {
        ServiceUtil.loadmoreDownloadDataForUrl("/api/v2/user/get_ss_bg_data_list", ssid, 1000);
        DownloadSyncService.instance().needDownloadSyc();
    }

    private void addDownloadUa(String ssid) {
        ServiceUtil.addDownloadDataForUrl("/api/v2/user/get_ss_ua_data_list", ssid);
        DownloadSyncService.instance().needDownloadSyc();
    }

    private void loadmoreDownloadUa(String ssid) {
        ServiceUtil.loadmoreDownloadDataForUrl("/api/v2/user/get_ss_ua_data_list", ssid, 1000);
        DownloadSyncService.instance().needDownloadSyc();
    }

    private void addDownloadChol(String ssid) {
        ServiceUtil.addDownloadDataForUrl("/api/v2/user/get_ss_chol_data_list", ssid);
        DownloadSyncService.instance().needDownloadSyc();
    }

    private void loadmoreDownloadChol(String ssid) {
        ServiceUtil.loadmoreDownloadDataForUrl("/api/v2/user/get_ss_chol_data_list", ssid, 1000);
        DownloadSyncService.instance().needDownloadSyc();
    }


}
