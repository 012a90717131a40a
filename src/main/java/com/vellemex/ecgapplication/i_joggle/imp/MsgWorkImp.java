/*
 * Queues downloads of the diagnosis message list for a given ssid and user key, then asks
 * DownloadSyncService to run them. doLoadMsg separates a first load, which queues both a load-more
 * and an add request, from later loads, which queue only the add request. A per-key flag in
 * DownDataUtil records that the first load has happened, and addPullMsg sets it as well.
 * getInstance hands out a single shared object.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.HttpService.Utils.DoctorServiceUtil;
import com.vellemex.ecgapplication.HttpService.Utils.DownDataUtil;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.IMsgWork;
import com.vellemex.ecgapplication.ui.rx.RxManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MsgWorkImp implements IMsgWork {
    private static IMsgWork imp;

    /**
     * Creates the instance once under a lock on the class and returns the ProxyUtils wrapper
     * around it.
     */
    public static IMsgWork getInstance() {
        if (imp == null)
            synchronized (MsgWorkImp.class) {
                if (imp == null)
                    imp = (IMsgWork) ProxyUtils.getProxy(new MsgWorkImp(), true);
            }
        return imp;
    }

    public MsgWorkImp() {
        if (mCachedService == null)
            mCachedService = Executors.newCachedThreadPool();
        if (rxManager == null)
            rxManager = new RxManager();

    }

    /**
     * Each queue call is followed by needDownloadSyc, so DownloadSyncService is told that new work
     * is waiting.
     */
    public void addDownloadDoctorForSSid(String ssid, String ecg_key) {
        DoctorServiceUtil.addDownloadDataForUrl("/api/v2/user/get_diagnosis_msg_list", ecg_key, ssid);
        DownloadSyncService.instance().needDownloadSyc();
    }

    public void loadmoreDownloadDoctorForSSid(String ssid, String ecg_key) {
        DoctorServiceUtil.loadmoreDownloadDataForUrl("/api/v2/user/get_diagnosis_msg_list", ecg_key, ssid);
        DownloadSyncService.instance().needDownloadSyc();
    }

    /**
     * An empty ssid or user key is ignored. On a first load, the flag is cleared only after both
     * requests are queued.
     */
    @Override
    public void doLoadMsg(String ssid, String userKey) {
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(userKey)) {
            return;
        }
        if (isFirstInitLoadMsg(ssid, userKey)) {
            loadmoreDownloadDoctorForSSid(ssid, userKey);
            addDownloadDoctorForSSid(ssid, userKey);
            DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid + userKey, "/api/v2/user/get_diagnosis_msg_list"));
        } else {
            addDownloadDoctorForSSid(ssid, userKey);
        }
    }

    /**
     * Counts as a first load when no rows are stored for the endpoint; otherwise it uses the flag
     * stored under a key built from ssid and userKey joined together plus the endpoint path.
     */
    @NonNull
    private Boolean isFirstInitLoadMsg(String ssid, String userKey) {
        List entity = DataManager.getInstance().queryAll("/api/v2/user/get_diagnosis_msg_list");
        if (entity == null || entity.size() == 0) {
            return true;
        }
        return DownDataUtil.getFirstDown(DownDataUtil.getFirstDownKey(ssid + userKey, "/api/v2/user/get_diagnosis_msg_list"));
    }

    /**
     * Queues only the load-more request and marks the first load done, without checking for empty
     * arguments.
     */
    @Override
    public void addPullMsg(String ssid, String userKey) {
        loadmoreDownloadDoctorForSSid(ssid, userKey);
        DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid + userKey, "/api/v2/user/get_diagnosis_msg_list"));
    }

    private RxManager rxManager;
    private ExecutorService mCachedService;
}
