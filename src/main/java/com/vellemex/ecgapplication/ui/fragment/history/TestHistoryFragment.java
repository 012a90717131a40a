/*
 * Shows the ECG record history of one selected profile in a pull-to-refresh list. Records are read
 * from the local database on a background executor, converted to history rows and sorted newest
 * first; handler messages then copy them into the adapter's list on the UI thread. Pulls and
 * server replies pass through named event-bus channels: a pull posts a request, the raw list
 * response is parsed in doUpOrDown, and that posts "refresh_record_status", whose success handler
 * advances the page index and queries the database again. Switching profile clears the list before
 * it reloads. An unread record reported on "refresh_check_record_status" is marked read locally
 * and queued for a server update.
 */
package com.vellemex.ecgapplication.ui.fragment.history;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.AllStatusEnum;
import com.vellemex.ecgapplication.bean.EcgDataHistory;
import com.vellemex.ecgapplication.bean.EcgDataReadBean;
import com.vellemex.ecgapplication.bean.eventBean.QueryDataEvent;
import com.vellemex.ecgapplication.bean.eventBean.RefreshCheckRecordEvent;
import com.vellemex.ecgapplication.bean.eventBean.RefreshStatusEvent;
import com.vellemex.ecgapplication.bean.http3.EcgDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.greendb3.EcgDataDao;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.ReportImp;
import com.vellemex.ecgapplication.ui.activity.SelectSSprofileActivity;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;
import com.vellemex.ecgapplication.ui.adapter.history.NewHistotyAdapter;
import com.vellemex.ecgapplication.ui.fragment.base.PullToRefreshFragment;
import com.vellemex.ecgapplication.ui.mvp.icontract.NewHistoryContract;
import com.vellemex.ecgapplication.ui.mvp.model.MainReportModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.NewHistoryPresenter;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.EcgDataUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SsUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

import rx.functions.Action1;

public class TestHistoryFragment extends PullToRefreshFragment<NewHistoryPresenter, MainReportModel> implements NewHistoryContract.View {

    /**
     * Rows the adapter renders; it is changed only inside onUIHandleMessage, so on the UI thread.
     */
    private List<EcgDataHistory> ecgDataHistories = new ArrayList<>();
    /**
     * Latest sorted result of a background query, replaced as a whole rather than edited, so the
     * UI thread only ever copies a finished list.
     */
    private volatile List<EcgDataHistory> ecgDataHistorysTemp = new ArrayList<>();

    /**
     * Maps each ecgdataid from the latest query to the database row it came from; for duplicate
     * ids the first row wins. updateDBCheckedStatus looks records up here.
     */
    private volatile Map<String, EcgData> hashMapEcgData = new HashMap<>();
    /**
     * Restored as the list selection in initData; starts at -1.
     */
    private int lastPosition = -1;

    /**
     * Profile whose records are shown; null until initData or onChangeSSProfile sets it.
     */
    private SsProfileBean ssProfile_select;
    /**
     * Filled in the background by getAllSSprofileData; onClick refuses to open the picker while it
     * is null or empty.
     */
    private List<SsProfileBean> ssProfileBeans = null;

    /**
     * Message codes consumed by onUIHandleMessage.
     */
    private static final int MSG_LIST_CHANGE = 100;
    private static final int MSG_COMPLETE = 200;
    private static final int MSG_QUERYDATA = 400;
    private static final int MSG_INIT_DATA = 300;
    private static final int MSG_NEW_INIT_DATA = 500;


    @BindView(R.id.tvHistory)
    TextView tvHistory;
    @BindView(R.id.historytvPerson)
    TextView tvPerson;

