/*
 * Handles the reply to an alert-data request made for an alert ECG report screen. When the first
 * returned record has a non-empty event id, it is serialized to JSON, stored through DataManager
 * together with that event id, and the screen's UI handler receives message 900 carrying the
 * record's source data id. Any other reply, or an HTTP failure, stops the loading indicator, shows
 * the incomplete-ECG toast and finishes the screen.
 */
package com.vellemex.ecgapplication.bean.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.vellemex.ecgapplication.HttpService.manager.BaseHttpCallback;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.AlertDataBean;
import com.vellemex.ecgapplication.bean.http3.responese.AlertDataResponse;
import com.vellemex.ecgapplication.data.greendb3.AlertData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.activity.history.AlertECGReportActivity;
import com.vellemex.ecgapplication.utils.GsonUtil;

public class AlertDataCallBack extends BaseHttpCallback<AlertDataResponse> {
    /**
     * The screen that receives the result and is used for toasts, its UI handler and finishing.
     */
    private AlertECGReportActivity activity;

    public AlertDataCallBack(AlertECGReportActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void httpSuccess(AlertDataResponse alertDataResponse) {
        // Only element 0 of the list is used. A null response, a null or empty list, a null first
        // element or an empty event id all fall to the else branch.
        if(alertDataResponse!=null&&alertDataResponse.getData()!=null&&alertDataResponse.getData().size()>0&&alertDataResponse.getData().get(0)!=null&&!TextUtils.isEmpty(alertDataResponse.getData().get(0).getEventid())){
            AlertDataBean eventBean = alertDataResponse.getData().get(0);
            AlertData alertData=new AlertData();
            alertData.setEventid(eventBean.getEventid());
            alertData.setData(GsonUtil.buildGsonI().toJson(eventBean));
            DataManager.getInstance().addOne("/api/v2/user/get_ss_alert_data", alertData, false, false);
            //获取列表的详情数据返回之后，拿到数据再存入数据库，并将数据返回给前台UI刷新
            activity.getUIHandler().send(900, eventBean.getSrcdataid());
        }else{
            // Same exit path as httpFail: stop loading, show the toast, then close the screen.
            activity.stopLoading();
            Toast.makeText(activity, R.string.string_ecg_incomplete, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void httpFail(String errorInfo, AlertDataResponse alertDataResponse) {
        // The error text and the partial response are ignored; the user only sees the generic
        // incomplete-ECG message.
        activity.stopLoading();
        Toast.makeText(activity,R.string.string_ecg_incomplete,Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
