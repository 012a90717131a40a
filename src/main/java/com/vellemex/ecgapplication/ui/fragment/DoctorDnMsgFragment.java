/*
 * Shows a pull-to-refresh list of DnDialogBean entries for one SsProfileBean and keeps it current.
 * Bus events and pull-down gestures post UPDATE_QUERY_DN_LIST to the UI handler. That message runs
 * qureySignDoctors, which reads WaitingListImp on a worker thread and posts UPDATE_DN_LIST back.
 * On the UI thread that message replaces signDoctorDns, which the adapter shares, and may clear
 * the message dot. Switching profiles goes through MSG_NEW_INIT_DATA and onChangeSSProfile, which
 * may empty the list and then reruns initData. Tapping a row opens AskDoctorActivity, and deleting
 * a row may unbind a signed doctor after the user confirms.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.DnDialogBean;
import com.vellemex.ecgapplication.bean.DnDialogCreate;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.bean.SSprofileCreate;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.i_joggle.imp.WaitingListImp;
import com.vellemex.ecgapplication.ui.activity.AskDoctorActivity;
import com.vellemex.ecgapplication.ui.activity.SelectSSprofileActivity;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;
import com.vellemex.ecgapplication.ui.adapter.DnDialogAdapter;
import com.vellemex.ecgapplication.ui.fragment.base.PullToRefreshFragment;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.DimenUtils;
import com.vellemex.ecgapplication.utils.DocPatientUtil;
import com.vellemex.ecgapplication.utils.NetWorkUtils;
import com.vellemex.ecgapplication.utils.SsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class DoctorDnMsgFragment extends PullToRefreshFragment implements DnDialogAdapter.OnDeleteListener, DnDialogAdapter.OnItemClickListener {

    /**
     * Handler message codes: the first starts a background query and the second carries its result
     * back to the UI thread.
     */
    private final int UPDATE_QUERY_DN_LIST = 1000;
    private final int UPDATE_DN_LIST = 2000;

    /**
     * Delay in milliseconds before a fetched list is applied on the UI thread.
     */
    private final long UPDATE_DN_LIST_TIME = 100;
    /**
     * Delay in milliseconds before a pull-down starts its query.
     */
    private final long UPDATE_COMPLETE_TIME = 1000;


    private static final int MSG_INIT_DATA = 300;
    private static final int MSG_NEW_INIT_DATA = 500;

    /**
     * Shared instance handed out by getDoctorDnMsgFragmentInstance. It is volatile so the
     * double-checked lock there sees a fully built object.
     */
    public static volatile DoctorDnMsgFragment doctorDnMsgFragment;

    /**
     * Filled on a worker thread by getAllSSprofileData, so it can still be empty when onClick
     * reads it.
     */
    private List<SsProfileBean> ssProfileBeans = null;
    @BindView(R.id.doctor_title_back)
    ImageView doctor_title_back;

    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    @BindView(R.id.doctor_title_text)
    TextView doctor_title_text;

    @BindView(R.id.historyrightClick)
    LinearLayout rightClick;

    @BindView(R.id.historytvPerson)
    TextView historytvPerson;

    @BindView(R.id.lay_scan)
    LinearLayout lay_scan;

    Map<SsProfileBean, DoctorBean> arraySS;

    /**
     * Double-checked locking: the common path skips the lock, and the second null check stops two
     * threads from each creating an instance.
     */
    public static DoctorDnMsgFragment getDoctorDnMsgFragmentInstance() {
        if (doctorDnMsgFragment == null) {
            synchronized (DoctorDnMsgFragment.class) {
                if (doctorDnMsgFragment == null) {
                    doctorDnMsgFragment = new DoctorDnMsgFragment();
                }
            }
        }
        return doctorDnMsgFragment;
    }

    /**
     * Profile whose dialogs are listed. When it is null, initData falls back to the current user
     * from SsUtil.
     */
    private SsProfileBean ssProfile_select;
    DnDialogAdapter dnDialogAdapter = null;
    /**
     * Backing list shared with the adapter. It is changed only in onUIHandleMessage, on the UI
     * thread.
     */
    List<DnDialogBean> signDoctorDns = new ArrayList<>();
    final int maxDefaultNewSize = 99;

    @Override
    public void onResume() {
        super.onResume();
        // Marks the message UI as visible while resumed, and onPause resets the flag.
        ECGApplication.setMsgUIisForeground(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ECGApplication.setMsgUIisForeground(false);
    }

    @Override
    protected void initView() {
        super.initView();

        JPushInterface.clearAllNotifications(ECGApplication.getECGApplicationContext());
        lay_scan.setVisibility(View.GONE);

        rightClick.setVisibility(View.GONE);

        doctor_title_text.setText(R.string.string_ask_doctor);

        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setPadding(0, DimenUtils.dip2px(mContext, 8), 0, 0);

        // Needs getAdapter to have created dnDialogAdapter before this runs, otherwise these calls
        // throw NullPointerException.
        dnDialogAdapter.setDeleteListener(this);
        dnDialogAdapter.setItemClickListener(this);

    }


    @Override
    protected void initEmptyView() {
        this.setDefaultEmptyLayoutView(R.string.string_no_doctorlist_data, R.mipmap.doctor, R.color.bg_fm);
    }


    @Override
    protected BaseAdapter getAdapter() {

        if (dnDialogAdapter == null) {
            // Created once around signDoctorDns, so later changes to that list show up after
            // notifyDataSetChanged.
            dnDialogAdapter = new DnDialogAdapter(signDoctorDns, getActivity().getApplicationContext());
        }
        return dnDialogAdapter;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_list;
    }


    @Override
    protected void initEvent() {
        super.initEvent();

        // Both profile events carry the new profile into MSG_NEW_INIT_DATA, which switches the
        // list to that profile.
        rxManager.on("ssprofile_select", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean data) {
                getUIHandler().send(MSG_NEW_INIT_DATA, data);
            }
        });

        rxManager.on("update_report_page", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean data) {
                getUIHandler().send(MSG_NEW_INIT_DATA, data);
            }
        });

        rxManager.on("update_doctordn_page", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean data) {
                // Removing any pending query first merges a burst of events into a single query.
                getUIHandler().removeMessages(UPDATE_QUERY_DN_LIST);
                getUIHandler().send(UPDATE_QUERY_DN_LIST);
            }
        });

        rxManager.on("update_dn_msg_page", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean data) {
                getUIHandler().removeMessages(UPDATE_QUERY_DN_LIST);
                getUIHandler().send(UPDATE_QUERY_DN_LIST);
            }
        });

        rxManager.on("update_adapter", new Action1<Object>() {
            @Override
            public void call(Object data) {
                // Pending queries are not removed here, so each event queues its own query.
                getUIHandler().send(UPDATE_QUERY_DN_LIST);
            }
        });

    }


    @Override
    protected void initData() {
        super.initData();

        // Loads the profile list in the background for the historyrightClick handler.
        getAllSSprofileData();

        if (ssProfile_select == null) {
            ssProfile_select = SsUtil.getInstance().getCurrentUser();
        }

        // ssProfile_select must be non-null here, either passed in or taken from the current user.
        historytvPerson.setText(ssProfile_select.getSsinfo().getSsname());

        // ArrayMap needs API 19 (KITKAT), so older devices use HashMap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            arraySS = new ArrayMap<>();
        } else {
            arraySS = new HashMap<>();
        }

        // Resets the waiting list before the first query reads it.
        WaitingListImp.getInstance().initWaitingList();
        getUIHandler().removeMessages(UPDATE_QUERY_DN_LIST);
        getUIHandler().send(UPDATE_QUERY_DN_LIST);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dnDialogAdapter != null) {
            dnDialogAdapter.stopLoad();
        }
    }


    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {

            case MSG_INIT_DATA:
                // Empties the list right away, so the previous profile's dialogs are not shown
                // while the new query runs.
                signDoctorDns.clear();
                dnDialogAdapter.notifyDataSetChanged();
                break;

            case MSG_NEW_INIT_DATA:
                if (getListView() != null) {
                    // Scrolls back to the top so the new profile's list starts at its first row.
                    getListView().getRefreshableView().setSelection(0);
                }

                SsProfileBean curSSProfile = (SsProfileBean) msg.obj;
                onChangeSSProfile(curSSProfile);
                break;

            case UPDATE_QUERY_DN_LIST:
                // Ends the pull-to-refresh indicator before starting the query.
                onRefreshComplete();
                qureySignDoctors();
                break;

            case UPDATE_DN_LIST:
                // The payload is built in qureySignDoctors and is never null, because a null
                // result becomes an empty list there.
                List<DnDialogBean> dnDialogBeans = (List<DnDialogBean>) msg.obj;
                // The dot check runs on the incoming list, before it replaces the shown entries.
                checkMainPoint(dnDialogBeans);
                signDoctorDns.clear();
                signDoctorDns.addAll(dnDialogBeans);
                if (dnDialogAdapter != null) {
                    dnDialogAdapter.setDataList(signDoctorDns);
                    dnDialogAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }


    private void qureySignDoctors() {
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // Drops any result that is queued but not yet applied, so this newer result wins.
                getUIHandler().removeMessages(UPDATE_DN_LIST);
                List<DnDialogBean> dnDialogBeans = WaitingListImp.getInstance().updateWaitingList();
                // A null result becomes empty, so the list is cleared and checkMainPoint then
                // clears the dot.
                if (null == dnDialogBeans) {
                    dnDialogBeans = new ArrayList<>();
                }
                Message message = Message.obtain(getUIHandler(), UPDATE_DN_LIST, dnDialogBeans);
                getUIHandler().sendMessageDelayed(message, UPDATE_DN_LIST_TIME);
            }
        });

    }

    // Clears the message dot when no dialog has the unread view state "10000"; an empty state counts as "20000".
    private void checkMainPoint(List<DnDialogBean> dnDialogBeans) {
        boolean clearPoint = true;
        for (DnDialogBean dnDialogBean : dnDialogBeans) {
            String viewstate = dnDialogBean.getViewstate();
            if (TextUtils.isEmpty(viewstate)) {
                viewstate = "20000";
            }
            if (TextUtils.equals(viewstate, "10000")) {
                clearPoint = false;
                break;
            }
        }
        // Example: view states "", "20000" contain no "10000", so the clear event is posted. An
        // empty list posts it too.
        if (clearPoint)
            RxBus.getInstance().post("clear_dn_msg_point", "");
    }

    @Override
    public void onDeleteItem(int position) {
        // position indexes signDoctorDns, the same list the adapter shows.
        DnDialogBean dnDialogBean = signDoctorDns.get(position);
        String doctorid = dnDialogBean.getDoctorid();
        String ssid = dnDialogBean.getSsid();
        DnDialogCreate dnDialogCreate = new DnDialogCreate(doctorid, ssid).invoke();
        // When is() returns true no DoctorBean could be resolved, and the delete is dropped.
        if (dnDialogCreate.is()) return;
        DoctorBean doctorEntity = dnDialogCreate.getDoctorBean();
        checkRelieveAndDelete(mContext, doctorEntity);
    }

    @Override
    public void onItemClick(int position) {
        startAsk(position);
    }

    private void startAsk(int position) {
        DnDialogBean dnDialogBean = signDoctorDns.get(position);
        String doctorid = dnDialogBean.getDoctorid();
        String ssid = dnDialogBean.getSsid();
        SSprofileCreate ssProfileCreate = new SSprofileCreate(ssid).invoke();
        // Same guard as the delete path: the tap is ignored when the profile for ssid cannot be
        // resolved.
        if (ssProfileCreate.is()) return;
        // This local shadows the field, so opening a dialog does not change the selected profile.
        SsProfileBean ssProfile_select = ssProfileCreate.getSsProfileBean();

        Intent intentDoctorProfile = new Intent(mContext, AskDoctorActivity.class);
        intentDoctorProfile.putExtra("bundle_ssprofilebean", ssProfile_select);
        intentDoctorProfile.putExtra("Dn_Dialog_info", dnDialogBean);
        startActivity(intentDoctorProfile);
    }


    private void checkRelieveAndDelete(final Context mContext, final DoctorBean doctorEntity) {
        boolean isSign = DocPatientUtil.checkSign(doctorEntity);
        boolean isWait = DocPatientUtil.checkWait(doctorEntity);
        // A signed doctor gets a confirmation dialog to unbind, a waiting one gets only a notice,
        // and any other doctor gets nothing.
        if (isSign && doctorEntity != null) {
            //医生已确认 解绑
            String warning = mContext.getString(isSign ? R.string.string_relieve_request_server : R.string.string_confirmed_request_server);
            DialogUtils.createDialog(mContext, warning, R.string.uvl_okay, R.string.fw_cancel,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            // Goes on only when a network is connected and it is 3G or Wi-Fi.
                            // Otherwise it shows a toast and does nothing.
                            if (!NetWorkUtils.isNetConnected(mContext) ||
                                    (!NetWorkUtils.is3gConnected(mContext) && !NetWorkUtils.isWifiConnected(mContext))) {
                                Toast.makeText(mContext, getFragmentString(R.string.string_net_error), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // After unbinding it posts update_doctordn_page, which this fragment
                            // turns into a fresh list query.
                            DocPatientUtil.doBangding(doctorEntity);

                            SSprofileCreate ssProfileCreate = new SSprofileCreate(doctorEntity.getSsid()).invoke();
                            if (ssProfileCreate.is()) return;
                            SsProfileBean ssProfileBean = ssProfileCreate.getSsProfileBean();

                            RxBus.getInstance().post("update_doctordn_page", ssProfileBean);
                        }
                    }, null, true);


        } else if (isWait) {
            showMaterialDialog(mContext, getFragmentString(R.string.string_wait_server_notdelete_ssprofile));
        }
    }


    private void showMaterialDialog(final Context mContext, String message) {
        // Dialog with text only and no buttons. Touching outside closes it.
        new MaterialDialog
                .Builder(mContext)
                .content(message)
                .canceledOnTouchOutside(true)
                .show();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);

        // Resets the waiting list so the delayed query reads fresh data.
        WaitingListImp.getInstance().initWaitingList();

        getUIHandler().removeMessages(UPDATE_QUERY_DN_LIST);
        // Replaces any pending query with one that starts 1000 ms later.
        getUIHandler().sendEmptyMessageDelayed(UPDATE_QUERY_DN_LIST, UPDATE_COMPLETE_TIME);

    }


    @OnClick({R.id.doctor_title_back, R.id.historyrightClick})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.doctor_title_back:
                getActivity().finish();
                break;
            case R.id.historyrightClick:
                // Also reached while the background profile load has not filled the list yet.
                if (ssProfileBeans == null || ssProfileBeans.size() == 0) {
                    Toast.makeText(mContext, getString(R.string.no_more_ssprofile), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent1 = new Intent(mContext, SelectSSprofileActivity.class);
                // Opens the picker without its add option. The chosen profile comes back through
                // the ssprofile_select event.
                intent1.putExtra("is_show_add", false);
                startActivity(intent1);
                break;

        }
    }


    private void getAllSSprofileData() {
        // A new list is assigned right away and the worker fills it later. When SsUtil returns no
        // users it stays empty.
        ssProfileBeans = new ArrayList<>();
        BaseActivity.mCachedService.execute(new Runnable() {
            @Override
            public void run() {

                List<SsProfileBean> allUser = SsUtil.getInstance().getAllUser();

                if (allUser.size() == 0) {
                    return;
                }

                ssProfileBeans.clear();
                ssProfileBeans.addAll(allUser);
            }
        });
    }


    /**
     * Example: with profile A selected, a call with profile B (a different ssid) queues
     * MSG_INIT_DATA to clear the list, sets the field to B and reloads. A null argument skips the
     * clear, and initData then falls back to the current user.
     */
    public void onChangeSSProfile(SsProfileBean curSSProfile) {
        if (ssProfile_select != null && curSSProfile != null) {
            boolean equal = TextUtils.equals(ssProfile_select.getSsid(), curSSProfile.getSsid());
            if (!equal) {
                getUIHandler().send(MSG_INIT_DATA);
            }
        }

        ssProfile_select = curSSProfile;
        initData();
    }

}
