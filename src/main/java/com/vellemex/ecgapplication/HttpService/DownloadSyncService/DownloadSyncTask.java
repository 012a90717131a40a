/*
 * Downloads one configuration table by posting an empty JSON object "{}" to a fixed URL and
 * replacing every stored row for that URL with the response payload. An empty URL, a
 * token-rejected result code or any result other than "0" returns TaskCodeStop; otherwise it
 * returns TaskCodeSuccess.
 */
package com.vellemex.ecgapplication.HttpService.DownloadSyncService;

import android.text.TextUtils;

import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTask;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTaskCode;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadSyncTask implements ServiceTask {
    private final String url;
    private final HttpService httpService;
    private AtomicBoolean stop = new AtomicBoolean(false);

    public DownloadSyncTask(HttpService service, String url) {
        this.httpService = service;
        this.url = url;
    }

    public DownloadSyncTask(String url) {
        this(new HttpService(), url);
    }

    @Override
    public ServiceTaskCode runTask() {
        if (TextUtils.isEmpty(url)) {
            SLUtils.LOG("download configuration table,url is null");
            return ServiceTaskCode.TaskCodeStop;
        }
        ServiceTaskCode serviceTaskCode = ServiceTaskCode.TaskCodeSuccess;
        String request = "{}";
        String response = httpService.postToUrl(url,request);
        SLUtils.LOG("download--------->" +  url + "\r\n" + response);

        String result = ServiceRequestUtil.resultCodeByHttpResponseData(response);
        if (!ServiceRequestUtil.checkCodeWhenTokenError(result)) {
            // This early return skips the rxManager.post call, unlike the other non-success path
            // below.
            return ServiceTaskCode.TaskCodeStop;
        }
        if ("0".equals(result)) {
            Object data = ServiceRequestUtil.getHttpResponseData(response);
            //保存数据到数据库
            DataManager.getInstance().deleteAll(url,null,false,false);
            if (null != data && data instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) data;
                // Arrays under five elements are inserted one at a time with addOne, skipping
                // non-object elements, and larger ones go through saveList. Example: 3 elements
                // give 3 addOne calls, while 5 give a single saveList.
                if (jsonArray.length() < 5) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonData = jsonArray.optJSONObject(i);
                         if (null != jsonData) {
                             DataManager.getInstance().addOne(url,jsonData.toString(),false,false);
                         } else {
                             SLUtils.LOG("download array is null");
                         }
                    }
                } else {
                     DataManager.getInstance().saveList(url,jsonArray,false);
                }

            } else if (null != data && data instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) data;
                // A single object payload becomes one stored row.
                DataManager.getInstance().addOne(url,jsonObject.toString(),false,false);
            } else {
                SLUtils.LOG("no data of download," + url);
            }
        } else {
            SLUtils.LOG("download fail," + url + " response=" + response);
            serviceTaskCode = ServiceTaskCode.TaskCodeStop;
        }

        rxManager.post(url, response);
        return serviceTaskCode;
    }

    @Override
    public void stopTask() {

    }
}
