/*
 * A pull-to-refresh screen that lists the doctors known to the app for the selected patient
 * profile, with signed doctors placed first. Doctor records from a local cache are turned into
 * DoctorBean objects on a background executor, merged with the profile's own sign state, and
 * handed back to the UI thread through handler messages that refill the list shared with the
 * adapter. Rx events and the profile picker switch the current profile, which clears the list and
 * reloads it. A QR scan can also start a lookup of a single doctor by id.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.Doctor;
import com.vellemex.ecgapplication.data.greendb3.DoctorPatient;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.ReustDocInfoImp;
import com.vellemex.ecgapplication.ui.activity.DoctorBasicActivity;
import com.vellemex.ecgapplication.ui.activity.SelectSSprofileActivity;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;
import com.vellemex.ecgapplication.ui.adapter.DoctorAdapter;
import com.vellemex.ecgapplication.ui.fragment.base.PullToRefreshFragment;
import com.vellemex.ecgapplication.utils.DimenUtils;
import com.vellemex.ecgapplication.utils.DocPatientUtil;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.NetWorkUtils;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.vellemex.qrcode.ScanActivity;
import com.vellemex.qrcode.ScanSetting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.functions.Action1;

public class DoctorListFragment extends PullToRefreshFragment implements AdapterView.OnItemClickListener {

    /**
     * Handler message code that reloads the list for a given profile; REQUESTQR has the same
     * number but is only used as an activity request code, so the two never meet.
     */
    private static final int UPDATELISTOFUSER = 1000;
    private static final int REQUESTQR = 1000;
    private static final int MSG_NEW_INIT_DATA = 500;
    private static final int MSG_INIT_DATA = 300;
    private static final int UPDATELIST = 2000;
    private static final int UPDATE_DOCTOR_LIST = 3000;
    /**
     * Holds the one shared instance; volatile so the double-checked locking in
     * getDoctorListFragmentInstance sees a fully built object.
     */
    public static volatile DoctorListFragment doctorListFragment = null;

    /**
     * Delay before a pull-down triggers the reload, 1000 ms.
     */
    private final long UPDATE_COMPLETE_TIME = 1 * 1000L;
    /**
     * Filled on a background thread by getAllSSprofileData; the profile-picker click reads it to
     * decide whether there is anything to choose.
     */
    private List<SsProfileBean> ssProfileBeans = null;

    public static DoctorListFragment getDoctorListFragmentInstance() {
        if (doctorListFragment == null) {
            synchronized (DoctorListFragment.class) {
                if (doctorListFragment == null) {
                    doctorListFragment = new DoctorListFragment();
                }
            }
        }
        return doctorListFragment;
    }

    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.lay_scan)
    LinearLayout lay_scan;
    @BindView(R.id.doctor_title_back)
    ImageView doctor_title_back;
    @BindView(R.id.doctor_title_text)
    TextView doctor_title_text;
    // 选择用户
    @BindView(R.id.historyrightClick)
    LinearLayout rightClick;
    @BindView(R.id.historytvPerson)
    TextView tvPerson;

    /**
     * Profile whose doctors are shown; when null, initData falls back to the current user and
     * queryDoctorList does nothing.
     */
    private SsProfileBean ssProfileBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView() {
        super.initView();
        doctor_title_text.setText(R.string.string_seek_doctor);
        doctor_title_back.setVisibility(View.GONE);
        // Only pulling from the top is enabled, so there is refresh but no load-more.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        pullToRefreshListView.setPadding(0, DimenUtils.dip2px(mContext, 8), 0, 0);
        pullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initEmptyView() {
        setDefaultEmptyLayoutView(R.string.string_no_doctorlist, R.mipmap.doctor, R.color.bg_fm);
    }

    /**
     * The same list instance is passed to the adapter, so every change must be made in place and
     * followed by notifyDataSetChanged on the UI thread.
     */
    List<DoctorBean> mList = new ArrayList<DoctorBean>();
    DoctorAdapter doctorAdapter = null;

    @Override
    protected BaseAdapter getAdapter() {
        // Created lazily once, so repeated calls keep returning the adapter bound to mList.
        if (doctorAdapter == null) {
            doctorAdapter = new DoctorAdapter(mContext, mList);
        }
        return doctorAdapter;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Both profile-selection and report-page events scroll to the top and switch profile
        // through MSG_NEW_INIT_DATA.
        rxManager.on("ssprofile_select", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean sprofile) {
                getUIHandler().send(MSG_NEW_INIT_DATA, sprofile);
            }
        });
        rxManager.on("update_report_page", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean sprofile) {
                getUIHandler().send(MSG_NEW_INIT_DATA, sprofile);
            }
        });
        // Reloads for the given profile without clearing the list first.
        rxManager.on("update_doctordn_page", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean sprofile) {
                getUIHandler().send(UPDATELISTOFUSER, sprofile);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the background profile load; the profile-picker click sees an empty list until it
        // finishes.
        getAllSSprofileData();
        if (ssProfileBean == null) {
            ssProfileBean = SsUtil.getInstance().getCurrentUser();
        }
        // Assumes the current user and its ssinfo exist; a null there throws here.
        tvPerson.setText(ssProfileBean.getSsinfo().getSsname());
        queryDoctorList();
    }

    @OnClick({R.id.historyrightClick, R.id.lay_scan})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.lay_scan:
                Intent intent = new Intent(mContext, ScanActivity.class);
                ScanSetting scanSetting = new ScanSetting();
                scanSetting.titleGravity = Gravity.CENTER;
                scanSetting.titleBgColor = 0xFF1CC05F;
                scanSetting.scanColor = 0xFF1CC05F;
                intent.putExtra("SCAN_SETTING", scanSetting);
                startActivityForResult(intent,REQUESTQR);
                break;
            case R.id.historyrightClick:
                // An empty or still-loading profile list shows a toast instead of opening the
                // picker.
                if (ssProfileBeans == null || ssProfileBeans.size() == 0) {
                    Toast.makeText(mContext, getString(R.string.no_more_ssprofile), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent ssIntent = new Intent(mContext, SelectSSprofileActivity.class);
                ssIntent.putExtra("is_show_add", false);
                startActivity(ssIntent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUESTQR == requestCode) {
            // RESULT_OK is the Activity constant, read through the context.
            if (mContext.RESULT_OK == resultCode) {
                String resultData = data.getStringExtra("REQUEST_DATA");
                if (!TextUtils.isEmpty(resultData)) {
                    boolean isLink = NetWorkUtils.isLinkAvailable(resultData);
                    String doctorid="";
                    DoctorBean doctorBean = null;
                    if (isLink) {
                        // Every '#' is removed before parsing, so a query placed after a fragment
                        // marker becomes a real query that getQueryParameter can read.
                        Uri uri = Uri.parse(resultData.replace("#",""));
                        doctorid = uri.getQueryParameter("doctorid");
                        if (!TextUtils.isEmpty(doctorid)) {
                            requestDocInfo(doctorid);
                            return;
                        }
                    } else {
                        // A non-link result is tried as a JSON DoctorBean; a parse failure is
                        // ignored and ends in the error toast below.
                        try {
                            doctorBean = GsonUtil.buildGsonI().fromJson(resultData, DoctorBean.class);
                        } catch (Exception e) {
                        }
                        if (doctorBean != null) {
                            doctorid = doctorBean.getDoctorid();
                        }
                        if (!TextUtils.isEmpty(doctorid)) {
                            requestDocInfo(doctorid);
                            return;
                        }
                    }
                    // Reached when the link has no doctorid or the JSON gives no bean or no id.
                    Toast.makeText(mContext, getFragmentString(R.string.string_error_qrcode), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void requestDocInfo(final String doctorid) {
        // The loading prompt is started on the caller's thread, then the network lookup runs on
        // the cached executor.
        ReustDocInfoImp.getInstance().initOpenReust(mContext,mContext.getResources().getString(R.string.string_loading_doctor));
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                ReustDocInfoImp.getInstance().requstDocInfo(doctorid);
            }
        });
    }

    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            case UPDATELIST:
                onRefreshComplete();
                mList.clear();
                // Replaces the contents rather than the list object, keeping the adapter's
                // reference valid.
                mList.addAll((List<DoctorBean>) msg.obj);
                doctorAdapter.notifyDataSetChanged();
                break;
            case UPDATE_DOCTOR_LIST:
                queryDoctorList();
                break;
            case MSG_NEW_INIT_DATA:
                // Scrolls back to the first row before the profile change reloads the data.
                if (getListView() != null) {
                    getListView().getRefreshableView().setSelection(0);
                }
                onChangeSSProfile((SsProfileBean) msg.obj);
                break;
            case MSG_INIT_DATA:
                mList.clear();
                doctorAdapter.notifyDataSetChanged();
                break;
            case UPDATELISTOFUSER:
                initSSprofile((SsProfileBean) msg.obj);
                break;
        }
    }

    /**
     * A null profile is ignored, so the current profile and list stay as they are.
     */
    void initSSprofile(final SsProfileBean ssProfileBean) {
        if (ssProfileBean == null) {
            return;
        }
        this.ssProfileBean = ssProfileBean;
        queryDoctorList();
    }

    /**
     * On the executor: build beans from the doctor cache, apply this profile's sign state, order
     * them, then post UPDATELIST to the UI thread. A signed doctor is inserted at index 0, so
     * signed doctors come first in reverse of map order, e.g. A(signed), B, C(signed) becomes C,
     * A, B.
     */
    void queryDoctorList() {
        if (ssProfileBean == null) {
            return;
        }
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                ArrayMap<String,DoctorBean> doctorBeanMap = initDoctorBeans();
                unification(doctorBeanMap);
                Collection<DoctorBean> lists = doctorBeanMap.values();
                List<DoctorBean> doctorBeans = new ArrayList<>();
                for (DoctorBean doc : lists) {
                    boolean isSigning = DocPatientUtil.checkSign(doc);
                    if (isSigning) {
                        doctorBeans.add(0, doc);
                    } else {
                        doctorBeans.add(doc);
                    }
                }
                getUIHandler().send(UPDATELIST, doctorBeans);
            }
        });
    }

    /**
     * Reads every cached doctor record for the doctor-list API path and keys beans by doctorid.
     * Records with an empty id or empty data are skipped, and for a repeated id the first record
     * wins. Missing ssid and userid are taken from the current profile, and sign flag and step are
     * reset to "0" so that only unification can mark a doctor as signed.
     */
    private ArrayMap<String,DoctorBean> initDoctorBeans() {
        List<Doctor> doctorList = DataManager.getInstance().queryAll("/api/v2/user/get_doctor_list");
        ArrayMap<String, DoctorBean> doctorBeanArrayList = new ArrayMap<>();
        for (Doctor doctor : doctorList) {
            String doctorid = doctor.getDoctorid();
            if (TextUtils.isEmpty(doctorid)) {
                continue;
            }
            DoctorBean info = doctorBeanArrayList.get(doctor.getDoctorid());
            if (info != null) {
                continue;
            }
            String data = doctor.getData();
            if (TextUtils.isEmpty(data)) {
                continue;
            }
            DoctorBean doctorBean = GsonUtil.buildGsonI().fromJson(data, DoctorBean.class);
            doctorBean.setSsid(TextUtils.isEmpty(doctorBean.getSsid()) ? ssProfileBean.getSsid() : doctorBean.getSsid());
            doctorBean.setUserid(TextUtils.isEmpty(doctorBean.getUserid()) ? ssProfileBean.getUserid() : doctorBean.getUserid());
            doctorBean.setSignflag("0");
            doctorBean.setSignstep("0");
            doctorBeanArrayList.put(doctorid,doctorBean);
        }
        return doctorBeanArrayList;
    }

    /**
     * Overlays the cached doctor-patient records for the current ssid onto beans already in the
     * map. A record whose doctor is not in the map, or whose data is empty or parses to null, is
     * skipped. Sign flag and step are copied as they stand, and an empty ssid or userid falls back
     * to the current profile.
     */
    private void unification(ArrayMap<String,DoctorBean> doctorBeanMap) {
        List<DoctorPatient> doctorNetList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_doctor_list",ssProfileBean.getSsid());
        for (DoctorPatient dp : doctorNetList) {
            String doctorid = dp.getDoctorid();
            if (TextUtils.isEmpty(doctorid)) {
                continue;
            }
            DoctorBean smallDoc = doctorBeanMap.get(dp.getDoctorid());
            // 无此医生
            if (smallDoc == null) {
                continue;
            }
            if (TextUtils.isEmpty(dp.getData())) {
                continue;
            }
            DoctorBean netDBDoc = GsonUtil.buildGsonI().fromJson(dp.getData(), DoctorBean.class);
            if (netDBDoc == null) {
                continue;
            }
            smallDoc.setSsid(TextUtils.isEmpty(netDBDoc.getSsid()) ? ssProfileBean.getSsid() : netDBDoc.getSsid());
            smallDoc.setUserid(TextUtils.isEmpty(netDBDoc.getUserid()) ? ssProfileBean.getUserid() : netDBDoc.getUserid());
            smallDoc.setSignflag(netDBDoc.getSignflag());
            smallDoc.setSignstep(netDBDoc.getSignstep());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // DoubleClickUtil gates rapid repeat taps so only one detail screen opens.
        if (DoubleClickUtil.isCanClick()) {
            // Indexes mList by the row id given to the listener, not by position.
            DoctorBean docInfo = mList.get((int) id);
            Intent intent = new Intent(mContext, DoctorBasicActivity.class);
            intent.putExtra("Doctor_Info", docInfo);
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Dropping any pending reload before scheduling a new one makes several quick pulls
        // collapse into a single query one second later.
        getUIHandler().removeMessages(UPDATE_DOCTOR_LIST);
        getUIHandler().sendEmptyMessageDelayed(UPDATE_DOCTOR_LIST,UPDATE_COMPLETE_TIME);
        rxManager.post("update_ask_data",new Object());
    }

    /**
     * A new empty list is assigned at once, then filled in the background; if getAllUser returns
     * nothing it stays empty.
     */
    private void getAllSSprofileData() {
        ssProfileBeans = new ArrayList<>();
        BaseActivity.mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SsProfileBean> ssProfileBeansTemp = SsUtil.getInstance().getAllUser();
                if (ssProfileBeansTemp.size() == 0) {
                    return;
                }
                ssProfileBeans.clear();
                ssProfileBeans.addAll(ssProfileBeansTemp);
            }
        });
    }

    /**
     * Switching to a profile with a different ssid first queues MSG_INIT_DATA to clear the old
     * rows, then sets the field and runs initData, which reloads profiles, the name label and the
     * doctor list. A null argument makes initData fall back to the current user.
     */
    public void onChangeSSProfile(SsProfileBean ssProfileBean) {
        if (this.ssProfileBean != null && ssProfileBean != null) {
            if (!TextUtils.equals(this.ssProfileBean.getSsid(), ssProfileBean.getSsid())) {
                getUIHandler().send(MSG_INIT_DATA);
            }
        }
        this.ssProfileBean = ssProfileBean;
        initData();
    }
}
