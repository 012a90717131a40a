/*
 * Hosts a two-page report screen, with a patient page and a test history page, in a pager whose
 * tab labels and sliding highlight image follow the page scroll. The selected profile is re-read
 * from SsUtil whenever profile events, database changes or the background profile-list load post
 * messages to the UI handler, and its name is shown in the title. Refresh requests from the
 * history page record per ssid whether they were a pull-up in keyUp and then go to the presenter.
 * The matching list response is parsed on the UI thread. A result code of 0 posts a success status
 * on "refresh_record_status" and anything else posts a failure, each carrying the last pull
 * direction.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.vellemex.ecgapplication.bean.DnDialogBean;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.bean.eventBean.RefreshCheckRecordEvent;
import com.vellemex.ecgapplication.bean.eventBean.RefreshStatusEvent;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.i_joggle.imp.ReportImp;
import com.vellemex.ecgapplication.ui.activity.AskDoctorActivity;
import com.vellemex.ecgapplication.ui.activity.SelectSSprofileActivity;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.ui.fragment.base.PullToRefreshFragment;
import com.vellemex.ecgapplication.ui.fragment.history.TestHistoryFragment;
import com.vellemex.ecgapplication.ui.mvp.icontract.NewHistoryContract;
import com.vellemex.ecgapplication.ui.mvp.model.MainReportModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.NewHistoryPresenter;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DimenUtils;
import com.vellemex.ecgapplication.utils.DocPatientUtil;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.vellemex.viewlibrary.view.NoScrollViewPager;
import com.vellemex.viewlibrary.view.popup.PopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 报告主页，包含病人和测试历史两个页面
 */

