/*
 * Shows a settings screen as a one-column table with three sections, in order: a test-voice
 * toggle, an about entry that opens AboutActivity, and a logout cell. Cell clicks are routed by
 * cell type and section: the toggle saves the "is_open" preference, the about row starts its
 * activity, and the logout cell asks for confirmation before loginOut runs. loginOut sends the
 * logout request on its own thread while the calling thread stops services, updates preferences,
 * opens LoginActivity and finishes the host activity. A popup built in initTableView reports time
 * choices to ClickID, which stores them under "time_set" and posts the matching duration.
 */
package com.vellemex.ecgapplication.ui.fragment.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.LoginSyncService.LoginSyncService;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.FwUpgradeBean;
import com.vellemex.ecgapplication.bean.SettingBean;
import com.vellemex.ecgapplication.bean.UpDateSettingEvent;
import com.vellemex.ecgapplication.bean.eventBean.TimeChangeEvent;
import com.vellemex.ecgapplication.bean.http3.requestbean.LogoutRequestBean;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.i_joggle.imp.CheckFWVersionImp;
import com.vellemex.ecgapplication.ui.activity.login.LoginActivity;
import com.vellemex.ecgapplication.ui.activity.mine.AboutActivity;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoHealthStatusBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.MineItemBean;
import com.vellemex.ecgapplication.ui.fragment.BaseTranformCellFragment;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.ECGTimer;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.LoginUtil;
import com.vellemex.ecgapplication.utils.SLUtils;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.TextCenterBean;
import com.vellemex.viewlibrary.view.popup.PopupView;
import com.shanlin.library.sltableview.SLIndexPath;
import com.shanlin.library.sltableview.SLTableView;
import com.telrerex.ecg.kmqlibrary.KMQClient;

import java.util.ArrayList;

/**
 * Acts as the time popup's callback, so popup picks reach ClickID and dismissal reaches disMiss.
 */
public class SystemSettingFragment extends BaseTranformCellFragment implements PopupView.ClickCallback {

    private SettingBean settingBean;

