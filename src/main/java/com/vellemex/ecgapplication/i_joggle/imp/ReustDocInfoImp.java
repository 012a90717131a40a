/*
 * Fetches a doctor's profile by id from the server and, on success, opens the doctor detail screen
 * with it. Callers must call initOpenReust first, because it stores the Activity used for toasts,
 * UI-thread posting and navigation, and it shows a loading dialog. requstDocInfo then sends the
 * request on the calling thread and parses the reply. It posts dialog dismissal and result
 * handling to the Activity's UI thread, and returns the data to the caller straight away.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.IRequstDocInfo;
import com.vellemex.ecgapplication.ui.activity.DoctorBasicActivity;
import com.vellemex.ecgapplication.ui.dialog.loading.LoadingDialogimp;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;

public class ReustDocInfoImp implements IRequstDocInfo {

    static IRequstDocInfo iRequstDocInfo;

    private Activity mContext;

    private LoadingDialogimp loadingDialogimp;

    public static IRequstDocInfo getInstance() {
        if (iRequstDocInfo == null) {
            synchronized (ReustDocInfoImp.class) {
                if (iRequstDocInfo == null) {
                    iRequstDocInfo = (IRequstDocInfo) ProxyUtils.getProxy(new ReustDocInfoImp(), true);
                }
            }
        }
        return iRequstDocInfo;
    }

    protected void showToast(@Nullable String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty id returns null before any request is made, and the loading dialog stays shown.
     */
    @Override
    public DoctorBean requstDocInfo(final String doctorid) {
        if (TextUtils.isEmpty(doctorid)) {
            return null;
        }
        HttpService httpService = new HttpService();
        JSONObject params = new JSONObject();
        params.put("doctorid", doctorid);
        String response = httpService.postToUrl("/api/v2/user/get_doctor_info", params.toString());
        // DoctorResponse fixes the generic type so Gson can fill data as a DoctorBean.
        final DoctorResponse doctorResponse = GsonUtil.buildGsonI().fromJson(response, DoctorResponse.class);

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                destoryDialog();
                int resultcode = doctorResponse.getResultcode();
                // Code 0 is success, -1 shows the local network-error string, and any other code
                // shows the server's resultmsg.
                if (resultcode == 0) {
                    //获取数据成功 跳转医生基本信息界面
                    DoctorBean doctorBean = doctorResponse.getData();
                    if (doctorBean != null) {
                        // A blank doctorid in the reply is replaced by the id that was requested.
                        if (TextUtils.isEmpty(doctorBean.getDoctorid())) {
                            doctorBean.setDoctorid(doctorid);
                        }
                        SsProfileBean ssProfileBean = SsUtil.getInstance().getCurrentUser();
                        if (ssProfileBean != null) {
                            doctorBean.setSsid(ssProfileBean.getSsid());
                            doctorBean.setUserid(ssProfileBean.getUserid());
                        }
                        openDoctorPage(mContext, doctorBean);
                    }
                } else if (resultcode == -1) {
                    showToast(mContext.getResources().getString(R.string.string_qrcode_net_error));
                } else {
                    showToast(doctorResponse.getResultmsg());
                }
            }
        });
        // The returned bean is the same object that the UI runnable edits later. Its doctorid,
        // ssid and userid may not be filled in yet when the caller reads it.
        if (doctorResponse.getResultcode() == 0) {
            return doctorResponse.getData();
        }
        return null;
    }

    @Override
    public void initOpenReust(Activity context, String hintTitle) {
        mContext = context;
        // A dialog is created only when none is held. destoryDialog clears the field, so the next
        // call makes a new one.
        if (loadingDialogimp == null) {
            loadingDialogimp = new LoadingDialogimp();
        }
        loadingDialogimp.showLoading(hintTitle);
    }

    @Override
    public void openDoctorPage(Activity context, DoctorBean doctorBean) {
        Intent intent = new Intent(context, DoctorBasicActivity.class);
        intent.putExtra("Doctor_Info", doctorBean);
        context.startActivity(intent);
    }

    @Override
    public void destoryDialog() {
        if (loadingDialogimp != null) {
            loadingDialogimp.stopLoading();
            loadingDialogimp.onDestroy();
            loadingDialogimp = null;
        }
    }

    class DoctorResponse extends HttpBaseResponse<DoctorBean> {
    }

}
