/*
 * Runs the glucose meter screen through several stages. onCreate looks up the bound meter of type
 * "60000", initialises DortanoGluDetectImp with that remote device and starts the SDK
 * authentication. rxManager events and lifecycle calls only post message codes to the UI handler,
 * and onUIHandleMessage turns them into a profile refresh, a profile-list reload, a download
 * request or a redraw of the latest record. Pressing start posts a delayed MSG_RESUME, which takes
 * a wake lock and starts connecting. The meter's callbacks then set isConnect and the status text,
 * and a result opens LayaDetectResultActivity. isResumed gates most view updates so that callbacks
 * arriving while paused leave the views alone.
 */
package com.vellemex.ecgapplication.ui.fragment.dortano_glu;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.HttpService.Utils.DownDataUtil;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceUtil;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.SsBgDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSBgData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.i_joggle.imp.DortanoGluDetectImp;
import com.vellemex.ecgapplication.ui.activity.SelectSSprofileActivity;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;
import com.vellemex.ecgapplication.ui.fragment.BindDeviceFragment2;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.ui.fragment.laya.LayaConstant;
import com.vellemex.ecgapplication.ui.fragment.laya.LayaDetectResultActivity;
import com.vellemex.ecgapplication.ui.fragment.laya.LayaHistoryActivity;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.vellemex.ecgapplication.utils.ToastUtil;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.auth.AuthStatusListener;
import com.dortano.multicriteriasdk.utils.AuthStatus;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Screen for one bound glucose meter: connects through DortanoGluDetectImp on demand, shows the
 * selected profile and that profile's latest stored blood glucose record, and receives the meter
 * callbacks. One shared instance is handed out by getDortanoGluFragmentInstance.
 */
public class DortanoGluFragment extends BaseCompatFragment implements DortanoGluDetectImp.DortaNoDetectCallback {
    /**
     * Message codes for onUIHandleMessage. MSG_RESUME_DELAY is not a code but the delay in
     * milliseconds used when the start button posts MSG_RESUME.
     */
    private static final int MSG_RESUME = 1;
    private static final int MSG_RESUME_DELAY = 1500;
    private static final int MSG_AUTHENTICATION_FAILD = 2;
    /**
     * volatile so that the double-checked lock in getDortanoGluFragmentInstance never hands
     * another thread a partly built instance.
     */
    public static volatile DortanoGluFragment dortanoGluFragment;

    @BindView(R.id.dortano_title_back)
    ImageView sinocaretitleback;
    @BindView(R.id.sinocaretitlerightClick)
    LinearLayout sinocaretitlerightClick;
    @BindView(R.id.sinocaregluPerson)
    TextView sinocaregluPerson;
    @BindView(R.id.dortano_connect_status)
    TextView sinocareconnectstatus;
    @BindView(R.id.dortano_status_describe_addition)
    TextView sinocarestatusdescribeaddition;
    @BindView(R.id.dortano_start_detect)
    TextView dortanoStartDetect;

