/*
 * Queues a load-more request for the combined download list. It builds JSON request parameters,
 * stores them with the URL under a download id in the local database, and then asks the download
 * sync service for a combined-download sync. Blank parameters become empty strings, except a blank
 * user id, which falls back to the stored user id.
 */
package com.vellemex.ecgapplication.HttpService.Utils;

import android.text.TextUtils;

import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.data.greendb3.AllDownloadData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.HashMap;
import java.util.Map;

public class DataAllServiceUtil {

    public static void loadmoreDownloadData(String aUrl, String aDoctorId, String aUserId, String aSSId, int aNum) {
        if(TextUtils.isEmpty(aUrl)) {
            SLUtils.LOG("url is empty!");
            return;
        }

        // The id joins URL, doctor, user and session ids without separators, so the same four
        // values always give the same id; a null id is added as the text null, unlike in the map
        // below.
        String curDownloadId = aUrl + aDoctorId + aUserId + aSSId;

        Map<String, String> curHashMap = new HashMap<String, String>();
        curHashMap.put("doctorid", TextUtils.isEmpty(aDoctorId) ? "" : aDoctorId);
        curHashMap.put("userid", TextUtils.isEmpty(aUserId) ? ECGApplication.getSPUID() : aUserId);
        curHashMap.put("ssid",  TextUtils.isEmpty(aSSId) ? "" : aSSId);
        curHashMap.put("endtime", "");
        curHashMap.put("rows", aNum + "");
        curHashMap.put("page", "");
        curHashMap.put("timeorder", "-1");
        String curData = SLUtils.o2s(curHashMap);
        AllDownloadData curTempDownloadData = new AllDownloadData();
        curTempDownloadData.setUrl(aUrl);
        curTempDownloadData.setData(curData);
        curTempDownloadData.setDownloadId(curDownloadId);

        // The record is stored before the sync call below, so it already exists when that sync is
        // asked for.
        DataManager.getInstance().addOne("queryAllDownload", curTempDownloadData, false, false);

        //开启加载更多
        DownloadSyncService.instance().needDataAllDownloadSyc();
    }
}
