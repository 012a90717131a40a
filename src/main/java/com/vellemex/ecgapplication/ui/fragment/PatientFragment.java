/*
 * Shows one selected profile's basic details and charts for heart, pressure histogram, ECG, blood
 * pressure, blood glucose, uric acid and cholesterol. initEvent subscribes to profile-selection
 * events and to one event per data endpoint. initData picks a profile and calls queryData, which
 * builds the chart helpers once and then schedules each chart's refresh. Each refresh computes
 * chart data on mCachedService and posts it to the UI handler, where onUIHandleMessage passes it
 * to the matching helper. The ssProfileBean field is replaced on the UI thread and read by the
 * worker tasks.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.rentara.charting.data.ECGEntry;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.SsNibpDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.data.greendb3.SSNibpData;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.activity.SelectSSprofileActivity;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.ui.fragment.patient.BasicSetting;
import com.vellemex.ecgapplication.ui.fragment.patient.BgSetting;
import com.vellemex.ecgapplication.ui.fragment.patient.CholSetting;
import com.vellemex.ecgapplication.ui.fragment.patient.EcgSetting;
import com.vellemex.ecgapplication.ui.fragment.patient.HeartSetting;
import com.vellemex.ecgapplication.ui.fragment.patient.PreSetting;
import com.vellemex.ecgapplication.ui.fragment.patient.UaSetting;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.vellemex.ecgapplication.utils.dict.SympDictUtil;
import com.vellemex.viewlibrary.view.chart.BloodChartView;
import com.vellemex.viewlibrary.view.chart.CustomBarChart;
import com.vellemex.viewlibrary.view.chart.CustomBgChart;
import com.vellemex.viewlibrary.view.chart.CustomCholChart;
import com.vellemex.viewlibrary.view.chart.CustomEcgChart;
import com.vellemex.viewlibrary.view.chart.CustomUaChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

@SuppressWarnings("all")
public class PatientFragment extends BaseCompatFragment {

    /**
     * Each chart has its own message code, so removeMessages can drop the pending update of one
     * chart without touching the others.
     */
    private static final int UPDATE_HEART=101;
    private static final int UPDATE_PRE=102;
    private static final int UPDATE_ECG=103;
    private static final int UPDATE_USER=104;
    private static final int UPDATE_BLOOD=105;
    private static final int UPDATE_BG=106;
    private static final int UPDATE_UA=107;
    private static final int UPDATE_CHOL=108;


    /**
     * Delay in milliseconds before a computed chart update is delivered. Each refresh first
     * removes the pending message with the same code, so refreshes that arrive within this window
     * collapse into the last one.
     */
    private static final long UPDATE_TIME_REFRESH=500;
    @BindView(R.id.basic_patient)
    LinearLayout basic_patient;

    @BindView(R.id.chart_heart)
    CustomBarChart chart_heart;

    @BindView(R.id.chart_pre)
    CustomBarChart chart_pre;

    @BindView(R.id.chart_ecg)
    CustomEcgChart chart_ecg;


    @BindView(R.id.chart_bg)
    CustomBgChart chart_bg;

    @BindView(R.id.chart_ua)
    CustomUaChart chart_ua;

    @BindView(R.id.chart_chol)
    CustomCholChart chart_chol;

    @BindView(R.id.bloodchart)
    BloodChartView bloodchart;

    @BindView(R.id.patient_scollview)
    ScrollView patient_scollview;


    @BindView(R.id.historyrightClick)
    LinearLayout historyrightClick;
    @BindView(R.id.historytvPerson)
    TextView historytvPerson;

    @BindView(R.id.patient_lay)
    LinearLayout patient_lay;
    @BindView(R.id.health_kanban_title_back)
    ImageView health_kanban_title_back;

    /**
     * These helpers are all created together in initPatient. They stay null until queryData first
     * runs with a non-null profile.
     */
    private BasicSetting basicSetting;

    private HeartSetting heartSetting;
    private PreSetting preSetting;
    private EcgSetting ecgSetting;

    private BgSetting bgSetting;
    private UaSetting uaSetting;
    private CholSetting cholSetting;


    /**
     * ssProfileBeans is filled on a worker thread by getAllSSprofileData and is only checked to
     * decide whether the profile selector may open.
     */
    private SsProfileBean ssProfileBean;
    private List<SsProfileBean> ssProfileBeans = null;
    /**
     * Becomes true right after initPatient. Until then, chart messages are ignored and analysis
     * drops incoming data, because the helpers do not exist yet.
     */
    private boolean isInit=false;
    private String ssid;

    /**
     * Lazy singleton using double-checked locking. The volatile field makes the instance built
     * under the lock visible to other threads. The fragment created first is the one returned from
     * then on.
     */
    public volatile static PatientFragment patientFragment=null;
    public static PatientFragment getPatientFragmentInstance(){
        if (patientFragment      == null) {
            synchronized (PatientFragment.class) {
                if (patientFragment      == null) {
                    patientFragment       = new PatientFragment();
                }
            }
        }
        return patientFragment;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_patient_info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SympDictUtil.getInstance().clearMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the UI thread. Chart cases are skipped before isInit because the helpers would still
     * be null. UPDATE_USER swaps the profile, shows its name and refreshes every chart.
     * UPDATE_BLOOD is not gated, because transformBlood finds its chart view on its own.
     */
    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what){
            case UPDATE_HEART:
                if (isInit){
                    heartSetting.notifyDataSetChanged((BarData) msg.obj);
                }
                break;
            case UPDATE_PRE:
                if (isInit){
                    preSetting.notifyDataSetChanged((BarData) msg.obj);
                }
                break;
            case UPDATE_ECG:
                if (isInit){
                    ecgSetting.notifyDataSetChanged((LineData) msg.obj);
                }
                break;
            case UPDATE_USER:
                ssProfileBean= (SsProfileBean) msg.obj;
                historytvPerson.setText(ssProfileBean.getSsinfo().getSsname());
                queryData();
                break;
            case UPDATE_BLOOD:
                transformBlood((List<SsNibpDataBean>) msg.obj);
                break;
            case UPDATE_BG:
                if (isInit){
                    bgSetting.notifyDataSetChanged((LineData) msg.obj);
                }
                break;
            case UPDATE_UA:
                if (isInit){
                    uaSetting.notifyDataSetChanged((LineData) msg.obj);
                }
                break;
            case UPDATE_CHOL:
                if (isInit){
                    cholSetting.notifyDataSetChanged((LineData) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        bloodchart.initChartView();
        patient_scollview.setVerticalScrollBarEnabled(false);
        patient_scollview.setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        Log.i(TAG,"SSPROFILE_SELECT--------------------");
        DataManager.getInstance().addObserver(DaoType.DnMsg,this);
        // Both selection events are routed through UPDATE_USER, so the profile is always replaced
        // on the UI thread rather than on the event thread.
        rxManager.on("ssprofile_select" ,new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean bean) {
                Log.i(TAG,"SSPROFILE_SELECT--------------------");
                getUIHandler().send(UPDATE_USER,bean);
            }
        });
        rxManager.on("update_dn_msg_ssprofilebean" ,new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean bean) {
                getUIHandler().send(UPDATE_USER,bean);
            }
        });

        // Each endpoint key gets its own MyAction1 that remembers the key, so analysis can tell
        // which chart the arriving JSON belongs to.
        List<String>list=new ArrayList<>();
        list.add("/api/v2/user/get_ss_nibp_data_list");
        list.add("/api/v2/user/get_ecg_data_list");
        list.add("/api/v2/user/get_ss_histogram_pressure_data");
        list.add("/api/v2/user/get_ss_bg_data_list");
        list.add("/api/v2/user/get_ss_ua_data_list");
        list.add("/api/v2/user/get_ss_chol_data_list");
        for (String url:list){
            rxManager.on(url,new MyAction1(url));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getAllSSprofileData();
        Bundle mBundle = new Bundle();
        ssid = mBundle.getString("bundle_patient_ssid");
        // Falls back to the current user from SsUtil when no profile has been set yet, for example
        // by an earlier UPDATE_USER.
        if(ssProfileBean == null){
            ssProfileBean= SsUtil.getInstance().getCurrentUser();
        }
        if(ssProfileBean != null){
            historytvPerson.setText(ssProfileBean.getSsinfo().getSsname());
        }
        queryData();
    }
    /**
     * Resolves the profile from the stored profile record for ssid when none is set, and returns
     * if there is still none. initPatient must run before the update calls because every update
     * task dereferences a helper. Each update only queues work on mCachedService, so the charts
     * fill in asynchronously and in no fixed order.
     */
    private void queryData(){
        if(ssProfileBean == null && !TextUtils.isEmpty(ssid)){
            SSProfile ssProfile   = (SSProfile) DataManager.getInstance().queryOne("/api/v2/user/get_ss_profile_list", ssid);
            if(ssProfile != null && !TextUtils.isEmpty(ssProfile.getData())){
                ssProfileBean = GsonUtil.buildGsonI().fromJson(ssProfile.getData(),SsProfileBean.class);
            }
        }
        if(ssProfileBean == null){
            return;
        }
        if(!isInit){
            initPatient();
            isInit=true;
        }
        updateBasicSSprofile();
        updatePatientHeart();
        updatePatientPre();
        updatePatientEcg();
        updatePatientBlood();
        updatePatientBg();
        updatePatientUa();
        updatePatientChol();
    }
    private void initPatient(){
        basicSetting=new BasicSetting(basic_patient,ssProfileBean);
        heartSetting=new HeartSetting(chart_heart,ssProfileBean);
        preSetting=new PreSetting(chart_pre,ssProfileBean);
        ecgSetting=new EcgSetting(chart_ecg,ssProfileBean);
        bgSetting=new BgSetting(chart_bg,ssProfileBean);
        uaSetting=new UaSetting(chart_ua,ssProfileBean);
        cholSetting=new CholSetting(chart_chol,ssProfileBean);



        heartSetting.initBarChart();
        preSetting.initBarChart();
        ecgSetting.initEcgChart();
        bgSetting.initBgChart();
        uaSetting.initEcgChart();
        cholSetting.initEcgChart();
    }
    /**
     * The profile is handed to the helper on the worker thread, but updateData runs on the UI
     * thread. Unlike the chart refreshes, it has no delay and no coalescing.
     */
    private void updateBasicSSprofile(){
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                if(basicSetting == null) return;
                basicSetting.setSsProfileBean(ssProfileBean);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        basicSetting.updateData();
                    }
                });
            }
        });
    }

    /**
     * synchronized only serializes queuing the task; the body runs later on a pool thread.
     * Example: two calls 100 ms apart. If the second task runs before the first message is
     * delivered, its removeMessages drops that message, so the chart is notified once, about 500
     * ms after the second task.
     */
    private synchronized void updatePatientHeart(){
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                getUIHandler().removeMessages(UPDATE_HEART);
                heartSetting.setSsProfileBean(ssProfileBean);
                Message msg=Message.obtain(getUIHandler(),UPDATE_HEART, heartSetting.updateData());
                getUIHandler().sendMessageDelayed(msg,UPDATE_TIME_REFRESH);
            }
        });
    }

    private synchronized void updatePatientPre(){
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                getUIHandler().removeMessages(UPDATE_PRE);
                preSetting.setSsProfileBean(ssProfileBean);
                Message msg=Message.obtain(getUIHandler(),UPDATE_PRE, preSetting.updateData());
                getUIHandler().sendMessageDelayed(msg,UPDATE_TIME_REFRESH);
            }
        });
    }
    private synchronized void updatePatientEcg(){
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                getUIHandler().removeMessages(UPDATE_ECG);
                ecgSetting.setSsProfileBean(ssProfileBean);
                Message msg=Message.obtain(getUIHandler(),UPDATE_ECG, ecgSetting.updateData());
                getUIHandler().sendMessageDelayed(msg,UPDATE_TIME_REFRESH);
            }
        });
    }

    /**
     * Reads every stored blood-pressure row for the profile's ssid and skips null rows, empty
     * payloads and payloads that parse to null. The parsed list is sent without removeMessages or
     * delay, so every call redraws the chart.
     */
    private  void updatePatientBlood(){
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SSNibpData> systolicList= DataManager.getInstance().queryAll("/api/v2/user/get_ss_nibp_data_list",ssProfileBean.getSsid());
                List<SsNibpDataBean> systolicBeans=new ArrayList<>();
                for (int i=0;i<systolicList.size();i++){
                    SSNibpData item   = systolicList.get(i);
                    if(item == null) continue;
                    if(TextUtils.isEmpty(item.getData()))continue;
                    SsNibpDataBean bloodPressureBean = GsonUtil.buildGsonI().fromJson(item.getData(),SsNibpDataBean.class);
                    if(bloodPressureBean != null)systolicBeans.add(bloodPressureBean);
                }
                getUIHandler().send(UPDATE_BLOOD,systolicBeans);
            }
        });
    }

    private void updatePatientBg(){
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                getUIHandler().removeMessages(UPDATE_BG);
                bgSetting.setSsProfileBean(ssProfileBean);
                Message msg=Message.obtain(getUIHandler(),UPDATE_BG, bgSetting.updateData());
                getUIHandler().sendMessageDelayed(msg,UPDATE_TIME_REFRESH);
            }
        });
    }
    private void updatePatientUa(){
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                getUIHandler().removeMessages(UPDATE_UA);
                uaSetting.setSsProfileBean(ssProfileBean);
                Message msg=Message.obtain(getUIHandler(),UPDATE_UA, uaSetting.updateData());
                getUIHandler().sendMessageDelayed(msg,UPDATE_TIME_REFRESH);
            }
        });
    }
    private void updatePatientChol(){
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                getUIHandler().removeMessages(UPDATE_CHOL);
                cholSetting.setSsProfileBean(ssProfileBean);
                Message msg=Message.obtain(getUIHandler(),UPDATE_CHOL, cholSetting.updateData());
                getUIHandler().sendMessageDelayed(msg,UPDATE_TIME_REFRESH);
            }
        });
    }
    /**
     * 血压转化
     */
    private synchronized void transformBlood(List<SsNibpDataBean> systolicBeans){
        // Re-finds the chart in rootView when the bound field is null. If neither is available,
        // the update is dropped.
        if(bloodchart == null && rootView != null){
            bloodchart = (BloodChartView) rootView.findViewById(R.id.bloodchart);
        }
        if(bloodchart == null){
            return;
        }

        List<String> lables = new ArrayList<>();
        List<Entry> value = new ArrayList<>();
        List<Entry> diastoic = new ArrayList<>();
        /**按时间从小到大排*/
        Collections.reverse(systolicBeans);
        List<SsNibpDataBean> sysData=new ArrayList<>();
        // Rows missing either the systolic or the diastolic value are dropped. Indices below
        // therefore count only the kept rows, and skipped readings leave no gap on the x axis.
        for (int i=0;i<systolicBeans.size();i++){
            SsNibpDataBean item = systolicBeans.get(i);
            if(TextUtils.isEmpty(item.getSystolic())){
                continue;
            }
            if(TextUtils.isEmpty(item.getDiastoic()))continue;
                sysData.add(item);
        }

        // Only two labels are set, the dates of the first and last kept readings after the
        // reversal.
        if(sysData.size() >0){
            String[] labels = {
                    getMonthAndDay(sysData.get(0).getTimestamp()),
                    getMonthAndDay(sysData.get(sysData.size() - 1).getTimestamp())};
            bloodchart.setCustomLabels(labels);
        }
        for (int i = 0;i< sysData.size();i++){

            SsNibpDataBean item = sysData.get(i);

            // A value that is non-empty but not numeric makes Float.parseFloat throw
            // NumberFormatException here, on the UI thread.
            float sys = Float.parseFloat(item.getSystolic());
            float dia = Float.parseFloat(item.getDiastoic());


            // Systolic values are clamped to 40–180 and diastolic values to 40–140. For example, a
            // reading of "195"/"35" is plotted as 180/40.
            if(sys > 180){
                sys = 180;
            }else if(sys < 40){
                sys = 40;
            }
            if(dia > 140){
                dia = 140;
            }else if(dia < 40){
                dia = 40;
            }
            lables.add(i + "");

            /*收缩压*/
            ECGEntry sysEntry = new ECGEntry(sys, i);
            // Each entry stores the paired reading as its data: the systolic entry carries the
            // diastolic value, and the diastolic entry carries the systolic value.
            sysEntry.setData(dia);
            value.add(sysEntry);

            /*舒张压*/
            ECGEntry diEntry = new ECGEntry(dia, i);
            diEntry.setData(sys);
            diastoic.add(diEntry);

        }
        // 180 here equals the systolic ceiling used by the clamp above.
        bloodchart.setData(lables,value,diastoic,180);
    }

    /**
     * The timestamp string goes through DateUtil.getTimes first, and the result is then formatted
     * by DateUtil.getMonthAndDay.
     */
    private String getMonthAndDay(String times){
        return DateUtil.getMonthAndDay(DateUtil.getTimes(times));
    }
    /**
     * Binds one endpoint key to the event callback, so a single class can serve all six
     * subscriptions in initEvent.
     */
    class MyAction1 implements Action1<String> {
        private String url;
        public MyAction1(String url){
            this.url=url;
        }
        @Override
        public void call(String json) {
            analysis(url,json);
        }
    }
    /**
     * Parses on a worker thread. The response is dropped when it is null, has no data, has a
     * nonzero result code, or arrives before initialization. The endpoint-to-chart mapping then
     * runs on the UI thread, and the refresh methods it calls queue their own work back onto the
     * pool.
     */
    private void analysis(String url,String json){
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                HttpBaseResponse result = GsonUtil.buildGsonI().fromJson(json, HttpBaseResponse.class);
                if (null==result||!result.isHasData()||result.getResultcode() != 0||!isInit) {
                    return;
                }

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int type=-1;
                        switch (url){
                            case "/api/v2/user/get_ecg_data_list":
                                type=0;
                                break;
                            // The histogram pressure endpoint feeds two charts, so both the
                            // pressure and the heart charts are refreshed.
                            case "/api/v2/user/get_ss_histogram_pressure_data":
                                type=1;
                                break;
                            case "/api/v2/user/get_ss_nibp_data_list":
                                type=2;
                                break;
                            case "/api/v2/user/get_ss_bg_data_list":
                                type=3;
                                break;
                            case "/api/v2/user/get_ss_ua_data_list":
                                type=4;
                                break;
                            case "/api/v2/user/get_ss_chol_data_list":
                                type=5;
                                break;
                        }
                        // An endpoint not listed above leaves type at -1 and refreshes nothing.
                        switch (type){
                            case 0:
                                updatePatientEcg();
                                break;
                            case 1:
                                updatePatientPre();
                                updatePatientHeart();
                                break;
                            case 2:
                                updatePatientBlood();
                                break;
                            case 3:
                                updatePatientBg();
                                break;
                            case 4:
                                updatePatientUa();
                                break;
                            case 5:
                                updatePatientChol();
                                break;
                        }
                    }
                });

            }
        });

    }
    /**
     * The selector opens only when at least one profile has been loaded; otherwise a toast is
     * shown. is_show_add is passed as false. The back icon finishes the hosting activity.
     */
    @OnClick({R.id.historyrightClick,R.id.health_kanban_title_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.historyrightClick:
                if (ssProfileBeans == null || ssProfileBeans.size() == 0) {
                    Toast.makeText(mContext,getString(R.string.no_more_ssprofile),Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, SelectSSprofileActivity.class);
                intent.putExtra("is_show_add",false);
                startActivity(intent);
                break;
            case R.id.health_kanban_title_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * The field is replaced with an empty list immediately and filled later on a pool thread. A
     * click before that finishes, or when the lookup returns no profiles, sees an empty list and
     * shows the toast.
     */
    private void getAllSSprofileData(){
        ssProfileBeans = new ArrayList<>();
        BaseActivity.mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SsProfileBean> list = SsUtil.getInstance().getAllUser();
                // An empty result returns without clearing, so the list keeps the empty state it
                // was given above.
                if(list.size() == 0){
                    return;
                }
                ssProfileBeans.clear();
                ssProfileBeans.addAll(list);
            }
        });
    }

}