    public static SystemSettingFragment newInstance() {
        return new SystemSettingFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initTableView(ViewGroup contentlayout) {
        // The fragment itself supplies the data source, the extra data source and the
        // layout-manager expand callback; a GridLayoutManager with one span lays the cells out as
        // a single column.
        tableView = new SLTableView.Builder(mContext)
                .setTableViewDataSource(this)
                .setTableViewDataSourcePlus(this)
                .setTableViewLayoutManagerExpand(this)
                .showStickyHeader(false)
                .setBgColor(mContext.getResources().getColor(R.color.color_background))
                .setLayoutManager(new GridLayoutManager(mContext, 1))
                .build();
        contentlayout.addView(tableView);
        // popupView is created only here, so ClickID and disMiss depend on this method having run.
        initPopup();
    }

    private PopupView popupView;

    private void initPopup() {
        popupView = new PopupView();
        popupView.setPopupView(mContext, R.layout.time_popop_layout);
        popupView.setIDClickCallBack(this);
    }

    @Override
    protected void initData() {
        settingBean = new SettingBean();
        initViewData(settingBean);
    }

    private void initViewData(SettingBean settingBean) {
        // Clearing first keeps a repeated call from adding duplicate sections; the order of the
        // adds below fixes the section indices 0, 1 and 2 that onCellViewClick tests.
        dataLists.clear();
        ArrayList<CellBaseBean> testVoice = new ArrayList<>();
        // The toggle state comes from "is_open", which is true when unset; true is passed as "1"
        // and false as "2".
        testVoice.add(new BasicInfoHealthStatusBean(R.mipmap.sound, R.string.string_test_voice, ECGApplication.getSpUtils().getBoolean("is_open", true) ? "1" : "2", R.drawable.bg_checkbox));
        dataLists.add(testVoice);

        ArrayList<CellBaseBean> about = new ArrayList<>();
        about.add(new MineItemBean(R.mipmap.settings_about, R.mipmap.ic_right_arrow, R.string.string_about, "", AboutActivity.class));
        dataLists.add(about);

        ArrayList<CellBaseBean> logout = new ArrayList<>();
        TextCenterBean textCenterBean = new TextCenterBean();
        textCenterBean.setTextStr(getFragmentString(R.string.string_logout));
        logout.add(textCenterBean);
        dataLists.add(logout);

        // tableView must already be built here, so initTableView has to run before initData.
        tableView.getTableViewAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCellViewClick(View view, SLIndexPath sLIndexPath, Object object) {
        super.onCellViewClick(view, sLIndexPath, object);
        int section = sLIndexPath.getSection();
        int row = sLIndexPath.getRow();
        // The clicked bean is taken from dataLists by section and row, so dataLists has to match
        // what the table shows.
        CellBaseBean cellBaseBean = dataLists.get(section).get(row);
        LogUtils.i(TAG, section + "<----------->" + row);
        switch (cellBaseBean.getCellType()) {
            case CellTypeMineItem:
                final MineItemBean mineItemBean = (MineItemBean) cellBaseBean;
                // Only section 1, the about row, starts an activity; a MineItemBean elsewhere, or
                // one with a null activity class, does nothing.
                if (section == 1) {
                    Class activity = mineItemBean.getActivity();
                    if (activity != null) {
                        Intent intent = new Intent(mContext, activity);
                        mContext.startActivity(intent);
                    }
                }
                break;
            case CellTypeTypeBasicHealthStatus:
                // initViewData puts only one row in section 0, so this branch runs only if that
                // section gains a second row; a checked box then posts msgpush "1" and an
                // unchecked one "2" on "update_setting".
                if (section == 0 && row == 1) {
                    // The cast assumes the clicked view is the row's CheckBox.
                    boolean checked = ((CheckBox) view).isChecked();
                    UpDateSettingEvent upDateSettingEvent = new UpDateSettingEvent();
                    if (checked) {
                        upDateSettingEvent.setMsgpush("1");
                    } else {
                        upDateSettingEvent.setMsgpush("2");
                    }
                    rxManager.post("update_setting", upDateSettingEvent);
                }
                // Row 0 is the test-voice toggle: its new checked state goes to "is_open", the
                // same key initViewData reads, and then the "CloseTestVoice" event is sent.
                if (section == 0 && row == 0) {
                    boolean checked = ((CheckBox) view).isChecked();
                    ECGApplication.getSpUtils().putBoolean("is_open", checked);
                    //测试声音事件
                    IKEventManager.getEvent().event("CloseTestVoice");
                }
                break;
            case CellTypeTypeBasicCustom:
                // Only the dialog's confirm callback logs out; null is passed for the other
                // callback.
                DialogUtils.exitSytem(mContext, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        loginOut();
                    }
                }, null);
                break;
        }
    }

