/*
 * Sends each paged download request queued in the "queryDownload" table, building the body from
 * the row with DownDataUtil and posting it to the row's URL. On result code "0" the page index is
 * advanced from the response. An array payload is then stored in bulk or row by row while the
 * newest refresh time seen is written back, and an object payload is written with updateOne. Every
 * handled row is deleted from the queue, and rows left after stopTask are deleted unsent. A
 * token-rejected result code ends the run with the current and later rows still queued.
 */
package com.vellemex.ecgapplication.HttpService.DownloadSyncService;

import android.text.TextUtils;
import android.util.Log;

import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTask;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTaskCode;
import com.vellemex.ecgapplication.HttpService.Utils.DownDataUtil;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.data.greendb3.DownloadData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataDownloadSyncTask implements ServiceTask{
    private final HttpService httpService;
    private AtomicBoolean stop = new AtomicBoolean(false);

    public DataDownloadSyncTask(HttpService service) {
        this.httpService = service;
    }

    public DataDownloadSyncTask() {
        this(new HttpService());
    }

    @Override
    public ServiceTaskCode runTask() {
        List<DownloadData> downloadDataList = DataManager.getInstance().queryAll("queryDownload");
        for (DownloadData downloadData : downloadDataList) {
            if (stop.get()) {
                DataManager.getInstance().deleteOne("queryDownload", downloadData, false, false);
                continue;
            }
            long startTime = System.currentTimeMillis();
            String request = DownDataUtil.requestDataBy(downloadData);
            String url = downloadData.getUrl();
            String response = httpService.postToUrl(url,request);
            SLUtils.LOG(
                "DataDownloadSyncTask.url----------->" +  url + "\r\n requestData------->" + request + "\r\n response------->" + response
                + "---end----" + (System.currentTimeMillis() - startTime));

            String result = ServiceRequestUtil.resultCodeByHttpResponseData(response);
            // Leaving the loop here skips deleteOne, so the current row stays queued while runTask
            // still returns TaskCodeSuccess.
            if (!ServiceRequestUtil.checkCodeWhenTokenError(result)) {
                break;
            }
            if ("0".equals(result)) {
                Object data = ServiceRequestUtil.getHttpResponseData(response);
                //服务器中会返回下一页的索引
                DownDataUtil.changePageBy(downloadData,data);
                //保存数据到数据库
                if (null != data && data instanceof JSONArray) {
                    saveJSONArray(downloadData,data);
                } else if (null != data && data instanceof JSONObject) {
                    saveJSONObject(downloadData,data);
                } else {
                    SLUtils.LOG("no data of download," + downloadData.getUrl());
                }
                DataManager.getInstance().deleteOne("queryDownload", downloadData, false, false);
            } else {
                SLUtils.LOG("download fail," + downloadData.getUrl() + " response=\r\n" + response);
                DataManager.getInstance().deleteOne("queryDownload", downloadData, false, false);
            }
            Log.i("DataDownloadSyncTask", "downloadData.url---------" + downloadData.getUrl());
            rxManager.post(downloadData.getUrl(), response);
        }
        return ServiceTaskCode.TaskCodeSuccess;
    }

    private void saveJSONArray(DownloadData downloadData, Object data){
        String downloadId = downloadData.getDownloadId();
        String url = downloadData.getUrl();
        int len = 0;
        JSONArray jsonArray = (JSONArray) data;
        // An empty array returns before any refresh time is touched; len is only the constant 0
        // used for this check.
        if (jsonArray.length() == len) return;
        switch(url){
            // For these three list URLs the refresh time is folded over the array without per-row
            // writes, and then the whole array is saved at once with saveList.
            case "/api/v2/user/get_ecg_data_list":
            case "/api/v2/user/get_diagnosis_msg_list":
            case "/api/v2/user/get_ss_nibp_data_list":
                changeRefreshTime(downloadId,url,jsonArray,false);
                DataManager.getInstance().saveList(url,jsonArray,false);
                break;
            default:
                // The doctor list is wiped first so the table ends up holding only the rows in
                // this response; other URLs keep their existing rows and update them one by one.
                // Example: three doctors in the array give one deleteAll, three updateOne calls
                // and three compareTime steps.
                if (TextUtils.equals("/api/v2/user/get_doctor_list", url)) {
                    DataManager.getInstance().deleteAll(url,null,false,false);
                }
                changeRefreshTime(downloadId,url,jsonArray,true);
        }

    }

    /**
     * Starts from the stored refresh time for downloadId and lets compareTime fold each element
     * into it. The final value is stored once, with changeTimeByService, after the loop.
     */
    private void changeRefreshTime(String downloadId,String url,JSONArray jsonArray,boolean isNeedUpdateDB){
        String refresh = DownDataUtil.getRefreshTime(downloadId);
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject yields null for an element that is not a JSON object; that null is
            // still handed to compareTime, and only the database write is skipped for it.
            JSONObject jsonData = jsonArray.optJSONObject(i);
            refresh = DownDataUtil.compareTime(downloadId, jsonData, refresh);
            if (isNeedUpdateDB) {
                if (null != jsonData) {
                    DataManager.getInstance().updateOne(url,jsonData.toString(),false,false);
                } else {
                    SLUtils.LOG("download array is null");
                }
            }
        }
        DownDataUtil.changeTimeByService(downloadId,refresh);
    }

    private void saveJSONObject(DownloadData downloadData,Object data){
        JSONObject jsonObject = (JSONObject) data;
        DataManager.getInstance().updateOne(downloadData.getUrl(),jsonObject.toString(),false,false);
    }

    @Override
    public void stopTask() {
        stop.getAndSet(true);
    }
}