public class MainReportFragment extends BaseCompatFragment<NewHistoryPresenter, MainReportModel>
        implements NewHistoryContract.View, ViewPager.OnPageChangeListener {

    /**
     * Sent after the background profile-list load, so the selected profile is re-read on the UI
     * thread.
     */
    private static final int MSG_LIST_CHANGED = 100;
    /**
     * Queued on each resume; handled only while the fragment is still resumed.
     */
    private static final int MSG_STOP_LOADING = 200;
    @BindView(R.id.vp_view)
    NoScrollViewPager viewPager;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.imgMoveBg)
    ImageView imgMoveBg;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.historyrightClick)
    LinearLayout rightClick;
    @BindView(R.id.historytvPerson)
    TextView tvPerson;
    @BindView(R.id.ask_doctor)
    View ask_doctor;
    @BindView(R.id.lineaTitle)
    RelativeLayout lineaTitle;
    @BindView(R.id.backWindow)
    View backWindow;
    private FragmentPagerAdapter fragmentPagerAdapter;
    //测试史的刷新方向
    private PullToRefreshFragment.PullType pullType = PullToRefreshFragment.PullType.Down;
    /**
     * -1 marks "not computed yet"; intMove fills left and move once.
     */
    private int left = -1;
    private int move = -1;
    /**
     * Shared by intMove and onPageScrolled, which both write its leftMargin to move the highlight
     * image.
     */
    private RelativeLayout.LayoutParams img_layoutParam;
    private PopupView popupView;



    /**
     * Maps an ssid to whether the last refresh request for that profile was a pull-up; isUp reads
     * it to route a successful response.
     */
    Map<String, Boolean> keyUp = new HashMap<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Filled on a background thread by getAllSSprofileData; while empty, the profile selection
     * screen cannot be opened.
     */
    private List<SsProfileBean> ssProfiles = new ArrayList<>();
    private SsProfileBean ssProfile_select;


    private static final int MSG_UPDATE_USER = 3000;
    private static final int MSG_UPDATE_USERS = 3001;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main_report;
    }

    @Override
    protected void initView() {
        LogUtils.i("NewHistory.initView------->" + DateUtil.currentSubtleTime());
        ask_doctor.setVisibility(View.GONE);

        // Taken before intMove, which writes the initial leftMargin into these params.
        img_layoutParam = (RelativeLayout.LayoutParams) imgMoveBg.getLayoutParams();
        intMove();

        initViewPager();
    }

    @Override
    protected void initEvent() {
        // The event payload is ignored; MSG_UPDATE_USER re-reads the current user from SsUtil
        // instead.
        rxManager.on("ssprofile_select", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean ssProfileBean) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);
            }
        });
        rxManager.on("ssprofile_db_update", new Action1<List<SsProfileBean>>() {
            @Override
            public void call(List<SsProfileBean> ssProfileBeans) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_USERS);
            }
        });

        rxManager.on("/api/v2/user/get_ecg_data_list", new Action1<String>() {
            @Override
            public void call(final String s) {
                LogUtils.i("queryHistoryData.call------->"+ DateUtil.currentSubtleTime());
                // Posted to the UI handler so parsing and the status events it triggers run on the
                // UI thread.
                getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        doUpOrDown(s);
                    }
                });
            }
        });
        //请求历史数据
        rxManager.on("refresh_record", new Action1<RefreshCheckRecordEvent>() {
            @Override
            public void call(RefreshCheckRecordEvent refreshCheckRecordEvent) {
                // Requests that arrive before any profile is selected are dropped, so no status
                // event is sent for them.
                if (refreshCheckRecordEvent != null && ssProfile_select != null) {
                    // Stored so that later success or failure status events carry the same
                    // direction.
                    pullType = refreshCheckRecordEvent.getPullType();
                    switch (pullType) {
                        case Up:
                            keyUp.put(ssProfile_select.getSsid(), true);
                            mPresenter.onPullUp(ssProfile_select.getSsid());
                            break;
                        case Down:
                            keyUp.put(ssProfile_select.getSsid(), false);
                            mPresenter.onPullDown(ssProfile_select.getSsid());
                            break;
                    }
                }
            }
        });
    }



    /**
     * Example: a pull-up for ssid A stores keyUp[A]=true, so a response with resultcode 0 while A
     * is still the current user goes to onPullUpToRefresh. A null parse result or a nonzero code
     * goes to refreshFail.
     */
    private void doUpOrDown(String s) {
        HttpBaseResponse r = GsonUtil.buildGsonI().fromJson(s, HttpBaseResponse.class);
        if (r == null) {
            refreshFail();
            return;
        }
        int resultCode = r.getResultcode();
        if (resultCode == 0) {
            if (isUp()) {
                onPullUpToRefresh("/api/v2/user/get_ecg_data_list");
            } else {
                onPullDownToRefresh("/api/v2/user/get_ecg_data_list");
            }
        } else {
            refreshFail();
        }
    }



    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter.setVM(mModel, this);
        mPresenter.setBaseCompatCommon(this);
    }

    private void initViewPager() {
        // Cleared first so a repeated call does not append duplicate pages.
        fragments.clear();
        PatientFragment patientFragment = new PatientFragment();
        TestHistoryFragment historyFragment = new TestHistoryFragment();
        fragments.add(patientFragment);
        fragments.add(historyFragment);
        // The adapter keeps this same list: page 0 is the patient page and page 1 is the history
        // page.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Matches the initial page 0 before any page change callback arrives.
        tvLeft.setSelected(true);
    }

    @Override
    protected void initData() {
        // These calls only queue messages, so the check below sees ssProfile_select as it was
        // before they are handled.
        getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);
        getUIHandler().sendEmptyMessage(MSG_UPDATE_USERS);

        if (ssProfile_select != null) {
            Bundle b = new Bundle();   //设置Bundle来传送参数数值
            b.putSerializable("bundle_ssprofilebean", ssProfile_select);
//将参数数值放入Bundle中
            for (Fragment fragment : fragments) {
                // Both pages receive the same Bundle instance.
                fragment.setArguments(b);   //将bundle传递给各个Fragment
            }
        }

    }




    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            case MSG_UPDATE_USER:
                updateSSProfile();
                break;
            case MSG_UPDATE_USERS:
                getAllSSprofileData();
                break;
            case MSG_STOP_LOADING:
                // The delayed stop is skipped if the fragment was paused in the meantime.
                if (isResumed()) {
                    stopLoading();
                }
                break;
            // A reloaded profile list is handled the same way as a profile selection: the current
            // user is re-read.
            case MSG_LIST_CHANGED:
                updateSSProfile();
                break;
        }

    }


    private void updateSSProfile() {
        // Must run before ssProfile_select is overwritten, because it compares the old selection
        // with the current user. Example: if A is selected and B is now current, it posts B, and
        // then the selection becomes B.
        sendAskNectAction();
        ssProfile_select = SsUtil.getInstance().getCurrentUser();

        // The views may be null when no view is bound, so the name is only set when both exist.
        if (tvPerson != null && rootView != null) {
            tvPerson.setText(SsUtil.getUserName(ssProfile_select));
        }
    }


    private void getAllSSprofileData() {
        // Runs the database read on the shared cached executor, not on the UI thread.
        BaseActivity.mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SsProfileBean> list = SsUtil.getInstance().getAllUser();
                // An empty result leaves the previous list untouched and sends no message.
                if (list.size() == 0) {
                    return;
                }
                ssProfiles.clear();
                ssProfiles.addAll(list);
                getUIHandler().send(MSG_LIST_CHANGED);
            }
        });
    }


    private void sendAskNectAction() {
        // Empty when nothing is selected, so any logged-in user with an ssid counts as a change.
        String ssid_history = "";
        if (ssProfile_select != null) {
            ssid_history = ssProfile_select.getSsid();
        }

        //当前登陆的用户
        SsProfileBean ssProfile_login = SsUtil.getInstance().getCurrentUser();
        if (ssProfile_login == null) {
            return;
        }

        // Posts "update_report_page" only when the logged-in user differs from the selected
        // profile.
        if (TextUtils.equals(ssid_history, ssProfile_login.getSsid()) == false) {
            RxBus.getInstance().post("update_report_page", ssProfile_login);
        }

    }

    @Override
    protected DaoType getDataChangeType() {
        return DaoType.EcgSsProfile;
    }

    @Override
    public void onDataBaseChanged(DataBaseChangeMsg msg) {
        LogUtils.i(TAG, "getSummary()  onDataBaseChanged()" + msg.toString());
        // The message contents are not used; any change reloads the full profile list.
        getAllSSprofileData();
    }

    @OnClick({R.id.tvLeft, R.id.tvRight, R.id.historyrightClick, R.id.ask_doctor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                IKEventManager.getEvent().event("ViewPatient");
                // Sets the tab state directly, because onPageSelected may not fire when the pager
                // is already on that page.
                setPagers(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvRight:
                IKEventManager.getEvent().event("Viewtrends");
                setPagers(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.historyrightClick:
                // Opens the selection screen only after at least one profile has loaded, and
                // without the add option.
                if (ssProfiles.size() == 0) {
                    return;
                }
                Intent intent = new Intent(mContext, SelectSSprofileActivity.class);
                intent.putExtra("is_show_add", false);
                startActivity(intent);
                break;
            case R.id.ask_doctor:
                // Debounced, and it needs a selected profile before the ask screen can open.
                if (DoubleClickUtil.isCanClick()) {
                    if (ssProfile_select == null) {
                        return;
                    }
                    startAsk();
                }
                break;

        }
    }

    /**
     * Always passes the selected profile. Dialog info is attached only when a doctor is found for
     * that profile.
     */
    private void startAsk() {
        DoctorBean doctor = DocPatientUtil.getDoctorBeanBySSprofile(ssProfile_select);
        Intent i = new Intent(mContext, AskDoctorActivity.class);
        i.putExtra("bundle_ssprofilebean", ssProfile_select);
        if (doctor != null) {
            DnDialogBean dialog = new DnDialogBean();
            dialog.setDoctorid(doctor.getDoctorid());
            dialog.setSsid(doctor.getSsid());
            dialog.setDoctorBean(doctor);
            i.putExtra("Dn_Dialog_info", dialog);
        }
        startActivity(i);
    }

    /**
     * Any position other than 0 selects the right tab.
     */
    private void setPagers(int position) {
        if (position == 0) {
            tvLeft.setSelected(true);
            tvRight.setSelected(false);
        } else {
            tvLeft.setSelected(false);
            tvRight.setSelected(true);
        }
    }

    /**
     * Example: on a 1080 px screen with a 189 px image, left = 270 - 94 = 176, which centres the
     * image at a quarter of the width, and move = 540. If the image is not measured yet, a width
     * of 63 dp is assumed.
     */
    private void intMove() {
        if (left == -1 || move == -1) {
            int imgWidth = imgMoveBg.getMeasuredWidth();
            if (imgWidth == 0) {
                imgWidth = DimenUtils.dip2px(mContext, 63);
            }
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            left = wm.getDefaultDisplay().getWidth() / 4 - imgWidth / 2;
            move = wm.getDefaultDisplay().getWidth() / 2;
            // Only sets the margin while it is still 0, so a position already set by scrolling is
            // not reset.
            if (img_layoutParam != null && img_layoutParam.leftMargin == 0) {
                img_layoutParam.leftMargin = left;
                imgMoveBg.setLayoutParams(img_layoutParam);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        intMove();
        // Example with left=176 and move=540: halfway through the scroll (i=0, v=0.5) the margin
        // is 446; on page 1 it is 716, which centres the image at three quarters of the width.
        img_layoutParam.leftMargin = left + (int) ((i + v) * move);
        imgMoveBg.setLayoutParams(img_layoutParam);
    }

    @Override
    public void onPageSelected(int i) {
        setPagers(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Any pending stop is removed first, so repeated resumes leave only one queued.
        getUIHandler().removeMessages(MSG_STOP_LOADING);
        getUIHandler().send(MSG_STOP_LOADING, 1000);
        LogUtils.i(TAG, "HistoryFragment  onResume");
        if (ssProfile_select != null) {
            // Asks ReportImp to refresh the main report for the selected ssid.
            ReportImp.getInstance().updateMainReport (ssProfile_select.getSsid());
        }
    }

    @Override
    public void refreshFail() {
        // Reports failure using the direction of the last refresh request.
        rxManager.post("refresh_record_status", new RefreshStatusEvent(false, pullType));
    }

    @Override
    public void onPullDownToRefresh(String Url) {
        // Only the ECG data list URL produces a status event; any other URL is ignored.
        switch (Url) {
            case "/api/v2/user/get_ecg_data_list":
                rxManager.post("refresh_record_status", new RefreshStatusEvent(true, pullType));
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(String Url) {
        // Posts the same event as the pull-down path; the direction travels in pullType, not in
        // which method was called.
        switch (Url) {
            case "/api/v2/user/get_ecg_data_list":
                rxManager.post("refresh_record_status", new RefreshStatusEvent(true, pullType));
                break;
        }
    }

    /**
     * Returns false when there is no current user or no request has been recorded for its ssid.
     */
    private boolean isUp() {
        SsProfileBean ssProfileBean = SsUtil.getInstance().getCurrentUser();
        if (ssProfileBean != null && keyUp.containsKey(ssProfileBean.getSsid())) {
            return keyUp.get(ssProfileBean.getSsid());
        } else {
            return false;
        }

    }

    /**
     * Backed by the fragment's fixed page list. Returning POSITION_NONE makes every page be
     * recreated whenever notifyDataSetChanged is called.
     */
    class FragmentPagerAdapter extends FragmentStatePagerAdapter {


        private FragmentManager fragmentManager;
        private List<Fragment> fragments;

        public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragmentManager = fm;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
