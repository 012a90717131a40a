/*
 * Hosts a two-page ViewPager (a doctor message page and a doctor list page) under a title bar with
 * two tab labels and a sliding indicator image. RxBus subscriptions and lifecycle callbacks only
 * enqueue handler messages, and onUIHandleMessage then refreshes the current profile from SsUtil,
 * reloads all profiles on a background executor, or posts "update_doctordn_page" with the selected
 * profile. The field ssProfile_select is shared state across these paths, and sendAskNectAction
 * must read it before updateSSProfiles overwrites it. The profile picker button is shown only on
 * the second page and opens SelectSSprofileActivity only once ssProfiles has been filled.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.i_joggle.imp.AskDoctorImp;
import com.vellemex.ecgapplication.ui.activity.SelectSSprofileActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DimenUtils;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SsUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 问医生主页Fragment
 */


public class MainAskDoctorFragment extends BaseCompatFragment implements ViewPager.OnPageChangeListener {

    /**
     * Page order matters: index 0 is the message page and index 1 the doctor list, matching tvLeft
     * and tvRight; the adapter holds this same list by reference.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.vp_view)
    ViewPager viewPager;
    @BindView(R.id.imgMoveBg)
    ImageView imgMoveBg;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvHistory)
    TextView tvHistory;//标题
    @BindView(R.id.historyrightClick)
    View historyrightClick;
    @BindView(R.id.historytvPerson)
    TextView tvPerson;//选中的 当前用户


    @BindView(R.id.ask_doctor)
    View ask_doctor;//问医生


    @BindView(R.id.lineaTitle)
    RelativeLayout lineaTitle;
    @BindView(R.id.backWindow)
    View backWindow;

    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Null until the first MSG_UPDATE_USER is handled; it is posted with page refresh events even
     * while still null.
     */
    private SsProfileBean ssProfile_select;
    /**
     * Filled on a background thread by getAllSSprofileData; while empty, picker clicks are
     * ignored.
     */
    private List<SsProfileBean> ssProfiles = new ArrayList<>();
    /**
     * The indicator's position is held in leftMargin of this one params object, which is reused on
     * every scroll.
     */
    private RelativeLayout.LayoutParams img_layoutParam;

    private final int MSG_SSPROFILE_CHANGED = 1000;
    private final int MSG_UPDATE_ASK_PAGE = 2001;
    private final int MSG_UPDATE_USER = 3000;
    private final int MSG_UPDATE_USERS = 3001;
    private final int MSG_UPDATE_ASK_DATA = 2000;

    @Override
    public void setPresenter() {
        super.setPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main_report;
    }

    @Override
    protected void initView() {
        tvHistory.setText(R.string.string_ask_doctor);
        tvLeft.setText(R.string.string_ask_doctor_msg);
        tvRight.setText(R.string.string_find_doctor);

        historyrightClick.setVisibility(View.GONE);
        // The picker starts hidden because the pager opens on page 0, where setPagers also hides
        // it.
        ask_doctor.setVisibility(View.GONE);

        // Must run before initMove, which writes the starting leftMargin into these params.
        img_layoutParam = (RelativeLayout.LayoutParams) imgMoveBg.getLayoutParams();
        initMove();
        initViewPager();
    }

