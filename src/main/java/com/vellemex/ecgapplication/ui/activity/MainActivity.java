package com.vellemex.ecgapplication.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.ecgapplication.HttpService.LoginSyncService.LoginSyncService;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.Constant;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.DnDialogBean;
import com.vellemex.ecgapplication.bean.SSprofileCreate;
import com.vellemex.ecgapplication.i_joggle.imp.CheckAIPBVersionImp;
import com.vellemex.ecgapplication.i_joggle.imp.CheckVersionImp;
import com.vellemex.ecgapplication.service.ECGService;
import com.vellemex.ecgapplication.service.StepCounterService;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.HomePageFragment;
import com.vellemex.ecgapplication.ui.fragment.MainAskDoctorFragment;
import com.vellemex.ecgapplication.ui.fragment.MainReportFragment;
import com.vellemex.ecgapplication.ui.fragment.mine.MyFragment;
import com.vellemex.ecgapplication.ui.fragment.shop.ShopFragment;
import com.vellemex.ecgapplication.ui.mvp.icontract.MainContract;
import com.vellemex.ecgapplication.ui.mvp.model.MainModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.MainPresenter;
import com.vellemex.ecgapplication.utils.LoginUtil;
import com.vellemex.ecgapplication.utils.SPUtils;
import com.vellemex.viewlibrary.view.MyFragmentTabHost;

import rx.functions.Action1;

/**
 * Main screen: five tabs (check, report, doctor, shop, mine) on one tab host, with the red dots of
 * new ECG records, doctor messages and firmware upgrades.
 */
public class MainActivity extends BaseCompatActivity<MainPresenter, MainModel> implements MainContract.View {

    public static final String PUSH_MESSAGE = "push_message";
    public static final String PUSH_MESSAGE_TAB = "push_message_tab";

    /**
     * These indexes follow the order of tabFragments; only these two tabs carry red dots.
     */
    private static final int TAB_REPORT = 1;
    private static final int TAB_DOCTOR = 2;

    MyFragmentTabHost mTabHost;
    ImageView img_one, img_two, img_three, img_four, img_five;
    TextView tv_one, tv_two, tv_three, tv_four, tv_five;
    ImageView img_noRead, img_msgRead, mine_img_noRead;

