/*
 * Replays each request queued in the "queryAllDownload" table by posting its stored body to its
 * stored URL. On result code "0" it replaces or updates local data for that URL with the response
 * payload. Each handled row is deleted whether the request succeeded or failed, so a row is
 * normally tried once. After stopTask, the remaining rows are dropped without being sent, and a
 * result code rejected by checkCodeWhenTokenError ends the whole run early.
 */
package com.vellemex.ecgapplication.HttpService.DownloadSyncService;

import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTask;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTaskCode;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.data.greendb3.AllDownloadData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataAllDownloadSyncTask implements ServiceTask{
    private final HttpService httpService;
    /**
     * Set only by stopTask and read by runTask on each row; it is never reset, so a stopped
     * instance cannot resume.
     */
    private AtomicBoolean stop = new AtomicBoolean(false);

    public DataAllDownloadSyncTask(HttpService service) {
        this.httpService = service;
    }

    public DataAllDownloadSyncTask() {
        this(new HttpService());
    }

    @Override
    public ServiceTaskCode runTask() {
        // The row list is read once up front, so rows queued after this call wait for a later run.
        List<AllDownloadData> allDownloadDataList = DataManager.getInstance().queryAll("queryAllDownload");
        for (AllDownloadData allDownloadData : allDownloadDataList) {
            if (stop.get()) {
                DataManager.getInstance().deleteOne("queryAllDownload", allDownloadData, false, false);
                continue;
            }
            long startTime = System.currentTimeMillis();
            String request = allDownloadData.getData();
            String urlString = allDownloadData.getUrl();
            String response = httpService.postToUrl(urlString,request);
            SLUtils.LOG(
                "DataAllDownload----------->" +  urlString + "\r\n requestData------->" + request + "\r\n response------->" + response
                + "\r\n---end----" + (System.currentTimeMillis() - startTime));

            String result = ServiceRequestUtil.resultCodeByHttpResponseData(response);
            if (!ServiceRequestUtil.checkCodeWhenTokenError(result)) {
                // Breaking here skips deleteOne, so this row and every later row stay queued, yet
                // the method still returns TaskCodeSuccess.
                break;
            }

            if ("0".equals(result)) {
                Object data = ServiceRequestUtil.getHttpResponseData(response);
                //保存数据到数据库
                if (null != data && data instanceof JSONArray) {
                    saveJSONArray(allDownloadData,data);
                } else if (null != data && data instanceof JSONObject) {
                    changeDataOfUrl(allDownloadData,data);
                } else {
                    SLUtils.LOG("no data of download," + allDownloadData.getUrl());
                }
                DataManager.getInstance().deleteOne("queryAllDownload", allDownloadData, false, false);
            } else {
                SLUtils.LOG("download fail," + allDownloadData.getUrl() + "  response=" + response);
                DataManager.getInstance().deleteOne("queryAllDownload", allDownloadData, false, false);
            }
            // The URL and raw response are posted for both success and failure results, after the
            // row has been removed.
            rxManager.post(allDownloadData.getUrl(), response);
        }
        return ServiceTaskCode.TaskCodeSuccess;
    }

    private void changeDataOfUrl(AllDownloadData allDownloadData,Object data){
        String url = allDownloadData.getUrl();
        switch (url) {
            // Every URL takes this default branch, so any JSONObject payload goes to
            // changeDataOther.
            default:changeDataOther(url,data);
        }
    }

    private void changeDataOther(String url,Object data){
        JSONObject jsonObject = (JSONObject) data;
        DataManager.getInstance().updateOne(url,jsonObject.toString(),false,false);
    }

    private void saveJSONArray(AllDownloadData allDownloadData, Object data){
        String url = allDownloadData.getUrl();
        // The table for this URL is cleared before the length check, so an empty array such as []
        // leaves it empty instead of keeping old rows.
        DataManager.getInstance().deleteAll(url,null,false,false);
        JSONArray jsonArray = (JSONArray) data;
        if (jsonArray.length() == 0) return;
        DataManager.getInstance().saveList(url,jsonArray,false);
    }


    @Override
    public void stopTask() {
        stop.getAndSet(true);
    }
}
