/*
 * Syncs the user's own vital-sign data from eleven list endpoints, plus a separate blood-pressure
 * endpoint, by queuing download tasks through ServiceUtil and then signalling DownloadSyncService.
 * updateBasic is the entry point. For each of the two groups it checks whether the local store
 * already holds rows and whether the per-user first-download flag is still set. On a first sync it
 * queues load-more tasks before the regular ones and then clears the flag. Instances are reached
 * through a singleton proxy in weak-reference mode, which logs and swallows exceptions.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import android.text.TextUtils;

import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.HttpService.Utils.DownDataUtil;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceUtil;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.IBasic;
import com.vellemex.ecgapplication.ui.rx.RxManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BasicImp implements IBasic {

    private static IBasic imp;
    private ExecutorService mCachedService;

    private RxManager rxManager;

    public static IBasic getInstance() {
        if (imp == null) {
            synchronized (BasicImp.class) {
                if (imp == null) {
                    imp = ProxyUtils.getProxy(new BasicImp(),true);
                }
            }
        }
        return imp;
    }

    public BasicImp() {
        if (mCachedService==null){
            mCachedService=Executors.newCachedThreadPool();
        }
        if (rxManager==null){
            rxManager=new RxManager();
        }
    }

    /**
     * Queues a regular download task for each of the eleven endpoints with the fixed arguments 0
     * and 1. It asks DownloadSyncService to sync once, only after all the tasks are added.
     */
    public void addDownloadSSConfig(String userId){
        ArrayList<String> urls=new ArrayList<>();
        urls.add("/api/v2/user/get_ss_habit_data_list");
        urls.add("/api/v2/user/get_ss_dises_data_list");
        urls.add("/api/v2/user/get_ss_chol_data_list");
        urls.add("/api/v2/user/get_ss_sport_data_list");
        urls.add("/api/v2/user/get_ss_weight_data_list");
        urls.add("/api/v2/user/get_ss_height_data_list");
        urls.add("/api/v2/user/get_ss_hdl_data_list");
        urls.add("/api/v2/user/get_ss_spo2h_data_list");
        urls.add("/api/v2/user/get_ss_tg_data_list");

        urls.add("/api/v2/user/get_ss_ua_data_list");
        urls.add("/api/v2/user/get_ss_bg_data_list");

        for (String url:urls) {
            ServiceUtil.addDownloadDataForUrl(url, userId, 0, 1);
        }
        DownloadSyncService.instance().needDownloadSyc();
    }

    /**
     * Holds the same eleven endpoints as addDownloadSSConfig, queued here as load-more tasks with
     * only the userId. The two lists must be kept in step by hand when an endpoint changes.
     */
    public void loadmoreDownloadSSConfig(String userId){
        ArrayList<String> urls=new ArrayList<>();
        urls.add("/api/v2/user/get_ss_habit_data_list");
        urls.add("/api/v2/user/get_ss_dises_data_list");
        urls.add("/api/v2/user/get_ss_chol_data_list");
        urls.add("/api/v2/user/get_ss_sport_data_list");
        urls.add("/api/v2/user/get_ss_weight_data_list");
        urls.add("/api/v2/user/get_ss_height_data_list");
        urls.add("/api/v2/user/get_ss_hdl_data_list");
        urls.add("/api/v2/user/get_ss_spo2h_data_list");
        urls.add("/api/v2/user/get_ss_tg_data_list");

        urls.add("/api/v2/user/get_ss_ua_data_list");
        urls.add("/api/v2/user/get_ss_bg_data_list");


        for (String url:urls) {
            ServiceUtil.loadmoreDownloadDataForUrl(url, userId);
        }
        DownloadSyncService.instance().needDownloadSyc();

    }

    @Override//更新自身体征数据
    public void updateBasic(String userId) {
        if (TextUtils.isEmpty(userId)){
            return;
        }
        // The bg endpoint alone decides the branch for the whole group of eleven, and only its
        // flag is cleared afterwards. For example, while no bg rows are stored, the group takes
        // the first-sync branch on every call even after the flag has been cleared.
        if (isFristBasicNoNip(userId)){
            //第一次同步
            loadmoreDownloadSSConfig(userId);
            addDownloadSSConfig(userId);
            DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(userId,"/api/v2/user/get_ss_bg_data_list"));
        }else{
            addDownloadSSConfig(userId);
        }
        // Blood pressure is handled apart from the group, with its own store check and flag. Its
        // load-more call also passes 1000.
        if (isFristUpdateNibpData(userId)) {
            ServiceUtil.loadmoreDownloadDataForUrl("/api/v2/user/get_ss_nibp_data_list", userId, 1000);
            ServiceUtil.addDownloadDataForUrl("/api/v2/user/get_ss_nibp_data_list", userId);
            DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(userId,"/api/v2/user/get_ss_nibp_data_list"));
        }else{
            ServiceUtil.addDownloadDataForUrl("/api/v2/user/get_ss_nibp_data_list", userId);
        }
    }

    /**
     * Returns true when the bg store is null or empty. Otherwise it defers to the stored
     * first-down flag for this user and endpoint.
     */
    private boolean isFristBasicNoNip(String userId){
        List<?> greenBasics= DataManager.getInstance().queryAll("/api/v2/user/get_ss_bg_data_list");
        if (greenBasics!=null&&greenBasics.size()!=0){
            return DownDataUtil.getFirstDown(DownDataUtil.getFirstDownKey(userId,"/api/v2/user/get_ss_bg_data_list"));
        }
        return true;
    }

    private boolean isFristUpdateNibpData(String userId){
        List<?> nibpList= DataManager.getInstance().queryAll("/api/v2/user/get_ss_nibp_data_list");
        if (nibpList!=null&&nibpList.size()!=0){
            return DownDataUtil.getFirstDown(DownDataUtil.getFirstDownKey(userId,"/api/v2/user/get_ss_nibp_data_list"));
        }
        return true;
    }

}
