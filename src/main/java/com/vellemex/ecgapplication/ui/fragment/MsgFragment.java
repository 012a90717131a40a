/*
 * Shows a patient's diagnosis message thread and doctor opinions in a list with pull-to-refresh.
 * initData reads the patient id, profile and doctor from the arguments and calls queryData. If no
 * profile was passed, queryData looks up the cached one by ssid. On its first success it builds
 * the shared MsgOpinionSetting once and starts the message and report loads. Each time it runs, it
 * refreshes opinions on a background executor and then notifies the list through the UI handler.
 * Rx events can push a new profile back through queryData, and a diagnosis-list response is parsed
 * in the background before it ends the refresh spinner and refreshes opinions.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.DnDialogBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.MsgWorkImp;
import com.vellemex.ecgapplication.i_joggle.imp.ReportImp;
import com.vellemex.ecgapplication.ui.activity.MsgSendActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.ui.fragment.patient.MsgOpinionSetting;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.viewlibrary.view.swiperefresh.SwipeRefreshLoadLayout;

import java.util.ArrayList;

import rx.functions.Action1;

public class MsgFragment extends BaseCompatFragment{
    @BindView(R.id.swipeLayout)
    SwipeRefreshLoadLayout swipeLayout;
    @BindView(R.id.listview_patient_alert)
    ListView listview_patient_alert;
    //========================有无消息来了
    @BindView(R.id.doctor_send_msg)
    LinearLayout doctor_send_msg;
    @BindView(R.id.send_msg_edit)
    EditText send_msg_edit;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.goto_send_msg)
    Button goto_send_msg;

    private String ssid;                                //这个界面有2个功能，一个是点击某个device进入，一个是点击某个cell进入
    /**
     * Set by the first queryData that has a profile, so later calls skip building doctorSetting
     * and the initial loads and only rerun the opinion refresh.
     */
    boolean isInit =false;                              //这2个功能是走分支的
    private MsgOpinionSetting doctorSetting;            //医生诊断消息-设置
    private SsProfileBean ssProfileBean;                //这里有病人的信息
    private DnDialogBean doctorBean;                    //医生信息

    /**
     * What codes for the UI handler. Background threads post them and onUIHandleMessage handles
     * them on the main thread.
     */
    private final int UPDATE_OPINION = 100;
    private final int UPDATE_USER = 200;
    private static final int COMPLETE_SWIPE = 300;
    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_patient_msg;
    }

    @Override
    protected void onUIHandleMessage(Message msg){
        super.onUIHandleMessage(msg);
        switch (msg.what){
            case UPDATE_OPINION:
                if(doctorSetting!=null)
                    doctorSetting.notifyDataSetChanged();
                break;
            case UPDATE_USER:
                // isInit is already set by this point, so queryData only reruns the opinion
                // refresh with the new bean and does not rebuild doctorSetting.
                ssProfileBean = (SsProfileBean) msg.obj;
                queryData();
                break;
            case COMPLETE_SWIPE:
                // A COMPLETE_SWIPE can be delivered up to 2000 ms after it was queued, by which
                // time unbind may have nulled the view field.
                if (swipeLayout != null)
                    swipeLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // The application-wide flag is true only between onResume and onPause of this screen.
        ECGApplication.setMsgUIisForeground(true);
    }

    @Override
    public void onPause(){
        super.onPause();
        ECGApplication.setMsgUIisForeground(false);
    }

    @Override
    protected void initView(){
        super.initView();
        // Clears every pending push notification for the app once this screen's views are set up.
        JPushInterface.clearAllNotifications(ECGApplication.getECGApplicationContext());
    }

    @Override
    protected void initEvent(){
        super.initEvent();
        // Subscribes this fragment to DnMsg database changes, which reach onDataBaseChanged.
        DataManager.getInstance().addObserver(DaoType.DnMsg, this);

        //更新消息界面
        rxManager.on("update_dn_msg_ssprofilebean", new Action1<SsProfileBean>(){
            @Override
            public void call(SsProfileBean s){
                getUIHandler().send(UPDATE_USER, s);
            }
        });

        //下拉刷新完成
        rxManager.on("update_dnmsg_swip_load", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Dropping the pending stop before queuing a new one collapses bursts. For
                // example, signals at 0 ms and 800 ms give a single stop at 2800 ms.
                getUIHandler().removeMessages(COMPLETE_SWIPE);
                getUIHandler().sendEmptyMessageDelayed(COMPLETE_SWIPE, 2000);
            }
        });

        //1. 获取问诊列表.
        ArrayList<String> messageType = new ArrayList<>();
        messageType.add("/api/v2/user/get_diagnosis_msg_list");
        // Each path gets its own MyAction1 holding that path, so analysis can tell which response
        // the JSON belongs to.
        for (String pathUrl : messageType) {
            rxManager.on(pathUrl, new MyAction1(pathUrl));
        }
    }

    @Override
    protected void initData(){
        super.initData();
        Bundle bundle = getArguments();
        // With no arguments, ssid and both beans stay null, and queryData returns without building
        // anything.
        if(bundle != null){
            ssid = bundle.getString("PATIENT_SSID");
            ssProfileBean = (SsProfileBean) bundle.getSerializable("bundle_ssprofilebean");
            doctorBean = (DnDialogBean) bundle.getSerializable("Dn_Dialog_info");
        }
        queryData();
    }

    @OnClick(R.id.goto_send_msg)
    public void onClick(View v) {
        if(!DoubleClickUtil.isCanClick()) return;
        Intent intent  = new Intent(mContext, MsgSendActivity.class);
        // Request code 100 matches the case in onActivityResult, which is a different channel from
        // the handler's UPDATE_OPINION.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent intent){
        super.onActivityResult(requestcode, resultcode, intent);
        // A reply is sent only for an OK result that carries non-empty text, and only once
        // doctorSetting exists.
        if(resultcode!= Activity.RESULT_OK) return;
        switch (requestcode){
            case 100:
                String msgsend_result = intent.getStringExtra("msgsend_result");
                if(doctorSetting!=null)
                if(!TextUtils.isEmpty(msgsend_result))
                    doctorSetting.sendReplayMsg(msgsend_result);
                break;
        }
    }

    private void queryData(){
        if(ssProfileBean==null){                                                                                    //手机没有的话，获取用户基本信息
            if(TextUtils.isEmpty(ssid)) return ;//提示无法获取用户信息;
            // The profile comes from the local DataManager cache keyed by ssid. If there is no row
            // or its data is empty, the host activity is finished.
            SSProfile ssProfile = (SSProfile) DataManager.getInstance().queryOne("/api/v2/user/get_ss_profile_list", ssid);
            if(ssProfile==null || TextUtils.isEmpty(ssProfile.getData())){
                mContext.finish();
                //获取不到profile 结束当前界面
                return;
            }
            ssProfileBean = GsonUtil.buildGsonI().fromJson(ssProfile.getData(), SsProfileBean.class);
        }
        // Covers a cached JSON that parsed to null.
        if(ssProfileBean==null)
            return;
        if (!isInit){
            isInit = true;
            initDoctorOpinion();
            updateMsgList();
        }
        // setDoctorOpinion runs off the main thread. The list is then notified on the UI thread,
        // and clearing a pending UPDATE_OPINION first merges repeated refreshes into one.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                //这是更新医生诊断的
                if (doctorSetting != null) {
                    doctorSetting.setDoctorOpinion();
                    getUIHandler().removeMessages(UPDATE_OPINION);
                    getUIHandler().sendEmptyMessage(UPDATE_OPINION);
                }
            }
        });
    }

    private void updateMsgList(){
        // doctorBean is only set from the "Dn_Dialog_info" argument. Without it the message
        // thread is not loaded, and only the report is updated.
        String ssid = ssProfileBean.getSsid();
        if (doctorBean != null)
            MsgWorkImp.getInstance().doLoadMsg(doctorBean.getDoctorid(), ssid);
        ReportImp.getInstance().updateMainReport(ssid);
    }

    @Override
    public void onDataBaseChanged(DataBaseChangeMsg msg){
        super.onDataBaseChanged(msg);
    }

    /**
     * Being synchronized, together with the null check, ensures MsgOpinionSetting is built at most
     * once, with the views and beans current at that moment.
     */
    private synchronized void initDoctorOpinion(){//问诊输出到界面
        if(ssProfileBean==null)//初始化医生诊断列表
            return;
        if(doctorSetting==null) {
            doctorSetting = new MsgOpinionSetting(swipeLayout, listview_patient_alert, doctor_send_msg,send_msg_edit, btn_send, ssProfileBean, doctorBean);
            doctorSetting.initSetting();
        }
    }

    private void analysis(String url, String json){
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // Parsing runs on the background executor. Only a response with data and
                // resultcode 0 is acted on, and all others are dropped here after MyAction1 has
                // already stopped the loading indicator.
                HttpBaseResponse httpResponse = GsonUtil.buildGsonI().fromJson(json, HttpBaseResponse.class);
                if (httpResponse != null && httpResponse.isHasData() && httpResponse.getResultcode() == 0) {
                    switch (url){
                        case "/api/v2/user/get_ss_alert_data":
                            break;
                        case "/api/v2/user/get_diagnosis_msg_list"://获取问诊列表
                            // Notifies other update_ask_data subscribers and stops the spinner at
                            // once, replacing any delayed stop still queued.
                            RxBus.getInstance().post("update_ask_data", new Object());
                            getUIHandler().removeMessages(COMPLETE_SWIPE);
                            getUIHandler().sendEmptyMessage(COMPLETE_SWIPE);
                            if(doctorSetting!=null) {
                                doctorSetting.setDoctorOpinion();
                                getUIHandler().removeMessages(UPDATE_OPINION);
                                getUIHandler().sendEmptyMessage(UPDATE_OPINION);
                            }
                            break;
                    }
                }
            }
        });
    }

    private void refreshFail(){
        stopLoading();
    }

    //如果控件在软键盘下面.那就让控件显示上去.
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;

                Log.i("tag", "window_view_height:" + root.getRootView().getHeight());

                if (rootInvisibleHeight > 200) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    //软键盘占有的空间==总高度-Y-空间
                    int scorollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    root.scrollTo(0, scorollHeight);
                    setListviewLast();
                }
            }
        });
    }

    private void setListviewLast(){
        ListView listView = listview_patient_alert;
        if (listView == null || listView.getAdapter() == null || listView.getCount() == 0) return;
        listview_patient_alert.setSelection(listview_patient_alert.getAdapter().getCount() - 1);
    }

    /**
     * Ties one Rx subscription to its URL. Each delivered JSON string first stops the loading
     * indicator and is then parsed in analysis.
     */
    class MyAction1 implements Action1<String>{
        private String url;
        public MyAction1(String url){
            this.url = url;
        }
        @Override
        public void call(String o) {
            stopLoading();
            analysis(url, o);
        }
    }
}
