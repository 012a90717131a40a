/*
 * Shows a two-page pager (test history and trend) under two title tabs with a sliding indicator
 * image, plus a popup list for choosing the current profile. Profiles are read on a background
 * executor, cached in ssProfiles, and a UI message then runs updateSSProfile, which refreshes the
 * name label and posts "update_report_page" when the current user differs from the one last shown.
 * A "refresh_record" event records the pull direction per ssid in keyUp and calls the presenter.
 * The data-list response string is then parsed, and success or failure is sent back on
 * "refresh_record_status" with the last pull type.
 */
package com.vellemex.ecgapplication.ui.fragment.history;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.eventBean.QueryDataEvent;
import com.vellemex.ecgapplication.bean.eventBean.RefreshCheckRecordEvent;
import com.vellemex.ecgapplication.bean.eventBean.RefreshStatusEvent;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.i_joggle.imp.ReportImp;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.ui.fragment.base.PullToRefreshFragment;
import com.vellemex.ecgapplication.ui.mvp.icontract.NewHistoryContract;
import com.vellemex.ecgapplication.ui.mvp.model.NewHistoryModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.NewHistoryPresenter;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.vellemex.viewlibrary.view.popup.PopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * history Fragment
 */
public class NewHistoryFragment extends BaseCompatFragment<NewHistoryPresenter, NewHistoryModel>
        implements ViewPager.OnPageChangeListener, NewHistoryContract.View, PopupView.ClickCallback {

    /**
     * Sent by getAllSSprofileData once a non-empty profile list is cached, and handled in
     * onUIHandleMessage.
     */
    private static final int MSG_LIST_CHANGED = 100;
    private static final int MSG_INIT_DATA = 200;
    private final String M_START = "1";

    @BindView(R.id.lineaTitle)
    LinearLayout lineaTitle;
    @BindView(R.id.vp_view)
    ViewPager viewPager;
    @BindView(R.id.imgMoveBg)
    ImageView imgMoveBg;
    @BindView(R.id.tvHistory)
    TextView tevHistory;
    @BindView(R.id.tvSummary)
    TextView tevSummary;
    @BindView(R.id.historyrightClick)
    LinearLayout rightClick;
    @BindView(R.id.historytvPerson)
    TextView tvPerson;
    @BindView(R.id.backWindow)
    View backWindow;
    /**
     * Direction of the last refresh_record event, echoed in every RefreshStatusEvent; it starts as
     * Down, so a failure before any pull reports Down.
     */
    private PullToRefreshFragment.PullType pullType = PullToRefreshFragment.PullType.Down;
    /**
     * Per-ssid flag, true when that profile's last pull was up; isUp reads it for the current user
     * to choose which success callback runs, and a missing key counts as down.
     */
    Map<String, Boolean> keyUp = new HashMap<>();
    private FragmentPagerAdapter fragmentPagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private RelativeLayout.LayoutParams img_layoutParam;
    private PopupView popupView;

    /**
     * Profile cache that is replaced only when a load returns a non-empty list; popup indices in
     * ClickID index into it in the same order as the names given to the popup.
     */
    private List<SsProfileBean> ssProfiles = new ArrayList<>();
    /**
     * Profile whose name is on screen; sendAskNectAction compares it with the current user, so it
     * must be overwritten only after that check.
     */
    private SsProfileBean ssProfile_select;

    @Override
    protected int getLayoutResource() {
        return R.layout.fm_history;
    }

    @Override
    protected void initView() {
        LogUtils.i("NewHistory.initView------->" + DateUtil.currentSubtleTime());
        // Kept so onPageScrolled can move the indicator by changing leftMargin; the cast requires
        // the image's parent to be a RelativeLayout.
        img_layoutParam = (RelativeLayout.LayoutParams) imgMoveBg.getLayoutParams();
        initViewPager();
        popupView = new PopupView();
        popupView.setLayoutType(PopupView.LayoutType.List);
        popupView.setPopupView(mContext, R.layout.person_list);
        // Registers this fragment for ClickID on a row and disMiss when the popup closes.
        popupView.setIDClickCallBack(this);
    }

    @Override
    protected void initEvent() {
        // On a profile selection event, re-reads the current user and updates the label.
        rxManager.on("ssprofile_select", (Action1<SsProfileBean>) bean -> updateSSProfile());
        rxManager.on("ssprofile_db_update", (Action1<List<SsProfileBean>>) list -> {
            getAllSSprofileData();
        });
        // The response string for the data-list request is handed to doUpOrDown on the UI handler.
        rxManager.on("/api/v2/user/get_ecg_data_list", (Action1<String>) s -> {
            LogUtils.i("queryHistoryData.call------->" + DateUtil.currentSubtleTime());
            getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    doUpOrDown(s);
                }
            });
        });
        rxManager.on("refresh_record", (Action1<RefreshCheckRecordEvent>) event -> {
            if (event != null) {
                pullType = event.getPullType();
                // Pulls are ignored until a profile is selected; the direction is stored before
                // the presenter call so that isUp can read it when the response arrives.
                if (ssProfile_select != null) {
                    switch (pullType) {
                        case Up:
                            keyUp.put(ssProfile_select.getSsid(), true);
                            mPresenter.onPullUp(ssProfile_select.getSsid());
                            break;
                        case Down:
                            keyUp.put(ssProfile_select.getSsid(), false);
                            mPresenter.onPullDown(ssProfile_select.getSsid());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Success requires a parsed response whose resultcode is 0, and the keyUp entry for the
     * current user picks the up or down callback; both post a true status. A null parse or any
     * other code, e.g. 1, goes to refreshFail and posts false.
     */
    private void doUpOrDown(String s) {
        HttpBaseResponse httpBaseResponse = GsonUtil.buildGsonI().fromJson(s, HttpBaseResponse.class);
        if (httpBaseResponse == null) {
            refreshFail();
            return;
        }
        if (httpBaseResponse.getResultcode() == 0) {
            if (isUp())
                onPullUpToRefresh("/api/v2/user/get_ecg_data_list");
            else
                onPullDownToRefresh("/api/v2/user/get_ecg_data_list");
        } else {
            refreshFail();
        }
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        // Gives the presenter both the model and this view before any onPullUp or onPullDown call
        // uses them.
        mPresenter.setVM(mModel, this);
        mPresenter.setBaseCompatCommon(this);
    }

    private void initViewPager() {
        // Cleared first so the list holds exactly two pages: index 0 history and index 1 trend,
        // matching setPagers and clickIndicator.
        fragments.clear();
        TestHistoryFragment testHistoryFragment = new TestHistoryFragment();
        TrendFragment trendFragment = new TrendFragment();
        fragments.add(testHistoryFragment);
        fragments.add(trendFragment);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Page 0 is shown first, so its tab starts selected.
        tevHistory.setSelected(true);
    }

    @Override
    protected void initData() {
        LogUtils.i("NewHistory.initData------->" + DateUtil.currentSubtleTime());
        getAllSSprofileData();
    }

    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            case MSG_LIST_CHANGED:
                LogUtils.i("NewHistory.MSG_LIST_CHANGED------->" + DateUtil.currentSubtleTime());
                // Runs on the UI thread, so the name label can be set after the background load.
                updateSSProfile();
                break;
        }
    }

    /**
     * Notifies the report page when the current user changed, then shows the current user's name.
     */
    private void updateSSProfile() {
        // Must run before ssProfile_select is reassigned below; otherwise the ssid comparison
        // would always match and the report page would never be told.
        sendAskNectAction();
        ssProfile_select = SsUtil.getInstance().getCurrentUser();
        // Guards against messages or events that arrive while the views are not bound.
        if (tvPerson != null && rootView != null) {
            tvPerson.setText(SsUtil.getUserName(ssProfile_select));
        }
    }

    private void getAllSSprofileData() {
        // The profile query runs on the shared executor, off the UI thread; an empty result keeps
        // the old cache and sends no message.
        BaseActivity.mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SsProfileBean> ssProfileBeans = SsUtil.getInstance().getAllUser();
                if (ssProfileBeans.size() == 0) return;
                ssProfiles.clear();
                ssProfiles.addAll(ssProfileBeans);
                getUIHandler().send(MSG_LIST_CHANGED);
            }
        });
    }

    private void sendAskNectAction() {
        // With nothing selected the ssid is "", so the first current user found always triggers a
        // report-page update; with no current user nothing is posted.
        String ssid = "";
        if (ssProfile_select != null) ssid = ssProfile_select.getSsid();
        SsProfileBean currentUser = SsUtil.getInstance().getCurrentUser();
        if (currentUser == null) return;
        if (!TextUtils.equals(ssid, currentUser.getSsid())) {
            RxBus.getInstance().post("update_report_page", currentUser);
        }
    }

    @Override
    protected DaoType getDataChangeType() {
        // Subscribes to EcgSsProfile table changes, which arrive in onDataBaseChanged and reload
        // the profiles.
        return DaoType.EcgSsProfile;
    }

    @Override
    public void onDataBaseChanged(DataBaseChangeMsg changeMsg) {
        LogUtils.i(TAG, "getSummary()  onDataBaseChanged()" + changeMsg.toString());
        getAllSSprofileData();
    }

    @OnClick({R.id.tvSummary, R.id.tvHistory, R.id.historyrightClick})
    public void clickIndicator(View view) {
        switch (view.getId()) {
            case R.id.tvSummary:
                IKEventManager.getEvent().event("Viewtrends");
                setPagers(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tvHistory:
                IKEventManager.getEvent().event("ViewHistroy");
                setPagers(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.historyrightClick:
                if (ssProfiles.size() == 0) return;
                popupView.setData(SsUtil.getAllUserNames(ssProfiles));
                popupView.setAnimationStyle(R.style.AnimationPreview_window2);
                popupView.showPopupWindow(lineaTitle);
                // Dim overlay shown while the popup is open; disMiss hides it again.
                backWindow.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 selects the history tab, and any other index selects the summary tab.
     */
    private void setPagers(int pagers) {
        if (pagers == 0) {
            tevHistory.setSelected(true);
            tevSummary.setSelected(false);
        } else {
            tevHistory.setSelected(false);
            tevSummary.setSelected(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The margin is tag width × (position + offset) / 2; with a 200px tag, halfway from page 0
        // (0 + 0.5) gives 50px, and page 1 settles at 100px.
        img_layoutParam.leftMargin = (int) (getResources().getDimension(R.dimen.hitory_tag_width) * (position + positionOffset) / 2);
        imgMoveBg.setLayoutParams(img_layoutParam);
    }

    @Override
    public void onPageSelected(int position) {
        setPagers(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, "HistoryFragment  onResume");
        updateSSProfile();
        // Each resume re-checks the current user and asks for fresh data through a query_data
        // event.
        rxManager.post("query_data", new QueryDataEvent());
    }

    @Override
    public void ClickID(int index) {
        popupView.dismiss();
        // The index matches the list order because the popup was filled from
        // SsUtil.getAllUserNames(ssProfiles).
        ssProfile_select = ssProfiles.get(index);
        LogUtils.i("postSSprofileData", "<----post--in--->");
        // ssProfile_select is set before the current user, so the next updateSSProfile sees equal
        // ssids and does not post update_report_page again; the report is updated directly
        // instead.
        SsUtil.getInstance().setCurrentUser(ssProfile_select);
        ReportImp.getInstance().updateMainReport(ssProfile_select.getSsid());
    }

    @Override
    public void disMiss() {
        backWindow.setVisibility(View.GONE);
    }

    /**
     * Pager adapter over the fragment's own pages list, which it shares rather than copies.
     */
    class FragmentPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;
        private FragmentManager fragmentManager;

        public FragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as removed on notifyDataSetChanged, so the
            // pager rebuilds all of them.
            return POSITION_NONE;
        }
    }

    @Override
    public void refreshFail() {
        // Reports failure with the direction of the last pull so the list can end the matching
        // refresh.
        rxManager.post("refresh_record_status", new RefreshStatusEvent(false, pullType));
    }

    @Override
    public void onPullDownToRefresh(String s) {
        // Only the data-list key posts a status; any other string does nothing.
        switch (s) {
            case "/api/v2/user/get_ecg_data_list":
                rxManager.post("refresh_record_status", new RefreshStatusEvent(true, pullType));
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(String s) {
        switch (s) {
            case "/api/v2/user/get_ecg_data_list":
                rxManager.post("refresh_record_status", new RefreshStatusEvent(true, pullType));
                break;
        }
    }

    /**
     * Returns false when there is no current user or no pull has been recorded for its ssid.
     */
    private boolean isUp() {
        SsProfileBean currentUser = SsUtil.getInstance().getCurrentUser();
        if (currentUser != null && keyUp.containsKey(currentUser.getSsid())) {
            return keyUp.get(currentUser.getSsid());
        }
        return false;
    }
}