    /**
     * This order fixes each tab's index. onClick, selectTab and the push tab numbers all depend on
     * it.
     */
    private final Class<?>[] tabFragments = {HomePageFragment.class, MainReportFragment.class,
            MainAskDoctorFragment.class, ShopFragment.class, MyFragment.class};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter.setVM(mModel, this);
        mPresenter.setBaseCompatCommon(this);
    }

    @Override
    protected void initView() {
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < tabFragments.length; i++) {
            mTabHost.addTab(mTabHost.newTabSpec(String.valueOf(i)).setIndicator(String.valueOf(i)), tabFragments[i], null);
        }
        // The built-in tab widget is hidden; the five custom tab views switch tabs through
        // onClick.
        mTabHost.getTabWidget().setVisibility(View.GONE);
        // Tab 0 is selected first, so an icon is always marked. pushTab returns 0 when there is no
        // push, and the second call then repeats tab 0.
        selectTab(0);
        selectTab(pushTab(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() on the newest push, because a running activity receives the
        // new intent only here.
        setIntent(intent);
        selectTab(pushTab(intent));
    }

    /**
     * The tab a notification names: 1 = new ECG record (report tab), 2 = doctor; pushes handled
     * by JPushReceiver leave their kind in SP "jpush_agee_msg" instead.
     */
    private int pushTab(Intent intent) {
        // An explicit tab extra wins. The SP kind is read only when the extra is 0 or absent, and
        // it is reset to 0 so it is handled once. Kind 1 gives tab 1; any other nonzero kind gives
        // tab 2, and only kind 2 also opens the chat.
        int tab = intent == null ? 0 : intent.getIntExtra(PUSH_MESSAGE_TAB, 0);
        int agee = ECGApplication.getSpUtils().getInt("jpush_agee_msg", 0);
        if (tab == 0 && agee != 0) {
            ECGApplication.getSpUtils().putInt("jpush_agee_msg", 0);
            tab = agee == 1 ? TAB_REPORT : TAB_DOCTOR;
            if (agee == 2) openPushedDialog();
        }
        return tab;
    }

    /**
     * A doctor's message that came while the app was not running: JPushReceiver stored the
     * conversation; it opens as the receiver opens it when the app runs.
     */
    private void openPushedDialog() {
        SPUtils sp = ECGApplication.getSpUtils();
        DnDialogBean dialog = new DnDialogBean();
        dialog.setDoctorid(sp.getString(Constant.JPUSHMSG_DOCTORID));
        dialog.setSsid(sp.getString(Constant.JPUSHMSG_SSID));
        dialog.setViewstate("20000");
        dialog.setDialogalias(sp.getString(Constant.JPUSHMSG_DOCTOR_NAME));
        // The stored conversation is removed before the checks below, so it is opened at most
        // once, or not at all.
        sp.remove(Constant.JPUSHMSG_DOCTORID);
        sp.remove(Constant.JPUSHMSG_SSID);
        sp.remove(Constant.JPUSHMSG_DOCTOR_NAME);
        SSprofileCreate profile = new SSprofileCreate(dialog.getSsid()).invoke();
        // Nothing opens without a doctor id, or when profile.is() is true.
        if (TextUtils.isEmpty(dialog.getDoctorid()) || profile.is()) return;
        startActivity(new Intent(this, AskDoctorActivity.class)
                .putExtra("bundle_ssprofilebean", profile.getSsProfileBean()).putExtra("Dn_Dialog_info", dialog));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // A token refused mid-session makes the sync log in again; a refused login sends the user to login.
        rxManager.on(LoginSyncService.LOGIN_URL, new Action1<String>() {
            @Override
            public void call(String response) {
                // Bus events can arrive off the main thread, so mainLoginHandle is moved onto it.
                runOnUiThread(() -> LoginUtil.mainLoginHandle(response, MainActivity.this));
            }
        });
        rxManager.on("app_exit", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
        rxManager.on("check_upgrade", new Action1<Boolean>() {
            @Override
            public void call(final Boolean isUpgrade) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null payload counts as no upgrade.
                        mine_img_noRead.setVisibility(isUpgrade != null && isUpgrade ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
        rxManager.on("update_main_report_reddot", new Action1<Object>() {
            @Override
            public void call(Object o) {
                updateEcgRedPoint();
            }
        });
        rxManager.on("clear_dn_msg_point", new Action1<Object>() {
            @Override
            public void call(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        img_msgRead.setVisibility(View.GONE);
                    }
                });
            }
        });
        // A doctor's chat message (MQ 20000) or advice (MQ 30000) lights the doctor tab.
        Action1<Object> doctorMsg = new Action1<Object>() {
            @Override
            public void call(Object o) {
                updateMsgRedPoint();
            }
        };
        rxManager.on("20000", doctorMsg);
        rxManager.on("30000", doctorMsg);
        rxManager.on("update_setting_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mPresenter.onSSProfileDataUpdate();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.onCheckRecordNotice();
        mPresenter.onSSProfileDataUpdate();
        mPresenter.onUpdateIcon();
        // Both checkers get this activity before checkVersion runs.
        CheckVersionImp.getInstance().initMainActivity(this);
        CheckAIPBVersionImp.getInstance().initMainActivity(this);
        CheckVersionImp.getInstance().checkVersion();
        // MQ notifications (ECGService) and the step count run while a user is logged in.
        startService(new Intent(this, ECGService.class));
        startService(new Intent(this, StepCounterService.class));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_one:
                selectTab(0);
                break;
            case R.id.tab_two:
                selectTab(1);
                break;
            case R.id.tab_three:
                selectTab(2);
                break;
            case R.id.tab_four:
                selectTab(3);
                break;
            case R.id.tab_five:
                selectTab(4);
                break;
        }
    }

    private void selectTab(int index) {
        // Indexes outside the five tabs are ignored, so an unexpected push tab value does nothing.
        if (index < 0 || index >= tabFragments.length) return;
        mTabHost.setCurrentTab(index);
        ImageView[] imgs = {img_one, img_two, img_three, img_four, img_five};
        TextView[] tvs = {tv_one, tv_two, tv_three, tv_four, tv_five};
        for (int i = 0; i < imgs.length; i++) {
            // Exactly one icon and label end up selected; the two arrays must stay in tabFragments
            // order.
            imgs[i].setSelected(i == index);
            tvs[i].setSelected(i == index);
        }
        // Opening a tab clears its own red dot.
        if (index == TAB_REPORT) img_noRead.setVisibility(View.GONE);
        if (index == TAB_DOCTOR) img_msgRead.setVisibility(View.GONE);
    }

    public int getCurrentTab() {
        return mTabHost.getCurrentTab();
    }

    @Override
    public void updateEcgRedPoint() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTabHost.getCurrentTab() != TAB_REPORT) img_noRead.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void updateMsgRedPoint() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTabHost.getCurrentTab() != TAB_DOCTOR) img_msgRead.setVisibility(View.VISIBLE);
            }
        });
    }
}