    private MaterialDialog materialDialog;
    private PowerManager.WakeLock m_wakeLockObj = null;
    private PowerManager pm;
    @BindView(R.id.sinocaretitle)
    RelativeLayout sinocaretitle;
    @BindView(R.id.sinocareglu)
    TextView sinocareglu;
    @BindView(R.id.latest_glu_data_result)
    TextView latestgludataresult;
    @BindView(R.id.latest_glu_data_type)
    TextView latestgludatatype;
    @BindView(R.id.latest_glu_data_date_time)
    TextView latestgludatadatetime;
    @BindView(R.id.latest_glu_data_value)
    TextView latestgludatavalue;
    @BindView(R.id.latest_glu_data_layout)
    LinearLayout latestgludatalayout;
    @BindView(R.id.latest_glu_data_image)
    ImageView latestgludataimage;
    @BindView(R.id.dortano_no_glu_history)
    TextView sinocarenogluhistory;
    @BindView(R.id.sinocareglu_history)
    Button sinocaregluhistory;
    /**
     * Placeholder date and value shown when no usable record exists. updateLayaData restores both
     * before each query, so an old record never lingers after a profile switch.
     */
    private String dataDateTime = "****-**-** **:**:**";
    private String dataValue = " / ";
    private String unit;
    /**
     * 血糖类型
     */
    private int dataType = 100;
    /**
     * Current profile as read by updateSSProfile. While it is null, updateLayaData and getData
     * both return without doing anything.
     */
    private SsProfileBean ssProfile_select;
    /**
     * Filled on a background thread by getAllSSprofileData. The profile selector click is ignored
     * while it is still empty.
     */
    private List<SsProfileBean> ssProfiles = new ArrayList<>();
    private static final int MSG_DATA_CHANGED = 100;
    private static final int MSG_UPDATE_USER = 3000;
    private static final int MSG_UPDATE_USERS = 3001;
    private static final int MSG_UPDATE_LAYA = 3002;
    private String dortanoDevMac;
    /**
     * True only between onResume and onPause. updateLayaData and most meter callbacks skip all
     * view work when it is false.
     */
    private boolean isResumed = false;
    /**
     * Set by connected and cleared by the disconnect and error callbacks. Both click handlers that
     * open another activity disconnect first when it is true.
     */
    private boolean isConnect = false;
    /**
     * Records for the selected profile, replaced by FilterData with only the entries that have a
     * usable value.
     */
    private List<SSBgData> bgDataList;

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static DortanoGluFragment getDortanoGluFragmentInstance() {
        if (dortanoGluFragment == null) {
            synchronized (DortanoGluFragment.class) {
                if (dortanoGluFragment == null) {
                    dortanoGluFragment = new DortanoGluFragment();
                }
            }
        }
        return dortanoGluFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for acquireWakeLock. It must be set here because MSG_RESUME can only arrive after
        // onCreate.
        pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // getBindDevice also fills dortanoDevMac. When no meter of type "60000" is bound, it
        // already posts the bind-device event itself, so the else branch posts that event a second
        // time.
        if (getBindDevice()) {
            // A bound entry with an empty MAC skips init. In that case a later startConnect runs
            // on whatever DortanoGluDetectImp already holds.
            if (!TextUtils.isEmpty(dortanoDevMac)) {
                DortanoGluDetectImp.getInstance().init(mContext, this, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(dortanoDevMac), mContext.getApplication());
            }
        } else {
            rxManager.post("show_dortano_glu_detect_fragment", BindDeviceFragment2.class);
        }
        // The fragment always starts disconnected; only the connected callback sets this to true.
        isConnect = false;
        // Authentication runs on every onCreate whether or not a meter is bound. Code 10000 is
        // treated as success and needs no action; any other code shows a toast.
        MulticriteriaSDKManager.initAndAuthentication(mContext.getApplication(), new AuthStatusListener() {
            @Override
            public void onAuthStatus(AuthStatus authStatus) {
                Log.i("ECGApplication=====", "authStatus.code:::" + authStatus.getCode());
                Log.i("ECGApplication=====", "authStatus.msg:::" + authStatus.getMsg());
                int code = authStatus.getCode();
                String statusMsg = authStatus.getMsg();
                if (code == 10000) {
                    //校验通过

                } else {
                    //校验失败
                    getUIHandler().removeMessages(MSG_AUTHENTICATION_FAILD);
                    // Removing the pending message first means repeated failures leave at most one
                    // toast queued.
                    getUIHandler().send(MSG_AUTHENTICATION_FAILD);
                }
            }
        });
    }

    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            case MSG_RESUME:
                // The wake lock taken here stays held until onPause calls releaseWakeLock, so the
                // screen stays on through connecting and measuring.
                acquireWakeLock();
                DortanoGluDetectImp.getInstance().startConnect();
                break;
            case MSG_AUTHENTICATION_FAILD:
                ToastUtil.openBaseToast(mContext, "血糖仪无法使用,请联系厂家", Toast.LENGTH_SHORT);
                break;
            // Sent after the profile list reload finishes, so the shown name is read again once
            // the list is current.
            case MSG_DATA_CHANGED:
                updateSSProfile();
                break;
            // Refreshes the selection first, because getData reads ssProfile_select to choose
            // which profile's data to download.
            case MSG_UPDATE_USER:
                updateSSProfile();
                getData();
                break;
            case MSG_UPDATE_USERS:
                getAllSSprofileData();
                break;
            // Fires when the bg data download announces itself on rxManager. The latest record is
            // therefore redrawn from the database only after new data has landed.
            case MSG_UPDATE_LAYA:
                updateLayaData();
                break;
            default:
                break;
        }
    }


    @Override
    protected void initView() {
        // Starts in the "no history" state; only updateLayaData, after finding a usable record,
        // swaps in the record layout.
        sinocarenogluhistory.setVisibility(View.VISIBLE);
        latestgludatalayout.setVisibility(View.GONE);
        sinocareglu.setText(R.string.glu_device_name);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        LogUtils.i(TAG, "initEvent========");
        // Every listener ignores its payload and only posts a message code, so the actual work
        // always runs on the UI handler.
        rxManager.on("ssprofile_select", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean ssProfile) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);
            }
        });
        rxManager.on("ssprofile_db_update", new Action1<List<SsProfileBean>>() {
            @Override
            public void call(List<SsProfileBean> ssProfileBeans) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_USERS);
            }
        });
        rxManager.on("/api/v2/user/get_ss_bg_data_list", new Action1<String>() {
            @Override
            public void call(String s) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be true before the download chain triggered below completes, or updateLayaData will
        // drop the result.
        isResumed = true;
        // Calling this again re-posts the bind-device event when the meter has been unbound while
        // the screen was away.
        if (getBindDevice()) {
            sinocareconnectstatus.setText(R.string.glu_turn_on_device);
            getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);
            getUIHandler().sendEmptyMessage(MSG_UPDATE_USERS);
            sinocarestatusdescribeaddition.setText(R.string.pressButton2startConnect);
            // Re-enables the start button that a press may have left disabled and grey before the
            // fragment was paused.
            dortanoStartDetect.setEnabled(true);
            dortanoStartDetect.setTextColor(Color.WHITE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // Cancelling MSG_RESUME here means a start press made just before leaving cannot connect
        // and take a wake lock in the background.
        releaseWakeLock();
        getUIHandler().removeMessages(MSG_RESUME);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the meter link when the fragment is destroyed, even though the shared instance
        // field still points at it.
        DortanoGluDetectImp.getInstance().disconnect();
        getUIHandler().removeMessages(MSG_RESUME);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dortano_glu;
    }

    @OnClick({R.id.dortano_title_back, R.id.sinocaretitlerightClick, R.id.dortano_start_detect, R.id.sinocareglu_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dortano_title_back:
                getActivity().finish();
                break;
            case R.id.sinocaretitlerightClick:
                // Nothing happens until getAllSSprofileData has loaded at least one profile.
                if (ssProfiles.size() == 0) {
                    return;
                }
                // The link is dropped before switching profiles so a measurement is not taken
                // under the previous profile.
                if (isConnect) {
                    DortanoGluDetectImp.getInstance().disconnect();
                    isConnect = false;
                }
                Intent intent = new Intent(mContext, SelectSSprofileActivity.class);
                intent.putExtra("is_show_add", false);
                startActivity(intent);
                break;
            case R.id.dortano_start_detect:
                // Removing any pending message first leaves at most one MSG_RESUME queued. The
                // button is also disabled, and only resetView or onResume re-enables it.
                getUIHandler().removeMessages(MSG_RESUME);
                getUIHandler().sendEmptyMessageDelayed(MSG_RESUME, MSG_RESUME_DELAY);
                dortanoStartDetect.setEnabled(false);
                dortanoStartDetect.setTextColor(Color.GRAY);
                sinocarestatusdescribeaddition.setText(R.string.glu_connectting);
                break;
            // The link is dropped before opening history, as it is for the profile switch above.
            case R.id.sinocareglu_history:
                if (isConnect) {
                    DortanoGluDetectImp.getInstance().disconnect();
                    isConnect = false;
                }
                intent = new Intent(mContext, LayaHistoryActivity.class);
                intent.putExtra("laya_detect_type", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the newest usable record for the selected profile. It runs only while resumed and with
     * a profile selected, reads records for that ssid from the local database, filters them and
     * displays the first one that remains.
     */
    private void updateLayaData() {
        if (!isResumed || ssProfile_select == null) {
            return;
        }
        dataDateTime = "****-**-** **:**:**";
        dataValue = " / ";
        unit = getFragmentString(R.string.string_basic_bg_unit);
        // Records are read again from local storage each time, keyed by the same URL the download
        // uses and by the selected ssid.
        bgDataList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_bg_data_list", this.ssProfile_select.getSsid());
        FilterData();
        String str = getFragmentString(R.string.laya_bg_result_1);
        // After filtering, only index 0 is parsed. An empty list gives null and falls through to
        // the "no history" branch.
        SsBgDataBean ssBgData = bgDataList.size() > 0 ? GsonUtil.buildGsonI().fromJson(bgDataList.get(0).getData(), SsBgDataBean.class) : null;
        if (ssBgData != null) {
            dataDateTime = getDetectTime(ssBgData.getTimestamp());//时间戳
            dataValue = ssBgData.getBg();//当前血糖值
            // The value is cut to five characters, so "6.1234" becomes "6.123" and "12.5" stays
            // "12.5".
            if (!TextUtils.isEmpty(dataValue) && dataValue.length() > 5) {
                dataValue = dataValue.substring(0, 5);
            }
            dataType = ssBgData.getDatatype();
            // Types below 100 are raised to 100. For example, datatype 0 becomes 100 and keeps the
            // laya_bg_result_1 label; only exactly 200 switches to laya_bg_result_2.
            if (dataType < 100) {
                dataType = 100;
            }
            if (dataType == 200) {
                str = getFragmentString(R.string.laya_bg_result_2);
            }
            latestgludatatype.setText(str);
            latestgludatalayout.setVisibility(View.VISIBLE);
            sinocarenogluhistory.setVisibility(View.GONE);
            // The untruncated value and the corrected type are passed on together with the value
            // view, so the result text and the value view are handled in one call.
            latestgludataresult.setText(LayaConstant.getBgResultText(ssBgData.getBg(), dataType, latestgludatavalue, mContext));
        } else {
            latestgludatalayout.setVisibility(View.GONE);
            sinocarenogluhistory.setVisibility(View.VISIBLE);
            latestgludataresult.setTextColor(getResources().getColor(R.color.color_green_text));
        }
        unit = getFragmentString(R.string.string_basic_bg_unit);
        // A record whose bg is empty still shows the placeholder rather than the unit on its own.
        if (TextUtils.isEmpty(dataValue)) {
            dataValue = " / ";
        }
        latestgludataimage.setImageResource(R.mipmap.bg_img);
        latestgludatadatetime.setText(dataDateTime);
        // The value and unit are joined without a space, for example "5.6" plus the unit string.
        latestgludatavalue.setText(dataValue + unit);
    }

    /**
     * Drops records whose JSON parses to nothing or has an empty value, and records whose value
     * contains "/", which is the same form as the placeholder, and records whose raw data is
     * empty after trimming.
     */
    private void FilterData() {
        List<SSBgData> result = new ArrayList<>();
        String data;
        for (int i = 0; i < bgDataList.size(); i++) {
            SSBgData ssBgDatum = this.bgDataList.get(i);
            // The raw JSON is trimmed, so data made only of whitespace counts as empty and is
            // skipped.
            data = ssBgDatum.getData().trim();
            if (TextUtils.isEmpty(data)) {
                continue;
            }
            if (!TextUtils.isEmpty(data)) {
                SsBgDataBean ssBgData = GsonUtil.buildGsonI().fromJson(data, SsBgDataBean.class);
                if (ssBgData != null && !TextUtils.isEmpty(ssBgData.getBg())) {
                    data = ssBgData.getBg();//当前血糖值
                    if (!TextUtils.isEmpty(data)) {
                        if (data.contains("/")) {
                            continue;
                        }
                    }
                } else {
                    continue;
                }
            }
            result.add(ssBgDatum);
        }
        // The list returned by the query is emptied in place, and the field then points at the new
        // filtered list.
        this.bgDataList.clear();
        this.bgDataList = result;
    }

    /**
     * Parses the stored timestamp string with getTimes, then formats the result with timeWithMS.
     */
    private String getDetectTime(String responseTime) {
        return DateUtil.timeWithMS(DateUtil.getTimes(responseTime));
    }

    private void updateSSProfile() {
        ssProfile_select = SsUtil.getInstance().getCurrentUser();
        // The checks on the view and rootView let queued messages that arrive before the view
        // exists, or after it is gone, change only the selection and not the label.
        if (sinocaregluPerson != null && rootView != null) {
            if (ssProfile_select == null) {
                sinocaregluPerson.setText(R.string.select_profile);
            } else {
                sinocaregluPerson.setText(SsUtil.getUserName(ssProfile_select));
            }
        }
    }

    /**
     * Reads all profiles on the shared cached executor. An empty result keeps the previous list
     * and sends no message, so the label is not refreshed in that case.
     */
    private void getAllSSprofileData() {
        BaseActivity.mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SsProfileBean> allUser = SsUtil.getInstance().getAllUser();
                if (allUser.size() == 0) {
                    return;
                }
                ssProfiles.clear();
                ssProfiles.addAll(allUser);
                getUIHandler().send(MSG_DATA_CHANGED);
            }
        });
    }

    /**
     * Has the side effect of posting the bind-device event when no meter of type "60000" is bound,
     * and otherwise stores the meter's MAC in dortanoDevMac.
     */
    private boolean getBindDevice() {
        BleDeviceBean blueDevice = BindDeviceImp.getInstance().getBindDeviceWithType("60000");
        if (blueDevice == null) {
            rxManager.post("show_dortano_glu_detect_fragment", BindDeviceFragment2.class);
            return false;
        } else {
            dortanoDevMac = blueDevice.getMacaddr();
            return true;
        }
    }

    private void getData() {
        if (ssProfile_select == null) {
            return;
        }
        // The ssid is captured before going to the background thread, so a profile switch during
        // the run does not change which profile is requested.
        String ssid = ssProfile_select.getSsid();
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // On the first run for this ssid, a load-more request with 1000 is queued as well
                // as the normal add request. The ssid is then marked as no longer first, so later
                // runs only add.
                if (isFristUpdateBgData(ssid)) {
                    loadmoreDownloadBg(ssid);
                    addDownloadBg(ssid);
                    DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_bg_data_list"));
                } else {
                    addDownloadBg(ssid);
                }
            }
        });
    }

    /**
     * Counts as first when the table for this URL holds no rows for any profile; otherwise the
     * per-ssid flag stored by DownDataUtil decides.
     */
    private boolean isFristUpdateBgData(String ssid) {
        List list = DataManager.getInstance().queryAll("/api/v2/user/get_ss_bg_data_list");
        if (list == null || list.size() == 0) {
            return true;
        } else {
            return DownDataUtil.getFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_bg_data_list"));
        }
    }

    /**
     * Queues a download of the bg list for the ssid and then tells DownloadSyncService to sync.
     * That download's rxManager event is what leads back to updateLayaData.
     */
    private void addDownloadBg(String ssid) {
        ServiceUtil.addDownloadDataForUrl("/api/v2/user/get_ss_bg_data_list", ssid);
        DownloadSyncService.instance().needDownloadSyc();
    }

    private void loadmoreDownloadBg(String ssid) {
        ServiceUtil.loadmoreDownloadDataForUrl("/api/v2/user/get_ss_bg_data_list", ssid, 1000);
        DownloadSyncService.instance().needDownloadSyc();
    }

    /**
     * 释放电源锁，如果持有的话 *
     */
    public void releaseWakeLock() {
        // The field is cleared only after a release, so the next acquireWakeLock builds a new
        // lock.
        if (m_wakeLockObj != null && m_wakeLockObj.isHeld()) {
            m_wakeLockObj.release();
            m_wakeLockObj = null;
        }
    }

    /**
     * 获得电源锁，保持CPU一直执行程序指令 *
     */
    public void acquireWakeLock() {
        // A lock is created only when none exists, so a second MSG_RESUME while one is held does
        // not acquire again. FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on and
        // keeps it on, and ON_AFTER_RELEASE lets it stay on briefly after release.
        if (null == m_wakeLockObj) {
            m_wakeLockObj = pm.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.ON_AFTER_RELEASE, TAG);
            m_wakeLockObj.acquire();
        }
    }

    @Override
    public void connected() {
        Log.i(TAG, "connected=========");
        // The flag is set even while paused, so a later click still knows to disconnect first.
        isConnect = true;
        if (!isResumed) {
            return;
        }
        sinocareconnectstatus.setText("设备已连接");
        sinocarestatusdescribeaddition.setText("插入试纸后滴入液体以开始测量");
    }

    @Override
    public void disconnected() {
        Log.i(TAG, "disconnected=========");
        isConnect = false;
        if (!isResumed) {
            return;
        }
        // Restores the start button and status text so the user can press start again.
        resetView();
    }

    @Override
    public void bleError() {
        Log.i(TAG, "bleError=========");
        isConnect = false;
        if (!isResumed) {
            return;
        }
        resetView();
    }

    @Override
    public void detectError(int i) {

    }

    @Override
    public void bleNotOpen() {
        isConnect = false;
        // Unlike the other callbacks, this one does not check isResumed. The button callback
        // passed here resets the view so that start can be pressed again.
        materialDialog = DialogUtils.createDialog(mContext, getFragmentString(R.string.open_ble), R.string.uvl_empty_cancle, R.string.uvl_okay, null, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                resetView();
            }
        }, false);
    }

    @Override
    public void detecting() {
        if (!isResumed) {
            return;
        }
        sinocarestatusdescribeaddition.setText("正在检测...");
    }

    @Override
    public void detectResult(float i) {
        // The result is logged as JSON, then sent on after being multiplied by 18 in double
        // precision. For example, 5.5 is sent as "99.0".
        Log.i(TAG, "BloodSugarData:::" + JSON.toJSONString(i));
        Intent intent = new Intent(mContext, LayaDetectResultActivity.class);
        // The string resource id is passed as the detect type, and the result is passed as a
        // string.
        intent.putExtra("laya_detect_type", R.string.detectBG);
        intent.putExtra("laya_detect_result", String.valueOf((double) i * 18.0));
        startActivity(intent);
    }

    @Override
    public void dataHi() {
        if (!isResumed) {
            return;
        }
        // The description line is forced visible in case something else had hidden it.
        sinocarestatusdescribeaddition.setVisibility(View.VISIBLE);
        sinocarestatusdescribeaddition.setText("测量结果过高");
    }

    @Override
    public void dataLo() {
        // Unlike dataHi, this sets the text without checking isResumed.
        sinocarestatusdescribeaddition.setVisibility(View.VISIBLE);
        sinocarestatusdescribeaddition.setText("测量结果过低");
    }

    /**
     * Shared by disconnected, bleError and the bluetooth-off dialog to return the screen to its
     * ready-to-connect state.
     */
    private void resetView() {
        sinocareconnectstatus.setText(R.string.glu_turn_on_device);
        sinocarestatusdescribeaddition.setText(R.string.pressButton2startConnect);
        dortanoStartDetect.setEnabled(true);
        dortanoStartDetect.setTextColor(Color.WHITE);
    }
}