    @Override
    protected void initEvent() {
        // Each subscription ignores its payload and only queues a message, so the actual work
        // happens in onUIHandleMessage.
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

        rxManager.on("/api/v2/user/get_diagnosis_dialog_list", new Action1<String>() {
            @Override
            public void call(String s) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_ASK_PAGE);
            }
        });

        rxManager.on("update_ask_data", new Action1<Object>() {
            @Override
            public void call(Object o) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_ASK_DATA);
            }
        });
    }


    private void initViewPager() {
        fragments.clear();
        DoctorDnMsgFragment doctorDnMsgFragment = new DoctorDnMsgFragment();
        DoctorListFragment doctorListFragment = new DoctorListFragment();
        fragments.add(doctorDnMsgFragment);
        fragments.add(doctorListFragment);

        // The child fragment manager makes the pages nested fragments of this one.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The left tab is selected by hand because setPagers runs only after a page change or tab
        // click.
        tvLeft.setSelected(true);
    }


    @Override
    protected void initData() {
        LogUtils.i("NewHistory.initData------->" + DateUtil.currentSubtleTime());
        // sendEmptyMessage only enqueues, so the check below sees whatever ssProfile_select held
        // before these messages are handled.
        getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);
        getUIHandler().sendEmptyMessage(MSG_UPDATE_USERS);
        if (ssProfile_select != null) {
            // The same Bundle instance is handed to every page.
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_ssprofilebean", ssProfile_select);
            for (Fragment fragment : fragments) {
                fragment.setArguments(bundle);
            }
        }
    }

    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            case MSG_SSPROFILE_CHANGED:
                LogUtils.i("NewHistory.MSG_SSPROFILE_CHANGED------->" + DateUtil.currentSubtleTime());
                updateSSProfiles();
                break;
            case MSG_UPDATE_USER: {
                updateSSProfiles();
            }
            break;
            case MSG_UPDATE_USERS: {
                getAllSSprofileData();
            }
            break;
            case MSG_UPDATE_ASK_PAGE: {
                rxManager.post("update_doctordn_page", ssProfile_select);
            }
            break;

            // Reloads data for the selected profile only when one exists, but the page refresh is
            // posted either way.
            case MSG_UPDATE_ASK_DATA:
                if (ssProfile_select != null) {
                    AskDoctorImp.getInstance().updateMainAskDoctor(ssProfile_select.getSsid());
                }
                rxManager.post("update_doctordn_page", ssProfile_select);
                break;
        }
    }


    private void updateSSProfiles() {
        // Must come before the assignment below, since it compares against the previous
        // selection's ssid.
        sendAskNectAction();
        ssProfile_select = SsUtil.getInstance().getCurrentUser();
        // Skips the label when the view is not bound or not created yet.
        if (tvPerson != null && rootView != null) {
            tvPerson.setText(SsUtil.getUserName(ssProfile_select));
        }
    }


    private void getAllSSprofileData() {
        // Runs on mContext's cached executor; an empty result keeps the previous list instead of
        // clearing it.
        mContext.mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SsProfileBean> allData = SsUtil.getInstance().getAllUser();
                if (allData.size() == 0) return;
                ssProfiles.clear();
                ssProfiles.addAll(allData);
            }
        });
    }

    private void sendAskNectAction() {
        // With no earlier selection, oldSsid keeps its initial value, so any current user whose
        // ssid differs triggers the post; a null current user posts nothing.
        String oldSsid = "";
        if (ssProfile_select != null) {
            oldSsid = ssProfile_select.getSsid();
        }
        SsProfileBean newData = SsUtil.getInstance().getCurrentUser();
        if (newData == null) return;
        String currentSsid = newData.getSsid();
        if (!TextUtils.equals(oldSsid, currentSsid)) {
            RxBus.getInstance().post("update_doctordn_page", newData);
        }
    }

    @Override
    protected DaoType getDataChangeType() {
        // Declares the table whose changes this fragment listens for; each change reloads the
        // profile list.
        return DaoType.EcgSsProfile;
    }

    @Override
    public void onDataBaseChanged(DataBaseChangeMsg msg) {
        LogUtils.i(TAG, "getSummary()  onDataBaseChanged()" + msg.toString());
        getAllSSprofileData();
    }

    @OnClick({R.id.tvLeft, R.id.tvRight, R.id.historyrightClick, R.id.ask_doctor})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.historyrightClick:
                if (ssProfiles.size() == 0) {
                    return;
                }
                Intent intent = new Intent(mContext, SelectSSprofileActivity.class);
                intent.putExtra("is_show_add", false);
                startActivity(intent);
                break;
            case R.id.ask_doctor:
                break;
            case R.id.tvLeft:
                IKEventManager.getEvent().event("ViewPatient");
                // Tabs are set directly because setCurrentItem on the page already shown reports
                // no selection to onPageSelected.
                setPagers(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvRight:
                IKEventManager.getEvent().event("Viewtrends");
                setPagers(1);
                viewPager.setCurrentItem(1);
                break;

            default:
        }
    }

    /**
     * Any position other than 0 is treated as the second page.
     */
    private void setPagers(int position) {
        if (position == 0) {
            historyrightClick.setVisibility(View.GONE);
            tvLeft.setSelected(true);
            tvRight.setSelected(false);
        } else {
            historyrightClick.setVisibility(View.VISIBLE);
            tvLeft.setSelected(false);
            tvRight.setSelected(true);
        }
    }

    /**
     * -1 marks the indicator geometry as not yet computed; once both are set they are never
     * recomputed.
     */
    private int left = -1;
    private int move = -1;

    /**
     * Example: on a 1080 px wide display with the 63 dp fallback at density 3 (189 px), left = 270
     * - 94 = 176 and move = 540, centering the indicator under the first quarter point. The margin
     * is written only while it is still 0, so an existing offset is kept.
     */
    private void initMove() {
        if (left == -1 || move == -1) {
            int imgWidth = imgMoveBg.getMeasuredWidth();
            if (imgWidth == 0) {
                imgWidth = DimenUtils.dip2px(mContext, 63);
            }
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            left = manager.getDefaultDisplay().getWidth() / 4 - imgWidth / 2;
            move = manager.getDefaultDisplay().getWidth() / 2;
            if (img_layoutParam != null && img_layoutParam.leftMargin == 0) {
                img_layoutParam.leftMargin = left;
                imgMoveBg.setLayoutParams(img_layoutParam);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        initMove();
        // Example with left 176 and move 540: position 0 at offset 0.5 gives 446, and position 1
        // at offset 0 gives 716, centering the 189 px image at 810, three quarters of the width.
        img_layoutParam.leftMargin = left + (int) (move * (position + positionOffset));
        imgMoveBg.setLayoutParams(img_layoutParam);
    }

    @Override
    public void onPageSelected(int position) {
        setPagers(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves pages from the shared fragments list.
     */
    class FragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private FragmentManager fragmentManager;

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
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as gone, so notifyDataSetChanged destroys and
            // recreates all of them.
            return POSITION_NONE;
        }

    }


    @Override
    public void onResume() {
        super.onResume();//刷新一下列表onResume

        LogUtils.i(TAG, "HistoryFragment  onResume");
        getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);
        // Each resume refreshes the user label, asks listeners to update their adapters and
        // reloads data for the current user's ssid.
        RxBus.getInstance().post("update_adapter", new Object());
        if (SsUtil.getInstance().getCurrentUser() != null)
            AskDoctorImp.getInstance().updateMainAskDoctor(SsUtil.getInstance().getCurrentUser().getSsid());
    }


}
