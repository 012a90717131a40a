/*
 * Lists the public doctors for one SsProfileBean, merged with that profile's doctor bindings, and
 * opens DoctorBasicActivity for the tapped row. queryDoctorList reads both lists from DataManager
 * on mCachedService and builds one DoctorBean per doctor id. It then posts the result as an
 * UPDATELIST message, and onUIHandleMessage copies it into mList, the list behind the adapter, on
 * the UI thread. The query runs once in initData and again whenever rxManager sends a
 * "Service_relief" or "/api/v2/user/get_doctor_list" event. A "Service_Binding" event closes the
 * screen.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.Doctor;
import com.vellemex.ecgapplication.data.greendb3.DoctorPatient;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.AskDoctorImp;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.adapter.DoctorAdapter;
import com.vellemex.ecgapplication.utils.DocPatientUtil;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 医生列表
 */
public class DoctorListActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * This value is the msg.what code for the message that carries a rebuilt doctor list from the
     * worker thread to onUIHandleMessage.
     */
    private static final int UPDATELIST = 1000;
    @BindView(R.id.imgLeft)
    ImageView imgLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.mListView)
    ListView mListView;

    /**
     * When this is null, queryDoctorList returns at once and the list stays empty.
     */
    SsProfileBean ssProfileBean;

    /**
     * The adapter reads this list directly. It is changed only in onUIHandleMessage on the UI
     * thread, and onItemClick indexes it by row position.
     */
    List<DoctorBean> mList = new ArrayList<>();

    DoctorAdapter doctorAdapter = null;

    DoctorBean doctorbean;

    /**
     * Each query resets this to true on the worker thread. It turns false the first time a bound
     * doctor record fails DocPatientUtil.checkIsCanLaunchBind, and no later record is checked
     * after that.
     */
    boolean isCanRequest = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_list;
    }

    @Override
    protected void initView() {
        super.initView();

        tvTitle.setText(getString(R.string.string_doctor_list));
        tvRight.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Here an unbinding refreshes the list in place, while DoctorBasicActivity closes on the
        // same event.
        rxManager.on("Service_relief", new Action1<String>() {
            @Override
            public void call(String s) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        queryDoctorList();
                    }
                });
            }
        });
        rxManager.on("Service_Binding", new Action1<String>() {
            @Override
            public void call(String s) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });

        // This callback calls queryDoctorList directly without switching threads, because the
        // query does its work on mCachedService and sends its result through the UI handler.
        rxManager.on("/api/v2/user/get_doctor_list", new Action1<String>() {
            @Override
            public void call(String s) {
                queryDoctorList();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        ssProfileBean = (SsProfileBean) getIntent().getSerializableExtra("bundle_ssprofilebean");
        doctorbean = (DoctorBean) getIntent().getSerializableExtra("Doctor_Info");

        // The adapter holds mList itself, so later clear and addAll calls plus
        // notifyDataSetChanged are enough to refresh the rows.
        doctorAdapter = new DoctorAdapter(mContext, mList);
        mListView.setAdapter(doctorAdapter);
        mListView.setOnItemClickListener(this);
        // The rows shown now come from the locally stored lists. The update request follows, and
        // the "/api/v2/user/get_doctor_list" event subscribed in initEvent triggers the query
        // again on the same path.
        queryDoctorList();
        AskDoctorImp.getInstance().updatePublicDoctorList();
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            case UPDATELIST:
                mList.clear();
                // msg.obj is the ArrayList built at the end of queryDoctorList, so this unchecked
                // cast matches what is sent.
                mList.addAll((List<DoctorBean>) msg.obj);
                doctorAdapter.notifyDataSetChanged();
                break;
        }
    }

    /*
    * 获得列表中的医生列表
    * */
    void queryDoctorList() {
        // With no profile there is no ssid to look up bindings for, so nothing is queried.
        if (ssProfileBean == null)
            return;
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                //返回所有的公共于线医生的列表
                final List<Doctor> mDoctorInfoList = DataManager.getInstance().queryAll("/api/v2/user/get_doctor_list");
                //返回与ss绑定的医生列表
                final List<DoctorPatient> doctorPatientList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_doctor_list", ssProfileBean.getSsid());

                // Keying by doctor id removes duplicates. For each id, the first Doctor row with
                // non-empty data is kept. For example, if two rows have id "7" and the first one's
                // data is empty, the second row is used.
                ArrayMap<String, DoctorBean> mMap = new ArrayMap<>();
                for (Doctor doctor : mDoctorInfoList) {
                    // Rows without a doctor id cannot be matched to a binding, so they are
                    // skipped.
                    if (TextUtils.isEmpty(doctor.getDoctorid()))
                        continue;
                    if (mMap.get(doctor.getDoctorid()) == null &&
                            !TextUtils.isEmpty(doctor.getData())) {
                        DoctorBean doctorBean = GsonUtil.buildGsonI().fromJson(doctor.getData(), DoctorBean.class);
                        //保证返回给用户的数据有效性
                        doctorBean.setSsid(TextUtils.isEmpty(doctorBean.getSsid()) ? ssProfileBean.getSsid() : doctorBean.getSsid());
                        doctorBean.setUserid(TextUtils.isEmpty(doctorBean.getUserid()) ? ssProfileBean.getUserid() : doctorBean.getUserid());
                        // Every public doctor starts with signflag and signstep set to "0". These
                        // values stay unless a binding record below overrides them.
                        doctorBean.setSignflag("0");
                        doctorBean.setSignstep("0");

                        mMap.put(doctor.getDoctorid(), doctorBean);
                    }
                }

                isCanRequest = true;
                // Bindings only update doctors already in the map. A bound doctor id that is
                // absent from the public list never gets a row.
                for (DoctorPatient doctorPatient : doctorPatientList) {
                    if (TextUtils.isEmpty(doctorPatient.getDoctorid()))
                        continue;
                    if (mMap.get(doctorPatient.getDoctorid()) != null) {
                        DoctorBean doctorBean = mMap.get(doctorPatient.getDoctorid());
                        // A binding with empty data leaves that doctor's defaults from the first
                        // loop unchanged.
                        if (!TextUtils.isEmpty(doctorPatient.getData())) {
                            DoctorBean patient = GsonUtil.buildGsonI().fromJson(doctorPatient.getData(), DoctorBean.class);
                            if (patient == null)
                                continue;
                            // The ssid and userid come from the binding when they are non-empty,
                            // and from the profile otherwise. signflag and signstep are copied
                            // straight from the binding.
                            doctorBean.setSsid(TextUtils.isEmpty(patient.getSsid()) ? ssProfileBean.getSsid() : patient.getSsid());
                            doctorBean.setUserid(TextUtils.isEmpty(patient.getUserid()) ? ssProfileBean.getUserid() : patient.getUserid());
                            doctorBean.setSignflag(patient.getSignflag());
                            doctorBean.setSignstep(patient.getSignstep());

                            //检查是否可以发起绑定请求
                            if (isCanRequest)
                                isCanRequest = DocPatientUtil.checkIsCanLaunchBind(patient);
                        }
                    }
                }

                // mList is also the adapter's backing list; its new contents travel with the
                // refresh message and are swapped in on the UI thread.
                getUIHandler().obtainMessage(UPDATELIST, new ArrayList<>(mMap.values())).sendToTarget();
            }
        });
    }

    /**
     * tvRight is hidden in initView but still has a click binding, and a click on it closes the
     * screen just as the back icon does.
     */
    @OnClick({R.id.imgLeft, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeft:
                finish();
                break;

            case R.id.tvRight:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that DoubleClickUtil rejects as too close together are ignored, so one fast double
        // tap cannot open two detail screens.
        if (DoubleClickUtil.isCanClick()) {
            // position indexes mList, the list the adapter displays, so the tapped row's bean is
            // passed to DoctorBasicActivity under "Doctor_Info".
            DoctorBean bean = mList.get(position);
            Intent intent = new Intent(mContext, DoctorBasicActivity.class);
            intent.putExtra("Doctor_Info", bean);
            startActivity(intent);
        }
    }
}
