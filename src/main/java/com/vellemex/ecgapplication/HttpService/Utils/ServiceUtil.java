/*
 * Queues download requests keyed by the session id alone. Refresh requests carry the saved
 * begintime, optionally with a fixed page and row count; load-more requests are anchored to the
 * first-use time and ask for at least 10 rows. Each method builds its key through DownDataUtil,
 * serializes the parameters to JSON and stores a DownloadData record under queryDownload.
 * needDownloadSyc forwards to the download sync service. initServiceUtil needs
 * DownDataUtil.initSPUtils to have run, because it reads that store.
 */
package com.vellemex.ecgapplication.HttpService.Utils;

import android.text.TextUtils;

import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.data.greendb3.DownloadData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.HashMap;
import java.util.Map;

public class ServiceUtil {

    public static void initServiceUtil() {
        // Checks the stored version and clears all saved download state when it does not match.
        DownDataUtil.initServiceUtil();
    }

    public static void addDownloadDataForUrl(String aUrl, String aSSId) {

        if(TextUtils.isEmpty(aUrl) || TextUtils.isEmpty(aSSId)) {
            SLUtils.LOG("url or ssid is empty!");
            return;
        }

        // Here the id is the session id alone, so these keys differ from the DoctorServiceUtil
        // keys, which also include a doctor id.
        String curId = aSSId;
        String curDownloadId = DownDataUtil.getRefreshKey(aUrl, curId);
        // Empty on the first refresh; after that, it is the time saved for this key.
        String curBeginTime = DownDataUtil.initAddTime(curDownloadId, curId);
        Map<String, String> curHashMap = new HashMap<String, String>();
        curHashMap.put("userid", ECGApplication.getSPUID());
        curHashMap.put("ssid", aSSId);
        curHashMap.put("begintime", curBeginTime);
        curHashMap.put("timeorder", "-1");
        String curData = SLUtils.o2s(curHashMap);
        DownloadData curTempDownloadData = new DownloadData();
        curTempDownloadData.setUrl(aUrl);
        curTempDownloadData.setData(curData);
        curTempDownloadData.setDownloadId(curDownloadId);

        DataManager.getInstance().addOne("queryDownload", curTempDownloadData, false, false);
    }

    /**
     * Uses the same refresh key as the two-argument overload, so both share one saved time.
     * Because it is a refresh key, requestDataBy leaves the given page untouched and only updates
     * begintime.
     */
    public static void addDownloadDataForUrl(String aUrl, String aSSId, int aPage, int aRows) {

        if(TextUtils.isEmpty(aUrl) || TextUtils.isEmpty(aSSId)) {
            SLUtils.LOG("url or ssid is empty!");
            return;
        }

        String curId = aSSId;
        String curDownloadId = DownDataUtil.getRefreshKey(aUrl, curId);
        String curBeginTime = DownDataUtil.initAddTime(curDownloadId, curId);
        Map<String, String> curHashMap = new HashMap<String, String>();
        curHashMap.put("userid", ECGApplication.getSPUID());
        curHashMap.put("ssid", aSSId);
        curHashMap.put("begintime", curBeginTime);
        curHashMap.put("timeorder", "-1");
        curHashMap.put("rows", aRows + "");
        curHashMap.put("page", "" + aPage);
        String curData = SLUtils.o2s(curHashMap);
        DownloadData curTempDownloadData = new DownloadData();
        curTempDownloadData.setUrl(aUrl);
        curTempDownloadData.setData(curData);
        curTempDownloadData.setDownloadId(curDownloadId);

        DataManager.getInstance().addOne("queryDownload", curTempDownloadData, false, false);
    }

    public static void loadmoreDownloadDataForUrl(String aUrl, String aSSId) {
        // Defaults to 10 rows, the smallest count the three-argument form sends.
        loadmoreDownloadDataForUrl(aUrl, aSSId, 10);
    }

    public static void loadmoreDownloadDataForUrl(String aUrl, String aSSId, int aRow) {

        if(TextUtils.isEmpty(aUrl) || TextUtils.isEmpty(aSSId)) {
            SLUtils.LOG("url or ssid is empty!");
            return;
        }

        String curId = aSSId;
        String curDownloadId = DownDataUtil.getLoadmoreKey(aUrl, curId);
        String curEndTime = DownDataUtil.initLoadTime(curId);

        // 每页至少 10 条
        int curRow = aRow < 10 ? 10 : aRow;
        Map<String, String> curHashMap = new HashMap<String, String>();
        curHashMap.put("userid", ECGApplication.getSPUID());
        curHashMap.put("ssid", aSSId);
        curHashMap.put("endtime", curEndTime);
        curHashMap.put("rows", "" + curRow);
        // Left empty here; requestDataBy fills in the page counter saved under this load-more key.
        curHashMap.put("page", "");
        curHashMap.put("timeorder", "-1");
        String curData = SLUtils.o2s(curHashMap);
        DownloadData curTempDownloadData = new DownloadData();
        curTempDownloadData.setUrl(aUrl);
        curTempDownloadData.setData(curData);
        curTempDownloadData.setDownloadId(curDownloadId);

        // Only queues the record; needDownloadSyc is the call that asks for a sync.
        DataManager.getInstance().addOne("queryDownload", curTempDownloadData, false, false);
    }

    public static void needDownloadSyc() {
        DownloadSyncService.instance().needDownloadSyc();
    }
}
