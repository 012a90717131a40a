/*
 * Queues refresh and load-more download requests for one session and doctor pair. Each method
 * builds a key from the URL and the joined session and doctor ids through DownDataUtil, and reads
 * the saved time that bounds the query. It then serializes the parameters to JSON and stores them
 * as a DownloadData record under queryDownload. DownDataUtil.initSPUtils must have run first,
 * because the time lookups read its preference store.
 */
package com.vellemex.ecgapplication.HttpService.Utils;

import android.text.TextUtils;

import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.data.greendb3.DownloadData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.HashMap;
import java.util.Map;

public class DoctorServiceUtil {

    public static void addDownloadDataForUrl(String aUrl, String aSSId, String aDoctorId) {

        if(TextUtils.isEmpty(aUrl) || TextUtils.isEmpty(aSSId)) {
            SLUtils.LOG("addDownloadDataForUrl-------------->url or ssid is empty!");
            return;
        }

        // Session and doctor ids are joined without a separator, so "s1" and "d2" give "s1d2"; a
        // null doctor id adds the text null.
        String curId = aSSId + aDoctorId;
        String curDownloadId = DownDataUtil.getRefreshKey(aUrl, curId);
        // begintime is the time that changeTimeByService saved under this refresh key, or an empty
        // string if none has been saved yet.
        String curBeginTime = DownDataUtil.initAddTime(curDownloadId, curId);
        Map<String, String> curHashMap = new HashMap<String, String>();
        curHashMap.put("userid", ECGApplication.getSPUID());
        curHashMap.put("ssid", aSSId);
        curHashMap.put("doctorid", aDoctorId);
        curHashMap.put("begintime", curBeginTime);
        curHashMap.put("timeorder", "-1");
        String curData = SLUtils.o2s(curHashMap);
        DownloadData curTempDownloadData = new DownloadData();
        curTempDownloadData.setUrl(aUrl);
        curTempDownloadData.setData(curData);
        curTempDownloadData.setDownloadId(curDownloadId);

        DataManager.getInstance().addOne("queryDownload", curTempDownloadData, false, false);
    }

    public static void loadmoreDownloadDataForUrl(String aUrl, String aSSId, String aDoctorId) {

        if(TextUtils.isEmpty(aUrl) || TextUtils.isEmpty(aSSId)) {
            SLUtils.LOG("addDownloadDataForUrl-------------->url or ssid is empty!");
            return;
        }

        String curId = aSSId + aDoctorId;
        String curDownloadId = DownDataUtil.getLoadmoreKey(aUrl, curId);
        // endtime is the first-use time for this id. It is saved on the first call and reused
        // afterwards, so every later page stays anchored to that same moment.
        String curEndTime = DownDataUtil.initLoadTime(curId);

        Map<String, String> curHashMap = new HashMap<String, String>();
        curHashMap.put("userid", ECGApplication.getSPUID());
        curHashMap.put("ssid", aSSId);
        curHashMap.put("doctorid", aDoctorId);
        curHashMap.put("endtime", curEndTime);
        // The page is left empty here; DownDataUtil.requestDataBy fills it from the page counter
        // saved under the load-more key when the request data is built.
        curHashMap.put("rows", "" + 10);
        curHashMap.put("page", "");
        curHashMap.put("timeorder", "-1");
        String curData = SLUtils.o2s(curHashMap);
        DownloadData curTempDownloadData = new DownloadData();
        curTempDownloadData.setUrl(aUrl);
        curTempDownloadData.setData(curData);
        curTempDownloadData.setDownloadId(curDownloadId);

        DataManager.getInstance().addOne("queryDownload", curTempDownloadData, false, false);
    }
}