    private void loginOut() {
        // The request runs on a new thread, and the teardown below does not wait for it; if the
        // stored user id is empty, no request is sent and "userid" is left as it is.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogoutRequestBean logoutBean = new LogoutRequestBean();
                String userId = ECGApplication.getSPUID();
                if (TextUtils.isEmpty(userId)) {
                    Log.i(TAG, "userid=========== nulllllllll");
                    return;
                }
                logoutBean.setUserid(userId);
                String logoutdata = SLUtils.o2s(logoutBean);
                Log.i(TAG, "logout logoutdata-----" + logoutdata);
                HttpService httpService = new HttpService();
                String logoutrsp = httpService.postToUrl("/api/v2/user/logout", logoutdata);
                Log.i(TAG, "logout response-----" + logoutrsp);
                // "userid" is cleared once postToUrl returns, whatever the response says.
                ECGApplication.getSpUtils().putString("userid", "");
            }
        }).start();

        // The steps from here run at once on the calling thread, possibly before the request above
        // has been sent.
        SsUtil.getInstance().distory();

        LoginSyncService.instance().stopLoginSyncService();

        //停止数据处理相关得线程池执行的任务
        KMQClient.getInstance().KMqRelease();
        IKEventManager.getEvent().event("exit");

        // SP_EXIT is set to true and the "jpush_agee_msg" count is reset to 0 before token checks
        // and message sync stop.
        ECGApplication.getSpUtils().putBoolean("SP_EXIT", true);
        ECGApplication.getSpUtils().putInt("jpush_agee_msg", 0);
        LoginUtil.stopCheckToken();
        LoginUtil.stopMsgSync();
        Intent intent = new Intent(mContext, LoginActivity.class);
        // NEW_TASK lets LoginActivity start in a new task, since the host activity is finished at
        // the end of this method.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        cleanFWVersionSP();

        RxBus.getInstance().post("app_exit", new Object());

        // Finishing the host activity comes last, after the login screen has been started and
        // "app_exit" has been posted.
        mContext.finish();
    }

    /**
     * Posts false on "check_upgrade", then reads the stored firmware upgrade bean, sets its
     * upgrade flag to false and saves it back under the application context.
     */
    private void cleanFWVersionSP() {
        rxManager.post("check_upgrade", false);
        FwUpgradeBean upgradeBean = CheckFWVersionImp.getInstance().getFwUpdateBean(mContext.getApplicationContext());
        upgradeBean.setUpgrade(false);
        CheckFWVersionImp.getInstance().setFwUpdateBean(mContext.getApplicationContext(), upgradeBean);
    }

    @Override
    public void ClickID(int id) {
        ArrayList<CellBaseBean> baseBeans = dataLists.get(0);
        // Section 0 row 0 holds the voice toggle (a BasicInfoHealthStatusBean), so the row text is
        // only set when a MineItemBean stands there; the choice is saved and posted either way.
        MineItemBean bean = baseBeans.get(0) instanceof MineItemBean ? (MineItemBean) baseBeans.get(0) : new MineItemBean();
        // Each time option saves a code in "time_set" and posts, on "update_time_stamp", the
        // seconds ECGTimer.Range gives for that code; for example tvTime1 saves "2", which
        // initTime maps back to the one-test label. Cancel only closes the popup.
        switch (id) {
            case R.id.tvCancel:
                popupView.dismiss();
                break;
            case R.id.tvTime1:
                bean.setRightText(getFragmentString(R.string.uvl_one_test));
                ECGApplication.getSpUtils().putString("time_set", "2");
                rxManager.post("update_time_stamp", new TimeChangeEvent(ECGTimer.Range.getRange("2").getSeconds()));
                popupView.dismiss();
                break;
            case R.id.tvTime2:
                bean.setRightText(getFragmentString(R.string.uvl_two_test));
                ECGApplication.getSpUtils().putString("time_set", "3");
                rxManager.post("update_time_stamp", new TimeChangeEvent(ECGTimer.Range.getRange("3").getSeconds()));
                popupView.dismiss();
                break;
            case R.id.tvTime3:
                bean.setRightText(getFragmentString(R.string.uvl_four_test));
                ECGApplication.getSpUtils().putString("time_set", "4");
                rxManager.post("update_time_stamp", new TimeChangeEvent(ECGTimer.Range.getRange("4").getSeconds()));
                popupView.dismiss();
                break;
            case R.id.tvTimeHalf:
                bean.setRightText(getFragmentString(R.string.uvl_40s));
                ECGApplication.getSpUtils().putString("time_set", "1");
                rxManager.post("update_time_stamp", new TimeChangeEvent(ECGTimer.Range.getRange("1").getSeconds()));
                popupView.dismiss();
                break;
        }
        // The table is refreshed after every id, including cancel and ids with no case.
        tableView.getTableViewAdapter().notifyDataSetChanged();

    }

    /**
     * Reads "time_set", which is "1" when unset, and turns the code into an index from 0 to 3,
     * then into a label. An unknown code leaves the index at -1, so no label is set. For example,
     * "3" gives index 2 and the two-test label.
     */
    private void initTime() {
        String user_type = ECGApplication.getSpUtils().getString("time_set", "1");

        // Same row 0 lookup as ClickID.
        ArrayList<CellBaseBean> baseBeans = dataLists.get(0);
        MineItemBean mineItemBean = baseBeans.get(0) instanceof MineItemBean ? (MineItemBean) baseBeans.get(0) : new MineItemBean();
        int selectTimeType = -1;
        switch (user_type) {
            case "1":
                selectTimeType = 0;
                break;
            case "2":
                selectTimeType = 1;
                break;
            case "3":
                selectTimeType = 2;
                break;
            case "4":
                selectTimeType = 3;
                break;
        }
        switch (selectTimeType) {
            case 0:
                mineItemBean.setRightText(getFragmentString(R.string.uvl_40s));
                break;
            case 1:
                mineItemBean.setRightText(getFragmentString(R.string.uvl_one_test));
                break;
            case 2:
                mineItemBean.setRightText(getFragmentString(R.string.uvl_two_test));
                break;
            case 3:
                mineItemBean.setRightText(getFragmentString(R.string.uvl_four_test));
                break;
        }

    }

    /**
     * Resets the popup whenever it is dismissed, whether by cancel or by a time choice.
     */
    @Override
    public void disMiss() {
        popupView.reSet();
    }
}