    @BindView(R.id.historyrightClick)
    LinearLayout rightClick;

    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter.setVM(mModel, this);
        mPresenter.setBaseCompatCommon(this);
    }

    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            // Scrolls to the top, then switches profile; onChangeSSProfile already runs initData
            // and its query, and postInitData queries once more.
            case MSG_NEW_INIT_DATA:
                if (getListView() != null) {
                    getListView().getRefreshableView().setSelection(0);
                }
                SsProfileBean ssProfileBean = (SsProfileBean) msg.obj;
                onChangeSSProfile(ssProfileBean);
                postInitData();
                break;
            case MSG_QUERYDATA:
                queryHistoryData(false);
                break;

            // Clears at once so the previous profile's rows are not shown while the new query
            // runs.
            case MSG_INIT_DATA:
                ecgDataHistories.clear();
                listAdapter.notifyDataSetChanged();
                break;
            case MSG_LIST_CHANGE:

                // Copies instead of sharing the reference, so a later background swap of
                // ecgDataHistorysTemp cannot change what the adapter holds.
                ecgDataHistories.clear();
                ecgDataHistories.addAll(ecgDataHistorysTemp);
                listAdapter.notifyDataSetChanged();
                LogUtils.i("MSG_INIT_DATA_queryHistoryData------->" + lastPosition);
                break;

            // Stops the refresh indicator; it is sent after a delay as a timeout and at once when
            // a status event arrives.
            case MSG_COMPLETE:
                onRefreshComplete();
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvHistory.setText(R.string.string_history);
    }

    @Override
    protected void initData() {
        // Loads the profile list in the background; it may still be empty when the lines below
        // run.
        getAllSSprofileData();

        // Keeps a profile set by onChangeSSProfile and falls back to the current user only on
        // first load. The name is left as it is if both are null.
        if (ssProfile_select == null) {
            ssProfile_select = SsUtil.getInstance().getCurrentUser();
        }
        if (tvPerson != null && ssProfile_select != null) {
            tvPerson.setText(ssProfile_select.getSsinfo().getSsname());
        }
        // Sets a timeout so the refresh indicator stops after one second even if no status event
        // arrives.
        getUIHandler().removeMessages(MSG_COMPLETE);
        getUIHandler().send(MSG_COMPLETE, 1000);
        getListView().getRefreshableView().setSelection(lastPosition);
        postInitData();
    }

    /**
     * Queries with init set to true, which also asks ReportImp to update the main report for the
     * profile.
     */
    private void postInitData() {
        queryHistoryData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected String getEventTitle() {
        return getFragmentString(R.string.string_history);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        keyUp.put(ssProfile_select.getSsid(), false);
        // Two-second timeout for the indicator, armed before the click check so it fires even when
        // the request is skipped.
        getUIHandler().removeMessages(MSG_COMPLETE);
        getUIHandler().send(MSG_COMPLETE, 2000);
        if (DoubleClickUtil.isCanClick()) {
            // Restarts paging before posting the request, so the event carries the first page's
            // index.
            resetPageIndex();
            rxManager.post("refresh_record", new RefreshCheckRecordEvent(String.valueOf(PageIndex()), null, null, PullType.Down));
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Records an upward pull, and sets pullType so the later status event and refreshFail
        // carry Up.
        keyUp.put(ssProfile_select.getSsid(), true);
        getUIHandler().removeMessages(MSG_COMPLETE);
        getUIHandler().send(MSG_COMPLETE, 2000);
        if (DoubleClickUtil.isCanClick()) {
            pullType = PullToRefreshFragment.PullType.Up;
            mPresenter.onPullUp(ssProfile_select.getSsid());
        }
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Created once around ecgDataHistories, so changes made to that list in the handler are
        // what the adapter shows after a notify.
        if (listAdapter == null) {
            listAdapter = new NewHistotyAdapter(ecgDataHistories, mContext);
            ((NewHistotyAdapter)listAdapter).setRxManager(rxManager);
        }
        return listAdapter;
    }

    @Override
    protected DaoType getDataChangeType() {
        return DaoType.EcgData;
    }

    @Override
    public void onDataBaseChanged(DataBaseChangeMsg msg) {
        LogUtils.i(TAG,msg==null?"":msg.toString());
    }

    /**
     * Compares detect-time strings as text, so the order matches time order only when the strings
     * share a format that sorts that way.
     */
    final Collator collator = Collator.getInstance(Locale.CANADA);
    @Override
    protected void initEvent() {
        super.initEvent();
        // Both profile events are routed through the handler, so the switch runs on the UI thread.
        rxManager.on("ssprofile_select", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean s) {
                getUIHandler().send(MSG_NEW_INIT_DATA, s);
            }
        });
        rxManager.on("update_report_page", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean s) {
                getUIHandler().send(MSG_NEW_INIT_DATA, s);
            }
        });
        rxManager.on("refresh_record_status", new Action1<RefreshStatusEvent>() {
            @Override
            public void call(RefreshStatusEvent event) {
                if (event != null){
                    // On success the page index moves on and the database is read again; in either
                    // case the indicator is stopped.
                    if (event.isSuccess()){
                        upLoadPageIndex();
                        queryHistoryData(false);
                    }
                    getUIHandler().removeMessages(MSG_COMPLETE);
                    getUIHandler().send(MSG_COMPLETE);
                }
            }
        });

        rxManager.on("refresh_check_record_status", new Action1<EcgDataBean>() {

            @Override
            public void call(final EcgDataBean ecgData) {
                // Posted to the UI thread because updateDBCheckedStatus notifies the adapter.
                getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                updateDBCheckedStatus(ecgData);
                            }
                        });
            }
        });

        rxManager.on("refresh_record_page", new Action1<EcgDataBean>() {
            @Override
            public void call(final EcgDataBean ecgData) {
                queryHistoryData(false);
            }
        });
        rxManager.on("query_data", new Action1<QueryDataEvent>() {
            @Override
            public void call(final QueryDataEvent dataEvent) {
                queryHistoryData(false);
            }
        });

        // Receives the raw JSON of the list request and handles it on the UI thread.
        rxManager.on("/api/v2/user/get_ecg_data_list", new Action1<String>() {
            @Override
            public void call(final String s) {
                LogUtils.i("queryHistoryData.call------->" + DateUtil.currentSubtleTime());
                getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        doUpOrDown(s);
                    }
                });
            }
        });

    }

    /**
     * A result code of 0 counts as success, and the branch is picked by isUp for the current user.
     * Example: after a pull-up on profile A, keyUp holds A to true; if A is current,
     * onPullUpToRefresh posts a success status, and its handler calls upLoadPageIndex and queries
     * again. A null parse or any other code goes to refreshFail.
     */
    private void doUpOrDown(String s) {
        HttpBaseResponse httpBaseResponse = GsonUtil.buildGsonI().fromJson(s, HttpBaseResponse.class);
        if (httpBaseResponse == null) {
            refreshFail();
            return;
        }
        if (httpBaseResponse.getResultcode() == 0) {
            if (isUp()){
                onPullUpToRefresh("/api/v2/user/get_ecg_data_list");
            }else {
                onPullDownToRefresh("/api/v2/user/get_ecg_data_list");
            }
        }else {
            refreshFail();
        }
    }



    /**
     * Runs on the cached executor and does nothing without a profile or with an empty profile id.
     */
    private void queryHistoryData(final boolean init) {
        mCachedService.execute(new Runnable() {
                 @Override
                 public void run() {
                     if (ssProfile_select == null) {
                         return;
                     } else if (TextUtils.isEmpty(ssProfile_select.getSsid())) {
                         return;
                     }

                     // Each query fills its own collections off the UI thread and publishes them
                     // to the shared fields only when complete.
                     List<EcgDataHistory> historysTemp = new ArrayList<>();
                     // Built locally and published only when complete, so readers never see a
                     // half-filled collection.
                     Map<String, EcgData> mapEcgData = new HashMap<>();
                     List<EcgData> ecgDatasList = DataManager.getInstance().queryAll("/api/v2/user/get_ecg_data_list", ssProfile_select.getSsid());
                     Log.i(TAG, "ecgDatasList.size====" + ecgDatasList.size());

                     for (EcgData ecgData : ecgDatasList) {
                         EcgDataHistory ecgDataHistory = EcgDataUtils.ecgDataTransform(ecgData);
                         // Rows that fail to convert are left out of the list.
                         if (ecgDataHistory == null) continue;

                         ecgDataHistory.setSsProfileBean(ssProfile_select);
                         historysTemp.add(ecgDataHistory);


                         String ecgdataid = ecgDataHistory.getEcgdataid();
                         // Rows without an id are still listed but cannot be found by
                         // updateDBCheckedStatus.
                         if (TextUtils.isEmpty(ecgdataid)) continue;
                         if (!mapEcgData.containsKey(ecgdataid))
                             mapEcgData.put(ecgdataid, ecgData);
                     }

                     Collections.sort(historysTemp, comparator);
                     // Swapping references publishes the results; the volatile fields make the new
                     // lists visible to the UI thread.
                     ecgDataHistorysTemp = historysTemp;
                     hashMapEcgData = mapEcgData;


                     if (init) {
                         Log.i(TAG, "ecgDataHistorysTemp.size=====" + historysTemp.size());
                         ReportImp.getInstance().updateMainReport(ssProfile_select.getSsid());
                     }

                     // Removing the pending message first folds a burst of queries into one list
                     // refresh, 100 ms after the last.
                     getUIHandler().removeMessages(MSG_LIST_CHANGE);
                     getUIHandler().send(MSG_LIST_CHANGE, 100);

                 }
             }
        );

    }

    /**
     * Refreshes the list first so the view redraws even when nothing is written. It writes only
     * for a record whose id is in the latest query's map and whose state parses as UNREAD: the
     * local row keyed by that id gets JSON with state READ, and a server update for that single id
     * is queued.
     */
    void updateDBCheckedStatus(EcgDataBean ecgDataBean) {
        listAdapter.notifyDataSetChanged();
        getListView().invalidate();

        if (ecgDataBean == null)return;
        String id = ecgDataBean.getEcgdataid();
        if (TextUtils.isEmpty(id))return;


        EcgData ecgData = hashMapEcgData.get(id);
        if (ecgData == null)return;
        if (TextUtils.isEmpty(ecgDataBean.getCheckedviewstate()))return;

        AllStatusEnum.EcgDataCheckedStatus anEnum = AllStatusEnum.EcgDataCheckedStatus.getIsRead(ecgDataBean.getCheckedviewstate());
        if (anEnum != AllStatusEnum.EcgDataCheckedStatus.UNREAD)return;

        ecgDataBean.setCheckedviewstate(AllStatusEnum.EcgDataCheckedStatus.READ.getViewstate());
        ecgData.setData(GsonUtil.buildGsonI().toJson(ecgDataBean));
        WhereCondition condition = EcgDataDao.Properties.Ecgdataid.eq(id);
        DataManager.getInstance().updateWhere("/api/v2/user/update_ecg_data", ecgData,condition, true, false);

        EcgDataReadBean ecgDataReadBean = new EcgDataReadBean();
        ecgDataReadBean.setUserid(ECGApplication.getSPUID());
        if (ecgData != null){
            List<String> ecgdataidlist = new ArrayList<>();
            ecgdataidlist.add(ecgData.getEcgdataid());
            ecgDataReadBean.setEcgdataidlist(ecgdataidlist);
            // Serialized after the id list is set, so the stored payload includes it.
            ecgDataReadBean.setData(GsonUtil.buildGsonI().toJson(ecgDataReadBean));
            DataManager.getInstance().updateOne("/api/v2/user/update_ecg_data_checked_viewstate", ecgDataReadBean, true, true);
        }
    }

    /**
     * Clears the list only when switching between two profiles with different ids. A null argument
     * is accepted; initData then falls back to the current user. Example: going from profile A to
     * B clears at once, then initData queries B.
     */
    public void onChangeSSProfile(SsProfileBean ID) {
        if (ssProfile_select != null && ID != null && !TextUtils.equals(ssProfile_select.getSsid(), ID.getSsid())) {
            getUIHandler().send(MSG_INIT_DATA);
        }
        ssProfile_select = ID;
        initData();

    }


    @OnClick(R.id.historyrightClick)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.historyrightClick:
                if (ssProfileBeans == null || ssProfileBeans.size() == 0) {
                    Toast.makeText(mContext, getFragmentString(R.string.no_more_ssprofile), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, SelectSSprofileActivity.class);
                intent.putExtra("is_show_add", false);
                startActivity(intent);
                break;
            default:
                break;
        }
    }



    /**
     * Replaces the list with an empty one at once and fills it in the background; if the source
     * returns no profiles the list stays empty.
     */
    private void getAllSSprofileData() {
        ssProfileBeans = new ArrayList<>();
        BaseActivity.mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SsProfileBean> ssProfileBeanList = SsUtil.getInstance().getAllUser();
                if (ssProfileBeanList.size() == 0) {
                    return;
                }
                ssProfileBeans.clear();
                ssProfileBeans.addAll(ssProfileBeanList);
            }
        });

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.history_list;
    }

    @Override
    public void refreshFail() {
        rxManager.post("refresh_record_status", new RefreshStatusEvent(false,pullType));
    }

    /**
     * Only the history-list URL is acted on; any other URL does nothing.
     */
    @Override
    public void onPullDownToRefresh(String url) {
        switch (url){
            case "/api/v2/user/get_ecg_data_list":
                rxManager.post("refresh_record_status", new RefreshStatusEvent(true, pullType));
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(String url) {
        switch (url){
            case "/api/v2/user/get_ecg_data_list":
                rxManager.post("refresh_record_status", new RefreshStatusEvent(true, pullType));
                break;
        }
    }

    /**
     * Last pull direction per profile id, true meaning up.
     */
    Map<String,Boolean> keyUp = new HashMap<>();
    /**
     * Returns false when there is no current user or no pull has been recorded for it.
     */
    private boolean isUp(){
        SsProfileBean currentUser = SsUtil.getInstance().getCurrentUser();
        if (currentUser != null && keyUp.containsKey(currentUser.getSsid())){
            Boolean aBoolean = keyUp.get(currentUser.getSsid());
            return aBoolean;
        }
        return false;
    }


    // Sorts by detect time, newest first.
    Comparator comparator = new Comparator<EcgDataHistory>() {
        @Override
        public int compare(EcgDataHistory arg0, EcgDataHistory arg1) {
            // Rows with an empty time sort after all others and are equal among themselves.
            if (arg0 == null || arg1 == null) return 0;
            // Example: if only arg0's time is empty, Boolean.compare(true, false) gives 1, so arg0
            // is placed after arg1.
            if (TextUtils.isEmpty(arg0.getDetecttime()) || TextUtils.isEmpty(arg1.getDetecttime()))
                return Boolean.compare(TextUtils.isEmpty(arg0.getDetecttime()), TextUtils.isEmpty(arg1.getDetecttime()));
            // Passing arg1 first reverses the collator order, so the later time comes first.
            return collator.compare(arg1.getDetecttime(), arg0.getDetecttime());
        }
    };
}
