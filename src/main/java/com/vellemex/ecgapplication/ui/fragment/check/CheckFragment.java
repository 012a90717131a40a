package com.vellemex.ecgapplication.ui.fragment.check;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.rentara.ble.protocol.IBLEViewModel;
import com.rentara.ble.protocol.IBLEViewModelCallBack;
import com.rentara.ble.viewmodel.BLEViewModel;
import com.rentara.charting.charts.ECGChart;
import com.rentara.charting.data.ECGEntry;
import com.vellemex.blesettings.BleAdatapterSetting;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.app.ECGFile;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.ECGReport;
import com.vellemex.ecgapplication.bean.EcgDataStatisticsBean;
import com.vellemex.ecgapplication.bean.EcgPBFileInfoBean;
import com.vellemex.ecgapplication.bean.EcgSympEngineBean;
import com.vellemex.ecgapplication.bean.FwUpgradeBean;
import com.vellemex.ecgapplication.bean.eventBean.TimeChangeEvent;
import com.vellemex.ecgapplication.bean.http3.EcgDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.bean.http3.requestbean.GetDiseaseFromCloudRequestBean;
import com.vellemex.ecgapplication.bean.http3.responese.GetDiseaseFromCloudResponse;
import com.vellemex.ecgapplication.bean.status.BasicType;
import com.vellemex.ecgapplication.data.greendb3.BleDevice;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.greendb3.EcgDataStatistics;
import com.vellemex.ecgapplication.data.greendb3.EcgPBFileInfo;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.i_joggle.imp.CheckAIPBVersionImp;
import com.vellemex.ecgapplication.i_joggle.imp.CheckFWVersionImp;
import com.vellemex.ecgapplication.i_joggle.imp.CheckVersionImp;
import com.vellemex.ecgapplication.i_joggle.imp.RawPlayImp;
import com.vellemex.ecgapplication.task.ECGCheckAction;
import com.vellemex.ecgapplication.task.Task;
import com.vellemex.ecgapplication.task.TaskManager;
import com.vellemex.ecgapplication.task.TaskMsg;
import com.vellemex.ecgapplication.ui.activity.BasicInfoActivity;
import com.vellemex.ecgapplication.ui.activity.EditNNipActivity;
import com.vellemex.ecgapplication.ui.activity.SelectSSprofileActivity;
import com.vellemex.ecgapplication.ui.activity.check.WarningActivity;
import com.vellemex.ecgapplication.ui.activity.mine.EcgDeviceActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseEcgFragment;
import com.vellemex.ecgapplication.ui.fragment.nibp.BloodPresureConstant;
import com.vellemex.ecgapplication.ui.mvp.model.CheckModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.CheckPresenter;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.ui.view.PicPopupWindow;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.DimenUtils;
import com.vellemex.ecgapplication.utils.ECGTimer;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.ShowAnimatorUtil;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.vellemex.ecgapplication.utils.StringUtils;
import com.vellemex.viewlibrary.view.AlerBgView;
import com.vellemex.viewlibrary.view.ProgressView;
import com.vellemex.viewlibrary.view.popup.OptionPopupWindow;
import com.vellemex.viewlibrary.view.popup.TimeChooseMenuPopup;
import com.telrerex.blelibrary.BLEManager;
import com.telrerex.blelibrary.tools.BLETools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import rx.functions.Action1;

import utils.UpgradeConfig;
import utils.UpgradeUtils;

/**
 * 心电测量首页
 */
public class CheckFragment extends BaseEcgFragment<CheckPresenter, CheckModel, ECGChart>
        implements PicPopupWindow.PicPopupCallBack, TimeChooseMenuPopup.OnclikMenue {

    /**
     * Lazily created shared instance; volatile so the double-checked locking in
     * getCheckFragmentInstance cannot hand another thread a reference to a half-constructed
     * fragment.
     */
    public static volatile CheckFragment checkFragment;
    private BLEReceiver bleReceiver;
    /**
     * Location and external storage permissions. onResume and the MSG_ONRESUME case will not start
     * BLE until every entry is granted, and onRequestPermissionsResult maps the refused ones to
     * the labels shown by gotoSetting.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Request code passed to requiresPermission; onRequestPermissionsResult only inspects results
     * that carry this code.
     */
    private final int PERMISSION_CODE = 49;
    /**
     * Used as a handler message code rather than a request code: its obj is the StringBuilder of
     * refused permission labels, which the handler passes to gotoSetting.
     */
    private final int GO_TO_SET_PERMISSION = 0xa1;
    /**
     * Cleared when a permanently refused permission sends the user to the settings dialog, so that
     * onResume stops re-requesting in a loop; the dialog's dismiss listener and initData set it
     * back to true.
     */
    private boolean isShouldPermission = true;

    /**
     * Handler 消息
     */

    private static final int MSG_UPDATE_CHART = 100;
    /**
     * Handler codes share one switch with the analysis indices that onECGDataAnalysis forwards as
     * message codes (0, 3 and 13 are handled), so any new code must stay clear of the 0 to 19
     * index range and of MSG_SHOW_TEXT_ANIMATION.
     */
    private static final int MSG_TIME = 200;
    private static final int MSG_GENERATER_RESULT = 300;
    private static final int MSG_CONNECT = 400;
    private static final int MSG_DISCONNECT = 500;
    private static final int MSG_DATA_CHANGE = 600;
    private static final int MSG_CONNECTING = 700;
    private static final int MSG_TIME_CHANGE = 800;
    private static final int MSG_PRESS_BUTTON = 900;
    private static final int MSG_STATE_ON = 1000;
    private static final int MSG_STATE_OFF = 1100;
    private static final int MSG_OPEN_BLE = 1200;
    private static final int MSG_ONRESUME = 1400;
    private static final int MSG_USB_IN = 1500;
    private static final int MSG_USB_OUT = 1600;
    private static final int MSG_BATTERY = 1700;
    private static final int MSG_START_WARNINGACTIVITY = 1800;
    private static final int MSG_NODATA = 1900;
    private static final int MSG_BLE_ONRESUME = 2000;
    private static final int MSG_OPEN_BLOOD = 2100;
    private static final int MSG_FOUNDNOTBOUNDDEVICE = 2200;
    private static final int MSG_ECG_SSHP_RESULT = 2300;
    private static final int MSG_UPDATE_USER = 3000;
    private static final int MSG_UPDATE_USERS = 3001;
    private static final int MSG_CHOICE_OVER = 4000;
    private static final int MSG_CHECK_OVER = 4001;
    private static final int MSG_CREATE_OVER = 4002;

    /**
     * Poll code used while the version-check dialog is open: isHasDialogCheckVersion reposts it
     * every 1000 ms until the dialog closes, and then isHasCVDialog_OpenBle schedules the real
     * MSG_ONRESUME.
     */
    private static final int MSG_ONRESUME_TIME_CHECK = 9900;

    /**
     * Int values passed to send together with MSG_NODATA: 2000 after each chart batch and 8000
     * after a connect or a lead change, so a session that is still starting gets a longer
     * allowance than one that is already streaming.
     */
    private static final int timeDelay = 2000;
    private static final int connect_timeDelay = 8000;
    /**
     * Views injected by ButterKnife from fragment_check. They are null before binding, which is
     * why helpers that can run early or from other threads null-check tvBleState, tvBmpRate,
     * progressView and ecgChartView.
     */
    @BindView(R.id.ecgChartView)
    ECGChart ecgChartView;
    @BindView(R.id.record_blood)
    LinearLayout record_blood;
    @BindView(R.id.progressView)
    ProgressView progressView;
    @BindView(R.id.tvPerson)
    TextView tvPerson;
    @BindView(R.id.tvBleState)
    TextView tvBleState;
    @BindView(R.id.tvBmpRate)
    TextView tvBmpRate;
    @BindView(R.id.alerBgView)
    AlerBgView alerBgView;
    @BindView(R.id.containter)
    LinearLayout containter;

    @BindView(R.id.reTitle)
    RelativeLayout reTitle;
    @BindView(R.id.back2basecheckmain)
    ImageView back2basecheckmain;
    @BindView(R.id.reLayout_Heart)
    RelativeLayout reLayout_Heart;


    /**
     * The adapter is only used for isEnabled checks in checkBLE and MSG_PRESS_BUTTON; a device
     * without Bluetooth would make getAdapter return null.
     */
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BleDeviceBean bleDeviceBean;
    private TimeChooseMenuPopup timeChooseMenuPopup;

    /**
     * Shared queue of delayed text and voice prompts. showTextAnimationIn adds to it, and each
     * path that ends a session calls clearAllTask so prompts from an old session do not play over
     * a new one.
     */
    private TaskManager taskManager;//测量任务

    private SettingChangeReceiver settingChangeReceiver;//位置服务监听


    /**
     * Double-checked locking: the unsynchronized first test avoids taking the lock on every call,
     * and the second test inside the lock stops two threads that both saw null from creating two
     * fragments.
     */
    public static CheckFragment getCheckFragmentInstance() {
        if (checkFragment == null) {
            synchronized (CheckFragment.class) {
                if (checkFragment == null) {
                    checkFragment = new CheckFragment();
                }
            }
        }
        return checkFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_check;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "<---CheckFragment---onCreate()------->");
        // time_set holds a duration code, with "1" as the default; ECGTimer.Range maps it to
        // seconds. MSG_TIME is posted so the progress bar shows the chosen length before any
        // device connects.
        stamp = ECGApplication.getSpUtils().getString("time_set", "1");
        getUIHandler().send(MSG_TIME, new Integer(ECGTimer.Range.getRange(stamp).getSeconds()));
        // Kept for acquireWakeLock, which bleOnResume calls each time scanning resumes.
        pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

        // 横坐标最大点数：每25mm屏幕宽度对应512个点
        xMax = Math.round(DimenUtils.px2mm(mContext, getResources().getDisplayMetrics().widthPixels) / 25f * 512);

        // Both receivers are registered here, once per fragment, and unregistered in onDestroy, so
        // they keep receiving while the fragment is stopped; BLEReceiver checks isOnstop for that
        // reason.
        bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        initBLEReceiver();
        initSettingReceiver();
        // ibleViewModel is static, so this block only runs for the first fragment of the process
        // or after onDestroy has nulled it.
        if (ibleViewModel == null) {

            // success decides whether the view model is created here; each branch below overwrites
            // the initial 1.
            int success = 1;
            ecgPBFileInfos = DataManager.getInstance().queryAll("/api/v2/add_ecg_pbfile_info");
            Log.i(TAG, "ecgPBFileInfos.isEmpty=====" + ecgPBFileInfos.isEmpty());
            // On a first run the table is empty: a seed record with version "0.0" and the bundled
            // file path is stored, and success is 0, so no view model is built in this onCreate.
            // closeBle later builds one through the single-argument getInstance.
            if (ecgPBFileInfos.isEmpty()) {
                //当沒有数据时，添加一条初始的数据记录
                EcgPBFileInfoBean ecgPBFileInfoBean = new EcgPBFileInfoBean();
                ecgPBFileInfoBean.setVersion("0.0");
                ecgPBFileInfoBean.setUpgradepath(UpgradeConfig.AIPBFILT_DIR_PATH+"ai_neuronetwork_ver_1_01_01.tar");
                ecgPBFileInfoBean.setUpgradecont("");
                ecgPBFileInfoBean.setForceupgrade(false);
                ecgPBFileInfoBean.setUpgradeurl("");
                ecgPBFileInfoBean.setUpgradetime(System.currentTimeMillis());

                EcgPBFileInfo ecgPBFileInfo = new EcgPBFileInfo();
                ecgPBFileInfo.setData(GsonUtil.buildGsonI().toJson(ecgPBFileInfoBean));
                DataManager.getInstance().addOne("/api/v2/add_ecg_pbfile_info", ecgPBFileInfo, false, false);
                success = 0;
            } else if (isPermissionGranted(permissions)) {
                verifyPBFile();
                success = 1;
            } else {
                success = 0;
            }

            Log.i(TAG, "upgradefilePath=====" + upgradefilePath);
            // upgradefilePath can be null here when verifyPBFile deleted a mismatching file, and
            // the view model is then created with a null path.
            if (success != 0) {
                ibleViewModel = BLEViewModel.getInstance(ECGApplication.getECGApplicationContext(),upgradefilePath);
                // After creation the view model reports its neural network versions, which are
                // handed to the AIPB version checker so it can compare them with what the server
                // offers.
                ibleViewModel.addBLEDeviceSupport(0);
                CheckAIPBVersionImp.getInstance().check_aipb_version(ibleViewModel.GetAiNeuralNetWorkVersion(), ibleViewModel.GetAiNeuralNetWorkPBVersion());
                // The settings helper calls back with a flag plus connection interval and latency;
                // only when the flag is true are those two values forwarded to the view model.
                BleAdatapterSetting.setBleAdatapter(mContext, new BleAdatapterSetting.OnSettingLinster() {
                    @Override
                    public void isHuaWeiModel(boolean isHuawei, int interval, int latency) {
                        if (isHuawei) {
                            ibleViewModel.setHuaWeiInterval(interval, latency);
                        }
                    }
                });
            }
        }
        // Created once and kept across sessions; it counts upward and reports every tick, the
        // ten-seconds-left moment and the end through resultListener.
        if (ecgTimer == null) {
            ecgTimer = new ECGTimer();
            ecgTimer.setType(ECGTimer.Type.UP);
            ecgTimer.setResultListener(resultListener);
        }

        initRaw();
        LogUtils.i(TAG, "<---CheckFragment---onCreate()---return---->");
        devMode = "Z3518A";
    }

    /**
     * Set by verifyPBFile to the first stored file, scanning from the last record back, whose MD5
     * matches its record, and passed to BLEViewModel.getInstance.
     */
    String upgradefilePath;
    private List<EcgPBFileInfo> ecgPBFileInfos;

    /**
     * The first loop only logs. In the second, a record whose file exists and matches its MD5
     * stops the search with upgradefilePath at that file; an existing file that mismatches is
     * deleted and the path nulled; a missing file leaves its path in place and the scan continues.
     * Example: with records [A, B], B's file absent and A's matching, the path passes through B
     * and ends on A. When nothing matches, the result is what index 0 produced: its path if the
     * file is absent, or null if it was deleted.
     */
    private void verifyPBFile() {

        int size = ecgPBFileInfos.size();
        for (int i = size - 1; i >= 0; i--) {
            EcgPBFileInfoBean ecgPBFileInfoBean = GsonUtil.buildGsonI().fromJson(ecgPBFileInfos.get(i).getData(), EcgPBFileInfoBean.class);
            Log.i(TAG, "upgradefilePath=====" + i + "==" + ecgPBFileInfoBean.getUpgradepath());
        }
        for (int i = size - 1; i >= 0; i--) {
            EcgPBFileInfoBean ecgPBFileInfoBean = GsonUtil.buildGsonI().fromJson(ecgPBFileInfos.get(i).getData(), EcgPBFileInfoBean.class);
            upgradefilePath = ecgPBFileInfoBean.getUpgradepath();
            Log.i(TAG, "upgradefilePath=====" + upgradefilePath);
            String md5 = null;
            File pbfile = new File(upgradefilePath);
            try {
                md5 = UpgradeUtils.getFileMD5(pbfile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pbfile.exists()) {
                if (md5.equals(ecgPBFileInfoBean.getFileMD5())) {
                    break;
                } else {
                    //MD5不一致时删除该文件
                    UpgradeUtils.clearTemp(upgradefilePath);
                    upgradefilePath = null;
                }
            }
        }
    }

    /**
     * The tag has to be set before any prompt plays, and the task queue has to exist before
     * showTextAnimationIn adds to it.
     */
    private void initRaw() {
        setTagRaw();
        taskManager = TaskManager.getInstance();
    }

    private void playRaw(int id) {
        RawPlayImp.getInstance().play(id);
    }

    private void stopRaw() {
        RawPlayImp.getInstance().stop();
    }

    /**
     * Passes the is_open preference (default true) to the sound player; bleOnResume calls it again
     * so a change made on another screen applies to the next session.
     */
    private void setTagRaw() {
        RawPlayImp.getInstance().setTag(ECGApplication.getSpUtils().getBoolean("is_open", true));
    }

    /**
     * textView is only null-checked; the prompt is not applied to it directly. The queued TaskMsg
     * carries the text and a raw id string, and the MSG_SHOW_TEXT_ANIMATION case unpacks the same
     * pair: non-empty text is animated on tvBleState and a non-empty file name is parsed as an int
     * and played.
     */
    private void showTextAnimationIn(TextView textView, String txt, String raw, long delay) {
        if (textView == null) return;
        LogUtils.i(TAG, "---------showTextAnimationIn:" + (getUIHandler() == null));
        ECGCheckAction ecgCheckAction = new ECGCheckAction(new TaskMsg(raw, txt), getUIHandler());
        if (taskManager != null)
            taskManager.addTask(new Task(delay, ecgCheckAction));
    }

    private void showTextAnimationIn(TextView textView, int txtId, long delay) {
        showTextAnimationIn(textView, txtId, true, delay);
    }

    /**
     * With play false the raw id stays empty, so only the text is shown. Example: txtId 3 with
     * play true queues raw "3", which the handler parses back to 3 and plays; with play false
     * nothing is played.
     */
    private void showTextAnimationIn(TextView textView, int txtId, boolean play, long delay) {
        String id = "";
        if (play)
            id += txtId;
        showTextAnimationIn(textView, getFragmentString(RawPlayImp.getInstance().getStringOfSparseKey(txtId)), id, delay);
    }

    //查询版本
    private boolean isNeed2CheckFWUpgrade(FwUpgradeBean fwUpdateBean) {
        long nowTime = System.currentTimeMillis();
        long lastCheckTime = fwUpdateBean.getFwIsUpgrade();
        Log.i(TAG, "lastCheckTime====" + lastCheckTime);
        Log.i(TAG, "nowtime====" + nowTime);
        boolean isNeed2CheckFWUpgrade = false;
        //如果当前时间减去上次检查固件更新的时间在24小时以上
        if (nowTime - lastCheckTime >= 24 * 3600 * 1000) {
            isNeed2CheckFWUpgrade = true;
        }
        if (isNeed2CheckFWUpgrade) {
            //更新上次检查固件更新的时间
            fwUpdateBean.setFwIsUpgrade(nowTime);
            CheckFWVersionImp.getInstance().setFwUpdateBean(mContext, fwUpdateBean);
        }
        Log.i(TAG, "isNeed2CheckUpgrade=====" + isNeed2CheckFWUpgrade);
        return isNeed2CheckFWUpgrade;
    }

    //查询版本
    private boolean isNeed2CheckUpgrade(String upgrade) {
        SharedPreferences prefs = mContext.getSharedPreferences("upgrade_sharedpreference", Context.MODE_PRIVATE);
        long lastCheckTime = prefs.getLong(upgrade, 0);
        long nowTime = System.currentTimeMillis();

        Log.i(TAG, "lastCheckTime====" + lastCheckTime);
        Log.i(TAG, "nowtime====" + nowTime);
        boolean isNeed2CheckUpgrade = false;
        if (nowTime - lastCheckTime >= 24 * 3600 * 1000) {
            isNeed2CheckUpgrade = true;
        }
        if (isNeed2CheckUpgrade) {
            prefs.edit().putLong(upgrade, nowTime).apply();
        }
        Log.i(TAG, "isNeed2CheckUpgrade=====" + isNeed2CheckUpgrade);
        return isNeed2CheckUpgrade;
    }

    @Override
    protected void initEvent() {
        // When the version check finishes, detection is closed without stopping sound and BLE
        // resumes once no version dialog is open; this runs on the UI thread because closeDetect
        // touches views and the handler.
        rxManager.on("main_check_version", new Action1<Boolean>() {
            @Override
            public void call(Boolean isNew) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getUIHandler().removeMessages(MSG_ONRESUME);
                        closeDetect(true);
                        isHasCVDialog_OpenBle();
                    }
                });
            }
        });
        // Both profile events only reach the handler, so the current profile and the popup list
        // are refreshed on the UI thread.
        rxManager.on("ssprofile_select", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean ssProfileBean) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);
            }
        });
        rxManager.on("ssprofile_db_update", new Action1<List<SsProfileBean>>() {
            @Override
            public void call(List<SsProfileBean> ssProfileBeanList) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_USERS);
            }
        });
        // Posted by clickIndex after a new duration is chosen; the seconds value goes through
        // MSG_TIME so the progress bar and the analytics event follow the new length.
        rxManager.on("update_time_stamp", new Action1<TimeChangeEvent>() {
            @Override
            public void call(TimeChangeEvent timeChange) {
                if (timeChange == null) {
                    return;
                }
                int sencond = timeChange.getTimeStamp();
                LogUtils.i(TAG, "------UPDATE_TIME_STAMP---------->" + sencond);
                getUIHandler().send(MSG_TIME, new Integer(sencond));
            }
        });
        rxManager.on("/api/v2/user/get_ss_profile_list", new Action1<String>() {
            @Override
            public void call(String s) {
                querySSProfiles();
            }
        });

        // The profile chosen or created on the selection screen after a measurement comes back
        // here; MSG_CHOICE_OVER and MSG_CREATE_OVER compute the recognition result differently and
        // then both save the record.
        Action1 selectSSProfile = new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean ssProfileBean) {
                getUIHandler().send(MSG_CHOICE_OVER, ssProfileBean);
            }
        };

        Action1 createSSProfile = new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean ssProfileBean) {
                getUIHandler().send(MSG_CREATE_OVER, ssProfileBean);
            }
        };

        rxManager.on("goto_select_ssprofile", selectSSProfile);
        rxManager.on("goto_create_ssprofile", createSSProfile);

    }

    /**
     * Only profile table changes are delivered to onDataBaseChanged, which reloads the list.
     */
    @Override
    protected DaoType getDataChangeType() {
        return DaoType.EcgSsProfile;
    }

    private PicPopupWindow picPopupWindow;

    @Override
    protected void initView() {
        super.initView();
        // The arc height comes from a right triangle: row is the hypotenuse (screen height minus
        // 50 dp and 40 mm, plus 5 mm) and half the screen width is a leg. Example: row 1000 px on
        // a 1200 px wide screen gives sqrt(1000000 - 360000) = 800 px.
        double dip = DimenUtils.dip2px(mContext, 50);
        double mmToMm = DimenUtils.mm2px(mContext, 40);
        double mmToMm1 = DimenUtils.mm2px(mContext, 5);
        double row = mContext.getResources().getDisplayMetrics().heightPixels - dip - mmToMm + mmToMm1;
        double td = Math.sqrt(
                Math.pow(row, 2) -
                        Math.pow(mContext.getResources().getDisplayMetrics().widthPixels / 2, 2)
        );
        alerBgView.setArcHeight((float) td);

        // The popups are built once and call back into this fragment: onSelect, onAdd, onCancel
        // and onDismiss for the profile picker, clickIndex and disMiss for the duration menu.
        if (picPopupWindow == null) {
            picPopupWindow = new PicPopupWindow();
            picPopupWindow.setCurrentSelet(0);
            picPopupWindow.setPopupView(mContext, R.layout.choose_test_person_layout);
            picPopupWindow.setPicPopupCallBack(this);
        }

        if (timeChooseMenuPopup == null) {
            timeChooseMenuPopup = new TimeChooseMenuPopup();
            timeChooseMenuPopup.setPopupView(mContext, R.layout.time_choose_menue_item);
            timeChooseMenuPopup.setOnclikMenue(this);
        }
        tvBleState.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Resets the permission suppression and loads both the current profile and the full
        // profile list when the view is first filled.
        isShouldPermission = true;
        getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);
        getUIHandler().sendEmptyMessage(MSG_UPDATE_USERS);
    }


    /**
     * Value of the latest plotted sample, written by the chart update methods.
     */
    private float addy = 0f;

    /**
     * Recognition result stored in the statistics bean once a profile is chosen or created after a
     * measurement.
     */
    boolean ecg_result = false;

    /**
     * One bean reused for every session; only the recognition result, ssid and timestamp are
     * refreshed before sshpResult writes it.
     */
    final EcgDataStatisticsBean ecgDataStatisticsBean = new EcgDataStatisticsBean();

    /**
     * Profile the next measurement is attributed to; setCurrentSSProfile reloads it, and
     * MSG_CONNECT and the cloud request read it.
     */
    private SsProfileBean ssProfile_select;

    /**
     * List shown by the profile popup, changed only on the UI thread in MSG_DATA_CHANGE;
     * ssProfilesTemp is replaced whole by a background thread and copied in from there.
     */
    private List<SsProfileBean> ssProfiles = new ArrayList<>();

    private volatile List<SsProfileBean> ssProfilesTemp = new ArrayList<>();

    /**
     * Becomes true at the first sample batch of a session, which is when the timer starts, so that
     * the countdown begins with data rather than at connection.
     */
    private boolean isStartTime = false;

    /**
     * Set when analysis index 16 reports 1; together with bad_quality it makes the timer's stop
     * discard the session instead of saving it.
     */
    private boolean isInterference = false;


    //是否已经开始测量
    private boolean isTestStart = false;

    //剩余10秒时置位，之后的数据不再加入云端分析
    private boolean isRemaining = false;


    /**
     * Filled by the cloud response and by the local rules in addDiseaseFromCloud, then passed to
     * WarningActivity; MSG_CONNECT clears both flags.
     */
    private boolean isSuspectedFlag =   false;
    private boolean bad_quality =   false;

    /**
     * Duration code from the time_set preference, reread at each connect and reset so a change
     * between sessions is picked up.
     */
    private String stamp = "1";
    /**
     * Set in onStop and cleared in bleOnResume; BLEReceiver ignores adapter changes while it is
     * true.
     */
    private boolean isOnstop = false;
    /**
     * 0 means unknown; the low-battery prompt only plays for values from 1 to 34.
     */
    private int battery_level = 0;

    /**
     * null until the first type-1 report of a session; onTypeDouble treats a change from one
     * non-null value to another as the USB lead being plugged in or pulled out.
     */
    private ECGType ecgType = null;

    /**
     * true while a USB lead change is being handled, which makes the signal-quality case ignore
     * reports; the next type report of 0.0 or 1.0 clears it.
     */
    private boolean usb_state = false;

    /**
     * Single dialog slot shared by the GPS prompt and the unbound-device prompt; several paths
     * return early while it is showing, so a second dialog is not stacked on top.
     */
    private MaterialDialog materialDialog;

    private PowerManager pm;

    /**
     * Non-null only while held; releaseWakeLock nulls it so that acquireWakeLock makes a new lock.
     */
    private PowerManager.WakeLock m_wakeLockObj = null;

    /**
     * Static, so the BLE connection and analysis SDK outlive a single fragment instance until
     * onDestroy tears them down.
     */
    private static IBLEViewModel ibleViewModel;

    /**
     * ecgData (upload JSON), ecgReport (display values) and ecgDataDb (table row) are all rebuilt
     * in MSG_CONNECT, so values from a previous session cannot leak into the next record.
     */
    private EcgDataBean ecgData;

    private ECGReport ecgReport;

    private EcgData ecgDataDb;
    /**
     * Total samples plotted this session; modulo xMax it gives the chart slot to overwrite once
     * the screen is full.
     */
    private int addx = 0;

    private String deviceMacAdd;
    private String deviceName;
    private String devMode;


    private Executor bleExecutor = Executors.newSingleThreadExecutor();

    private String filePath;
    private ECGTimer ecgTimer;

    /**
     * Timer callbacks come back on the timer's thread, so views are only updated by way of handler
     * messages.
     */
    private ECGTimer.ResultListener resultListener = new ECGTimer.ResultListener() {
        @Override
        public void currentSeconds(int second) {
            // Each tick moves the progress bar through MSG_TIME_CHANGE.
            LogUtils.i(TAG, "<-------currentSeconds-------->" + second);
            getUIHandler().send(MSG_TIME_CHANGE, new Integer(second));
        }

        @Override
        public void toGetDiease() {
            // From here on isRemaining stops new samples being added to the cloud buffer, so the
            // request sent now carries exactly the samples collected so far.
            LogUtils.i(TAG, "<-----------10s remaining--------->");
            isRemaining = true;
            toGetDiseaseByCloud();
        }

        @Override
        public void stop() {
            // The flags are cleared first so batches that arrive after the end are neither plotted
            // nor collected, and the pending watchdog is removed so it cannot close BLE while the
            // result is being built.
            isStartTime = false;
            isTestStart = false;
            isPlayedVoice = false;
            playRaw(13);
            getUIHandler().removeMessages(MSG_NODATA);

            // The SDK writes a report file; only when it returns a non-empty reference is the
            // symptom engine run, otherwise the result stays an empty string and saveEcgDataToDB
            // skips parsing.
            String makeReportFileEx = ibleViewModel.ecgAnalyzeSdkCheckMakeReportFileEx();
            LogUtils.i(TAG, " ecgAnalyzeSdkCheckMakeReportFileEx= " + makeReportFileEx);
            String result = "";
            if (!TextUtils.isEmpty(makeReportFileEx)) {
                result = ibleViewModel.ecgSympEngine(makeReportFileEx);
                LogUtils.i(TAG, " result= " + result);
            }

            // Interference from the device or bad_quality from the cloud discards the session:
            // after a one-second delay the prompt queue is cleared, prompt 7 is shown, BLE is
            // closed and a reconnect is scheduled. No record is saved and no warning screen opens.
            if(isInterference||bad_quality) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getUIHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                IKEventManager.getEvent().event("DetectError");
                                taskManager.clearAllTask();
                                showTextAnimationIn(tvBleState, 7, 7000);
                                closeBle();
                                getUIHandler().send(MSG_ONRESUME);
                            }
                        }, 1 * 1000);
                    }
                });
            }else{
                // The result is kept in a field because MSG_CHECK_OVER and the later profile
                // choice read it after this callback has returned.
                ecgResult = result;
                getUIHandler().sendEmptyMessage(MSG_CHECK_OVER);
            }
        }
    };

    /**
     * BLE callbacks are turned into handler messages; the handler cases do the UI and session
     * work.
     */
    private IBLEViewModelCallBack ibleViewModelCallBack = new IBLEViewModelCallBack() {
        @Override
        public void onConnect() {
            LogUtils.i(TAG, "manuSpecData = onConnect()");
            getUIHandler().send(MSG_CONNECT);
        }

        @Override
        public void onDisconnect() {
            getUIHandler().send(MSG_DISCONNECT);
        }

        @Override
        public void onDeviceBattery(String deviceAddress, String batteryPercent) {
            // The percentage arrives as a string and is parsed on the UI thread in MSG_BATTERY.
            getUIHandler().send(MSG_BATTERY, batteryPercent);
        }

        @Override
        public void bleViewModelCallBackFoundNotBondDevice(String deviceAddress, BluetoothDevice device) {
            // Handled by MSG_FOUNDNOTBOUNDDEVICE, which stops detection and offers to open the
            // device screen.
            getUIHandler().send(MSG_FOUNDNOTBOUNDDEVICE, device);
            LogUtils.i("BLEManagerble", "<--------bleViewModelCallBackFoundNotBondDevice------deviceId--->"
                    + deviceAddress);
            LogUtils.i("BLEManagerble", "<--------bleViewModelCallBackFoundNotBondDevice-----deviceAddress---->"
                    + device.getAddress());
        }

        @Override
        public void onDeviceInfo(String deviceId, com.telrerex.blelibrary.bean.BleDeviceBean bleDeviceBean) {
            // Merges what the device reports into the stored bound device of type "30000", or into
            // a blank bean when none is bound, filling unreported fields with fixed defaults.
            if (bleDeviceBean == null)
                return;
            BleDeviceBean devicebean = BindDeviceImp.getInstance().getBindDeviceWithType("30000");
            BleDeviceBean devinfo = null;
            if (devicebean == null) {
                devinfo = new BleDeviceBean();
            } else {
                devinfo = devicebean;
            }
            devinfo.setUserid(ECGApplication.getSPUID());
            devinfo.setDevMacName(deviceName);
            devinfo.setMacaddr(deviceMacAdd);
            devinfo.setDevsn(UpgradeUtils.Mac2DevSn(deviceMacAdd));

            // Firmware versions are compared as integers, with 210 as the floor. Example: "205" or
            // an empty value becomes "210", while "230" is kept.
            if (TextUtils.isEmpty(bleDeviceBean.getDevfwver())
                    || Integer.valueOf(bleDeviceBean.getDevfwver()).intValue() < 210) {
                bleDeviceBean.setDevfwver("210");
            }
            devinfo.setDevfwver(bleDeviceBean.getDevfwver());
            if (bleDeviceBean.getDevmode() == null) {
                bleDeviceBean.setDevmode("Z3518A");
            }
            devinfo.setDevmode(bleDeviceBean.getDevmode());

            if (bleDeviceBean.getDevmanuid() == null) {
                bleDeviceBean.setDevmanuid("00001");
            }

            devinfo.setDevmanuid(bleDeviceBean.getDevmanuid());
            if (bleDeviceBean.getDevtype() == null) {
                bleDeviceBean.setDevtype("30000");
            }
            devinfo.setDevtype(bleDeviceBean.getDevtype());


            if (bleDeviceBean.getDevHdver() == null) {
                bleDeviceBean.setDevHdver("20000");
            }
            devinfo.setDevHdver(bleDeviceBean.getDevHdver());

            // The firmware check is given the device's own bean after the defaults have been
            // filled in, not the merged devinfo.
            CheckFWVersionImp.getInstance().checkfw_version(bleDeviceBean);

            // The stored record is reread and rewritten only when one of the five version and type
            // fields differs, which avoids a database write on every connect. When no device is
            // bound, nothing is stored.
            BleDeviceBean devicebean2 = BindDeviceImp.getInstance().getBindDeviceWithType("30000");
            if (devicebean2 != null && (!devicebean2.getDevfwver().equals(devinfo.getDevfwver())
                    || !devicebean2.getDevtype().equals(devinfo.getDevtype())
                    || !devicebean2.getDevHdver().equals(devinfo.getDevHdver())
                    || !devicebean2.getDevmode().equals(devinfo.getDevmode())
                    || !devicebean2.getDevmanuid().equals(devinfo.getDevmanuid()))) {
                BleDevice ecgBleDevice = new BleDevice();
                ecgBleDevice.setData(GsonUtil.buildGsonI().toJson(devinfo));
                ecgBleDevice.setUseriddevsn(devinfo.getUserid() + devinfo.getDevsn());
                DataManager.getInstance().updateOne("/api/v2/user/update_bind_device_info", ecgBleDevice, false, true);
            }
        }

        @Override
        public void onTypeDouble(String deviceId, int type, double value) {
            LogUtils.i(TAG, "manuSpecData = " + deviceId + "  type = " + type + "  value = " + value);

            // Only report type 1 is handled: 0.0 maps to Nomal and 1.0 to Lead, and any other
            // value leaves ecgType as it was.
            if (type != 1)
                return;
            LogUtils.i(TAG, "<--------onTypeDouble-----in---->" + String.valueOf(ecgType));
            ECGType tempType = ecgType;

            if (value == 0.0) {
                usb_state = false;
                ecgType = ECGType.Nomal;
            } else if (value == 1.0) {
                usb_state = false;
                ecgType = ECGType.Lead;
            }
            // A repeat of the current type is ignored, so prompts are not replayed for every
            // report.
            if (ecgType != null && ecgType == tempType)
                return;


            LogUtils.i(TAG, "<--------onTypeDouble------change--->" + String.valueOf(ecgType));

            // A change from one known type to another is the USB lead being plugged in or pulled
            // out: queued prompts are dropped, BLE is closed, the matching USB prompt is shown and
            // a reconnect is scheduled. Example: Nomal followed by Lead takes the USB_IN branch.
            if (tempType != null && tempType != ecgType) {
                LogUtils.i(TAG, "manuSpecData = " + deviceId + "  type = " + type +
                        "  value = " + value + "   (tempType != ecgType)=" + (tempType != ecgType));

                if (ecgType == ECGType.Lead) {
                    //电极头usb线插入
                    usb_state = true;
                    taskManager.clearAllTask();
                    closeBle();
                    getUIHandler().removeMessages(MSG_USB_IN);
                    getUIHandler().send(MSG_USB_IN);
                    getUIHandler().send(MSG_ONRESUME);
                } else if (ecgType == ECGType.Nomal) {
                    //电极头usb线拔出
                    usb_state = true;
                    taskManager.clearAllTask();
                    closeBle();
                    getUIHandler().removeMessages(MSG_USB_OUT);
                    getUIHandler().send(MSG_USB_OUT);
                    getUIHandler().send(MSG_ONRESUME);
                }
                return;
            }

            // First report of the session: prompt 14 (Nomal) or 10 (Lead), plus prompt 5 when the
            // battery is between 1 and 34, and the watchdog is armed with the longer connect
            // value.
            if (ecgType == ECGType.Nomal) {
                showTextAnimationIn(tvBleState, 14, 4 * 1000);
                if (battery_level < 35 && battery_level > 0)
                    showTextAnimationIn(tvBleState, 5, 4 * 1000);
            } else if (ecgType == ECGType.Lead) {
                showTextAnimationIn(tvBleState, 10, 5 * 1000);
                if (battery_level < 35 && battery_level > 0)
                    showTextAnimationIn(tvBleState, 5, 4 * 1000);
            }
            getUIHandler().removeMessages(MSG_NODATA);
            getUIHandler().send(MSG_NODATA, connect_timeDelay);
        }

        @Override
        public void onECGData(int data) {
        }

        @Override
        public void onECGDataAnalysis(int index, int data) {
            // Every index is also sent to the handler as a message code, so index 0 updates the
            // heart-rate text, 3 drives signal-quality prompts and 13 resets the chart and timer,
            // alongside the report fields set below.
            LogUtils.i(TAG, "common = " + index + "  message = " + data);
            getUIHandler().send(index, new Integer(data));
            switch (index)
            {
                case 0://心率
                    ecgReport.setHeartRate(String.valueOf(data));
                    break;
                case 1:
                    ecgReport.setRRInterval(String.valueOf(data));
                    break;
                case 2:
                    ecgReport.setBreatheRate(String.valueOf(data));
                    break;
                case 4:
                    ecgReport.setMood(String.valueOf(data));
                    break;
                case 5:
                    ecgReport.setSNS(String.valueOf(data));
                    break;
                case 6:
                    ecgReport.setPNS(String.valueOf(data));
                    break;
                case 7:
                    ecgReport.setPressure(String.valueOf(data));
                    break;
                case 8:
                    ecgReport.setHarmony(String.valueOf(data));
                    break;
                case 9:
                    ecgReport.setHeartAge(String.valueOf(data));
                    break;
                case 10:
                    ecgReport.setHRV(String.valueOf(data));
                    break;
                case 11:
                    ecgReport.setPrematureBeat(String.valueOf(data));
                    break;
                case 12:
                    ecgReport.setAverageHR(String.valueOf(data));
                    break;
                case 14:
                    ecgReport.setMaxHeartRate(String.valueOf(data));
                    break;
                case 15:
                    ecgReport.setMinHeartRate(String.valueOf(data));
                    break;
                case 16:
                    //数据干扰
                    if (data == 1)
                        isInterference = true;
                    break;
                case 17:
                    ecgReport.setAtrialFibrillation(String.valueOf(data));
                    break;
                case 18://心动过速/过缓
                    // Both fields start at "0" so that a value other than 1 or 2 leaves neither
                    // condition marked.
                    ecgReport.setBradycardia("0");
                    ecgReport.setTachycardia("0");
                    //1为心动过速;2为心动过缓
                    if (data == 1) {
                        ecgReport.setTachycardia("1");
                    } else if (data == 2) {
                        ecgReport.setBradycardia("1");
                    }
                    break;
                case 19:
                    ecgReport.setArrhythmia(String.valueOf(data));
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onECGDataArray(ArrayList<Integer> dates) {
            Log.i(TAG, "onECGDataArray----------------------" + dates.size());

            // Batches that arrive outside a session are dropped entirely, neither plotted nor sent
            // to the cloud.
            if (!isTestStart) {
                return;
            }
            // addAll copies the values, so the buffer does not depend on the list that is handed
            // on to the chart message.
            if (!isRemaining) {
                ecgDataForGetDiseaseByCloud.addAll(dates);
            }
            // The timer starts at the first batch of a session rather than at connect, so setup
            // time is not counted against the chosen duration.
            if (!isStartTime) {
                Log.i(TAG, "ecgTimer.Stamp---" + ecgTimer.getStamp());
                if (ecgTimer.getStamp() == "10") {
                    Log.i(TAG, "ecgTimer.Stamp===10");
                }
                ecgTimer.startTask();
                isStartTime = true;
            }
            getUIHandler().send(MSG_UPDATE_CHART, dates);
        }

        @Override
        public void onBLEDeviceFound() {
            getUIHandler().send(MSG_CONNECTING);
        }
    };

    @Override
    protected ECGChart getECGView() {
        return ecgChartView;
    }

    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            // Analysis index 0 is the heart rate, forwarded with its value as an Integer.
            case 0: {//心率
                int heartRate = (Integer) msg.obj;
                tvBmpRate.setText(String.valueOf(heartRate));
                break;
            }
            // Signal-quality prompts are skipped outside a session and while a USB change is being
            // handled. Value 1 shows prompt 6; value 2 shows prompt 3 without sound when a Lead is
            // attached, or prompt 18 otherwise; other values show nothing.
            case 3: {//信号质量
                int quality = (Integer) msg.obj;
                if (!isTestStart || usb_state) {
                    return;
                }
                if (quality == 1) {
                    showTextAnimationIn(tvBleState, 6, 5 * 1000);
                } else if (quality == 2) {
                    if (ecgType == ECGType.Lead)
                        showTextAnimationIn(tvBleState, 3, false, 4 * 1000);
                    else
                        showTextAnimationIn(tvBleState, 18, 2 * 1000);
                }
                break;
            }
            // Analysis index 13 clears the chart and restarts the countdown with the current
            // time_set, and the timer starts again at the next batch because isStartTime is
            // cleared.
            case 13://重置图表与计时
                addx = 0;
                stamp = ECGApplication.getSpUtils().getString("time_set", "1");
                ecgTimer.stop();
                getUIHandler().send(MSG_TIME, new Integer(ECGTimer.Range.getRange(stamp).getSeconds()));
                isStartTime = false;
                tvBmpRate.setText("00");
                yVals.clear();
                ecgChartView.postInvalidate();
                break;
            // Each batch is plotted and re-arms the watchdog with the shorter value; the first
            // batch of a session also shows the lead-specific guidance and plays sound 12, and
            // isPlayedVoice keeps that from repeating.
            case MSG_UPDATE_CHART: {
                ArrayList<Integer> dates = (ArrayList<Integer>) msg.obj;
                if (!isTestStart) {
                    return;
                }
                upDateCharts(dates);

                getUIHandler().removeMessages(MSG_NODATA);
                getUIHandler().send(MSG_NODATA, timeDelay);
                if (!isPlayedVoice) {
                    if (ecgType == ECGType.Lead)
                        showTextAnimationIn(tvBleState, 3, 4 * 1000);
                    else if (ecgType == ECGType.Nomal)
                        showTextAnimationIn(tvBleState, 18, 2 * 1000);
                    playRaw(12);
                    isPlayedVoice = true;
                }
                break;
            }
            case GO_TO_SET_PERMISSION:
                gotoSetting(msg.obj);
                break;
            // The user picked an existing profile after the measurement. With lib_select at -1 the
            // recognition result is true only when that profile has no stored heartprintdeepid;
            // statistics are written, then the ECG record is saved and the warning screen opened.
            case MSG_CHOICE_OVER: {
                SsProfileBean profileBean = (SsProfileBean) msg.obj;
                setEcgDataUser(profileBean);
                ecg_result = false;
                if (lib_select == -1) {
                    ecg_result = TextUtils.isEmpty(profileBean.getSsinfo().getHeartprintdeepid());
                }

                ecgDataStatisticsBean.setRecognresult(ecg_result);
                ecgDataStatisticsBean.setSsid(profileBean.getSsid());
                ecgDataStatisticsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
                sshpResult();//心电云脉波数据统计

                saveDeepidAndGotoWaring(profileBean, heartprintdeepid, ecgResult);//单次波形处理
                break;
            }
            // BLE is closed before saving so that no more samples or callbacks change the session
            // objects while the record is written.
            case MSG_CHECK_OVER:
                //加载页面
                closeBle();
                doOpenSelectCheckUser(heartprintdeepid, SsUtil.getInstance().getAllDeepids(), ecgResult);
                break;
            // A newly created profile always counts as recognized while lib_select is -1; the rest
            // mirrors MSG_CHOICE_OVER.
            case MSG_CREATE_OVER: {
                SsProfileBean profileBean2 = (SsProfileBean) msg.obj;
                setEcgDataUser(profileBean2);
                if (lib_select == -1) {
                    ecg_result = true;
                } else {
                    ecg_result = false;
                }
                ecgDataStatisticsBean.setRecognresult(ecg_result);
                ecgDataStatisticsBean.setSsid(profileBean2.getSsid());
                ecgDataStatisticsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
                sshpResult();
                saveDeepidAndGotoWaring(profileBean2, heartprintdeepid, ecgResult);//单次波形处理
                break;
            }
            // Prompt 11 is only queued when the adapter is on; checkBLE covers the off case.
            case MSG_PRESS_BUTTON:
                if (bluetoothAdapter.isEnabled()) {
                    showTextAnimationIn(tvBleState, 11, 4 * 1000);

                }
                break;
            case MSG_OPEN_BLOOD: {
                Intent intent = new Intent(mContext, EditNNipActivity.class);
                startActivity(intent);
                break;
            }
            // Sound 4 plays and closeDetect(false) leaves it running. The dialog only appears
            // while the fragment is resumed: OK opens the device screen and finishes the host
            // activity, Cancel schedules a reconnect.
            case MSG_FOUNDNOTBOUNDDEVICE:
                playRaw(4);
                closeDetect(false);
                if (isResumed()) {
                    materialDialog = DialogUtils.createDialog(mContext, getFragmentString(R.string.string_found_not_bond_device), R.string.uvl_okay, R.string.uvl_cancel, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(mContext.getApplicationContext(), EcgDeviceActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getUIHandler().send(MSG_ONRESUME);
                        }
                    }, false);
                }


                break;
            // ssProfiles is cleared first. When the new list is empty it stays empty and the popup
            // keeps the rows it had, because setPicData is only called with a non-empty list. The
            // current profile is refreshed either way.
            case MSG_DATA_CHANGE:
                ssProfiles.clear();
                if (ssProfilesTemp.size() > 0) {
                    ssProfiles.addAll(ssProfilesTemp);
                    if (picPopupWindow != null && ssProfiles.size() > 0) {
                        picPopupWindow.setPicData(ssProfiles);
                    }
                }
                setCurrentSSProfile();
                break;
            // Resume runs through a series of gates. An open version dialog defers it by polling;
            // the firmware check runs at most once a day; a showing dialog or missing permissions
            // stop it with no retry here. Only a resumed fragment clears any duplicate pending
            // resume and starts BLE with the cached address and name.
            case MSG_ONRESUME:
                //版本检查对话框显示时延后重试
                if (isHasDialogCheckVersion()) {
                    getUIHandler().removeMessages(MSG_ONRESUME_TIME_CHECK);
                    getUIHandler().sendEmptyMessageDelayed(MSG_ONRESUME_TIME_CHECK, 1000);
                    return;
                }
                if (isNeed2CheckFWUpgrade(CheckFWVersionImp.getInstance().getFwUpdateBean(mContext))) {
                    CheckFWVersionImp.getInstance().checkfw_version(bleDeviceBean);
                }
                if (materialDialog != null && materialDialog.isShowing()) return;
                if (!isPermissionGranted(permissions)) {
                    return;
                }
                if (isResumed()) {
                    getUIHandler().removeMessages(MSG_ONRESUME);
                    bleOnResume(deviceMacAdd, deviceName);
                }
                break;
            // Start of a session: the cloud buffer and cloud flags are reset, the longer watchdog
            // is armed, the duration menu is closed, and ecgType is nulled so the next type report
            // counts as the first.
            case MSG_CONNECT: {
                isRemaining = false;
                if (ecgDataForGetDiseaseByCloud == null) {
                    ecgDataForGetDiseaseByCloud = new ArrayList<>();
                }
                ecgDataForGetDiseaseByCloud.clear();
                isSuspectedFlag = false;
                bad_quality = false;

                getUIHandler().removeMessages(MSG_NODATA);
                getUIHandler().send(MSG_NODATA, connect_timeDelay);
                if (timeChooseMenuPopup != null)
                    timeChooseMenuPopup.dismiss();
                ecgType = null;
                isTestStart = true;
                isInterference = false;
                stamp = ECGApplication.getSpUtils().getString("time_set", "1");
                ecgTimer.setStamp(stamp);
                ecgData = new EcgDataBean();
                // The same timestamp string keys the upload bean, the table row and the analysis
                // file name; currentSubtleTime divided by 1000 is what timeWithMS formats for
                // detecttime.
                long currentSubtleTime = DateUtil.currentSubtleTime();
                String timestamp = currentSubtleTime + "";
                String detecttime = DateUtil.timeWithMS(currentSubtleTime/1000);

                ecgData.setTimestamp(timestamp);
                ecgData.setDetecttime(detecttime);

                filePath = ECGFile.getInstance().getECGDataPathByName(ecgData.getTimestamp() + "");
                // The SDK is started on the file path derived from the timestamp before any data
                // arrives; only the file name is kept in the records.
                ibleViewModel.ecgAnalyzeSdkStart(filePath);

                ecgReport = new ECGReport();

                ecgDataDb = new EcgData();
                ecgDataDb.setChecktime(ecgData.getTimestamp());
                ecgDataDb.setTimestamp(ecgData.getTimestamp());
                ecgDataDb.setDetecttime(ecgData.getDetecttime());

                // The row is attributed to the currently selected profile; a later profile choice
                // overwrites it through setEcgDataUser.
                setEcgDataUser(ssProfile_select);

                File file = new File(filePath);
                ecgData.setEcgfile(file.getName());
                ecgData.setDetectdur("" + ECGTimer.Range.getRange(stamp).getSeconds());

                ecgReport.setFilePath(file.getName());
                ecgReport.setDuration("" + ECGTimer.Range.getRange(stamp).getSeconds());
                break;
            }
            // Resets the counters, chart and analysis SDK but leaves the callback attached, so the
            // device can reconnect and start a new session through MSG_CONNECT.
            case MSG_DISCONNECT:
                LogUtils.i(TAG, "--------MSG_DISCONNECT------->");
                getUIHandler().removeMessages(MSG_NODATA);
                stamp = ECGApplication.getSpUtils().getString("time_set", "1");
                getUIHandler().send(MSG_TIME, new Integer(ECGTimer.Range.getRange(stamp).getSeconds()));
                tvBmpRate.setText("00");
                isPlayedVoice = false;
                isStartTime = false;
                isTestStart = false;
                battery_level = 0;
                ecgTimer.stop();
                ibleViewModel.ecgAnalyzeSdkStop();
                yVals.clear();
                addx = 0;
                ecgChartView.invalidate();
                break;
            case MSG_TIME_CHANGE: {
                int second = (Integer) msg.obj;
                progressView.setProgress(second);
                break;
            }
            // Sets the progress maximum for a duration; analytics events are only logged for 40,
            // 60, 120, 180 and 240 seconds.
            case MSG_TIME: {
                int sencond = (Integer) msg.obj;
                setProgressView(sencond);
                switch (sencond) {
                    case 40:
                        IKEventManager.getEvent().event("ChangeTestTime40s");
                        break;
                    case 60:
                        IKEventManager.getEvent().event("ChangeTestTime60s");
                        break;
                    case 120:
                        IKEventManager.getEvent().event("ChangeTestTime120s");
                        break;
                    case 180:
                        IKEventManager.getEvent().event("ChangeTestTime180s");
                        break;
                    case 240:
                        IKEventManager.getEvent().event("ChangeTestTime240s");
                        break;
                }
                break;
            }
            // Bluetooth just turned on, so any pending resume is replaced by one that runs now.
            case MSG_STATE_ON:
                getUIHandler().removeMessages(MSG_ONRESUME);
                getUIHandler().send(MSG_ONRESUME);
                break;
            // After Bluetooth turns off, the visible screen replays the start prompt, which leads
            // through MSG_OPEN_BLE to checkBLE and its one-time off prompt.
            case MSG_STATE_OFF:
                if (isVisible())
                    initStartVoice();
                break;
            case MSG_OPEN_BLE:
                checkBLE();
                break;
            case MSG_USB_IN:

                showTextAnimationIn(tvBleState, 16, 4 * 1000);
                break;
            case MSG_USB_OUT:
                showTextAnimationIn(tvBleState, 17, 4 * 1000);
                break;
            case MSG_BATTERY: {
                String battery = (String) msg.obj;
                // A value that is not a number leaves the previous battery level in place.
                try {
                    battery_level = Integer.parseInt(battery);
                } catch (Exception e) {
                }
                break;
            }
            // The warning screen gets the database id of the saved record, the cloud disease JSON
            // and the suspected flag.
            case MSG_START_WARNINGACTIVITY: {
                Long ecg_db_id = (Long) msg.obj;
                IKEventManager.getEvent().event("DetectOnce");
                Intent intentWarning = new Intent(mContext, WarningActivity.class);
                intentWarning.putExtra("ecg_db_id", ecg_db_id);
                intentWarning.putExtra("diseaseFromCloud", diseaseFromCloud);
                intentWarning.putExtra("isSuspectedFlag", isSuspectedFlag);
                startActivity(intentWarning);
                break;
            }
            // Watchdog: nothing arrived in time, so prompts are dropped, BLE is closed and a
            // resume is requested with 1000.
            case MSG_NODATA:
                LogUtils.i(TAG, "setCallBackNull MSG_NODATA");
                taskManager.clearAllTask();
                closeBle();
                getUIHandler().send(MSG_ONRESUME, 1000);
                break;
            case MSG_UPDATE_USER:
                setCurrentSSProfile();
                break;

            case MSG_UPDATE_USERS:
                querySSProfiles();
                break;

            case MSG_ONRESUME_TIME_CHECK:
                isHasCVDialog_OpenBle();
                break;
            case MSG_ECG_SSHP_RESULT:

                sshpResult();
                break;

            // Carries the TaskMsg queued by showTextAnimationIn: the text is animated on
            // tvBleState and a non-empty file name is parsed as an int sound id.
            case MSG_SHOW_TEXT_ANIMATION: {
                TaskMsg data = (TaskMsg) msg.obj;
                if (data != null) {
                    String text = data.getTextContent();
                    String fileName = data.getFileName();
                    if (!TextUtils.isEmpty(text)) {
                        ShowAnimatorUtil.showTextAnimationSet(tvBleState, text);
                    }
                    if (!TextUtils.isEmpty(fileName)) {
                        int id = Integer.parseInt(fileName);
                        playRaw(id);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Lists the refused permission labels. The positive button opens this app's system settings
     * page, the negative one schedules a reconnect in one second, and any dismissal allows
     * permission requests again.
     */
    private void gotoSetting(Object obj) {
        StringBuilder bluetooth = (StringBuilder) obj;
        new MaterialDialog.Builder(mContext)
                .title("使用该功能缺少必要的" + bluetooth.toString() + "。")
                .positiveText(R.string.string_go_setting)
                .negativeText(R.string.cancel)
                .canceledOnTouchOutside(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", CheckFragment.this.mContext.getApplicationContext().getPackageName(), null));
                        CheckFragment.this.startActivity(intent);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getUIHandler().sendEmptyMessageDelayed(MSG_ONRESUME, 1000);
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        isShouldPermission = true;
                        Log.i(TAG, "onDismiss::::::::::");
                    }
                }).show();
    }

    /**
     * Below API 23 permissions are granted at install time, so true is returned at once. Otherwise
     * a missing permission triggers a request as a side effect and false is returned, so callers
     * must treat false as wait, not refused.
     */
    private boolean isPermissionGranted(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        if (hasPermissions(mContext, permissions)) {
            return true;
        }
        requiresPermission(permissions, getString(R.string.string_read_phone_status_permission), PERMISSION_CODE);
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only permissions refused with shouldShowRequestPermissionRationale false are collected,
        // which is the case where the system will no longer show its own prompt; those lead to the
        // settings dialog, and isShouldPermission stops onResume from asking again.
        if (requestCode == PERMISSION_CODE) {
            List<String> permissionError = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    final String per = permissions[i];
                    boolean showPermission = shouldShowRequestPermissionRationale(per);
                    if (!showPermission) {
                        permissionError.add(per);
                    }
                }
            }
            if (permissionError.size() > 0) {
                isShouldPermission = false;
                Message message = getUIHandler().obtainMessage(GO_TO_SET_PERMISSION);
                StringBuilder permission = new StringBuilder();
                if (permissionError.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                        || permissionError.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    permission.append(" 【位置权限】 ");
                }
                if (permissionError.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || permissionError.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permission.append(" 【文件读写权限】 ");
                }
                message.obj = permission;
                getUIHandler().send(message);
            }

        }
    }

    /**
     * Schedules the resume only when no version dialog is open; otherwise isHasDialogCheckVersion
     * has already scheduled the next poll.
     */
    private void isHasCVDialog_OpenBle() {
        if (!isHasDialogCheckVersion()) {
            getUIHandler().sendEmptyMessageDelayed(MSG_ONRESUME, 1000);
        }
    }

    /**
     * Any pending poll is removed before checking, so at most one MSG_ONRESUME_TIME_CHECK is
     * queued at a time.
     */
    private boolean isHasDialogCheckVersion() {
        getUIHandler().removeMessages(MSG_ONRESUME_TIME_CHECK);
        if (CheckVersionImp.getInstance().isHasDialogOpen()) {
            getUIHandler().sendEmptyMessageDelayed(MSG_ONRESUME_TIME_CHECK, 1000);
            return true;

        }
        return false;
    }

    @Override
    protected String getEventTitle() {
        return getFragmentString(R.string.string_test);
    }


    /**
     * 是否已播放蓝牙关闭提示
     */
    boolean isHasPlayOFFVoice = false;


    /**
     * Created lazily and cleared at each connect; filled from BLE callbacks until isRemaining is
     * set, then serialized by the cloud request thread.
     */
    private List<Integer> ecgDataForGetDiseaseByCloud;
    private boolean isPlayedVoice = false;
    private String diseaseFromCloud;
    /**
     * Host names that MyHostnameVerifier rejects before it consults the platform verifier.
     */
    private static String[] VERIFY_HOST_NAME_ARRAY = new String[]{};
    /**
     * Captured when the class loads, before toGetDiseaseByCloud installs MyHostnameVerifier as the
     * process default, so the delegate is the platform verifier and not the custom one calling
     * itself.
     */
    private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Synchronized because it is reached both from MSG_OPEN_BLE and from handler paths that resume
     * BLE. With Bluetooth off only the one-time prompt is queued; with it on and the fragment
     * visible, the ready prompt is requested through MSG_PRESS_BUTTON.
     */
    private synchronized void checkBLE() {
        if (!bluetoothAdapter.isEnabled()) {
            if (!isHasPlayOFFVoice) {
                isHasPlayOFFVoice = true;
                showTextAnimationIn(tvBleState, 8, 4 * 1000);
            }


        } else {
            if (isVisible()) {
                getUIHandler().removeMessages(MSG_PRESS_BUTTON);
                getUIHandler().send(MSG_PRESS_BUTTON, 1000);
            }
        }
    }

    @BindView(R.id.timepick_popup)
    ImageView timepick_popup;

    /**
     * Sets both the label and the maximum to the duration and rewinds the bar to 0; for example 40
     * shows "40s" with an empty bar.
     */
    private void setProgressView(int seconds) {
        if (progressView == null) return;
        progressView.setRightText(String.valueOf(seconds) + "s");
        progressView.setProgress_max(seconds);
        progressView.setProgress(0);
        LogUtils.i(TAG, "------setProgressView---------->" + seconds);
    }

    /**
     * Same wraparound as upDateCharts, one sample at a time, with a redraw after each sample.
     */
    private synchronized void upDateChart(int da) {

        if (addx >= xMax) {
            int i = addx % (int) xMax;
            addy = da;
            ECGEntry temp = (ECGEntry) yVals.get(i);
            temp.setIsVisisble(true);
            temp.setVal(addy);
            ecgChartView.invalidate();
            addx++;


        } else {
            addy = da;
            ECGEntry ecgEntry = new ECGEntry(addy, addx, true);
            yVals.add(ecgEntry);
            ecgChartView.invalidate();
            addx++;

        }

    }

    /**
     * Circular chart buffer: the first xMax samples each add a new entry, and after that sample
     * number addx overwrites slot addx % xMax, so the list never grows beyond xMax. Example: with
     * xMax 1331 (a 65 mm wide screen, 65 / 25 * 512 rounded), sample 1331 overwrites slot 0 and
     * sample 1500 overwrites slot 169. One redraw per batch keeps the load down.
     */
    private synchronized void upDateCharts(ArrayList<Integer> dates) {
        Log.i(TAG, "upDateCharts===" + dates);
        for (Integer da : dates) {
            if (addx >= xMax) {
                int i = addx % (int) xMax;
                addy = da;

                ECGEntry temp = (ECGEntry) yVals.get(i);
                temp.setIsVisisble(true);
                temp.setVal(addy);

                addx++;

            } else {
                addy = da;
                ECGEntry ecgEntry = new ECGEntry(addy, addx, true);
                yVals.add(ecgEntry);
                addx++;

            }

        }
        ecgChartView.invalidate();
    }


    @Override
    public void onResume() {
        Log.i(TAG, "onresume===========");
        super.onResume();
        // With every permission held, any pending resume is cancelled before the GPS check and the
        // bound-device lookup, each of which can schedule a new one; MSG_ONRESUME collapses
        // duplicates when it runs.
        if (hasPermissions(mContext, permissions)) {
            getUIHandler().removeMessages(MSG_ONRESUME);
            checkAndOpenGps();
            initDeviceConnect();
            initShowEditBp();
        } else {
            if (!isShouldPermission) {
                return;
            }
            requiresPermission(permissions, getString(R.string.string_open_permission_desc), PERMISSION_CODE);
        }
    }

    /**
     * IS_SHOW_BP defaults to true; true hides the blood-pressure button and false shows it.
     */
    private void initShowEditBp() {
        boolean isShow = ECGApplication.getSpUtils().getBoolean(BloodPresureConstant.IS_SHOW_BP, true);
        if (isShow) {
            record_blood.setVisibility(View.GONE);
        } else {
            record_blood.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The bound-device lookup runs on a background executor. With no device bound, the
     * firmware-upgrade flag is cleared and the host is told to show the bind tab; otherwise a
     * resume is scheduled in one second using the address and name cached here.
     */
    private void initDeviceConnect() {

        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("30000");
                deviceMacAdd = bleDeviceBean != null ? bleDeviceBean.getMacaddr() : "";
                deviceName = bleDeviceBean != null ? bleDeviceBean.getDevMacName() : "";
                LogUtils.i(TAG, "initDeviceConnect() deviceName==" + deviceName);
                boolean isNOBindDevice = bleDeviceBean == null;
                if (isNOBindDevice) {
                    //当没有绑定设备的时候，清除固件版本的检查管理
                    cleanFWVersionSP();
                    RxBus.getInstance().post("show_fragment_tab", BindEcgDeviceFragment.class);
                } else {
                    getUIHandler().sendEmptyMessageDelayed(MSG_ONRESUME, 1000);
                }
            }
        });
    }

    /**
     * Without a bound device, a pending firmware upgrade notice is withdrawn both on the bus and
     * in the stored upgrade bean.
     */
    private void cleanFWVersionSP() {
        rxManager.post("check_upgrade", false);
        FwUpgradeBean fwUpdateBean = CheckFWVersionImp.getInstance().getFwUpdateBean(mContext);
        fwUpdateBean.setUpgrade(false);
        CheckFWVersionImp.getInstance().setFwUpdateBean(mContext, fwUpdateBean);
    }


    /**
     * Clears isOnstop so adapter broadcasts count again, keeps the screen awake, refreshes the
     * sound setting and queues the Bluetooth state prompt before attaching the callback and
     * resuming the connection.
     */
    private synchronized void bleOnResume(final String selectAddress, final String deviceName) {


        this.isOnstop = false;
        acquireWakeLock();
        setTagRaw();
        getUIHandler().send(MSG_OPEN_BLE);
        if (ibleViewModel != null) {
            ibleViewModel.setIBLEViewModelCallBack(ibleViewModelCallBack);
            bleResume("bleOnResume", selectAddress, deviceName);
        }
    }

    // 手动适配oppo位置权限
    private void OPPO_checkAndOpenGps() {
        String _BRAND = Build.BRAND;
        if (Build.VERSION.SDK_INT >= 23 && _BRAND.equalsIgnoreCase("oppo")) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (materialDialog != null && materialDialog.isShowing()) return;
                materialDialog = DialogUtils.onPenGps(mContext);
            }
        }
    }

    /**
     * Below API 23 nothing is checked. With GPS off a location dialog is shown unless another
     * dialog is already showing; with it on, a leftover dialog is dismissed and a resume is
     * scheduled in one second.
     */
    private void checkAndOpenGps() {
        if (Build.VERSION.SDK_INT >= 23) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (materialDialog != null && materialDialog.isShowing()) return;
                materialDialog = DialogUtils.Gps(mContext, getString(R.string.string_loction_permissions));
            } else {
                if (materialDialog != null && materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                getUIHandler().sendEmptyMessageDelayed(MSG_ONRESUME, 1000);
            }
        }
    }

    /**
     * Pending resume and poll messages are removed before closing, so that none of them reconnects
     * BLE while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(TAG, "<------onPause()------->");
        getUIHandler().removeMessages(MSG_ONRESUME);
        getUIHandler().removeMessages(MSG_ONRESUME_TIME_CHECK);
        closeDetect(true);

    }

    /**
     * Full stop of detection: the idle prompt (key 11) is shown immediately, BLE is closed, queued
     * prompts are dropped, and sound is stopped only when isNOPlaySound is true. ecgType is reset
     * so the next type report counts as the first, and any dialog and the poll and not-bound
     * messages are cancelled.
     */
    private void closeDetect(boolean isNOPlaySound) {
        clearUserMode();
        releaseWakeLock();
        String text = getFragmentString(RawPlayImp.getInstance().getStringOfSparseKey(11));
        ShowAnimatorUtil.showTextAnimationSet(tvBleState, text);
        closeBle();
        taskManager.clearAllTask();
        if (tvBleState != null)
            tvBleState.clearAnimation();
        if (isNOPlaySound)
            stopRaw();
        ecgType = null;
        if (materialDialog != null)
            materialDialog.dismiss();
        getUIHandler().removeMessages(MSG_ONRESUME_TIME_CHECK);
        getUIHandler().removeMessages(MSG_FOUNDNOTBOUNDDEVICE);
    }


    /**
     * Synchronized because the timer thread, callbacks and UI paths can all call it. When no view
     * model exists yet it is created with the single-argument getInstance. The callback is
     * detached before pausing so late BLE events cannot post session messages.
     */
    private synchronized void closeBle() {
        resetState();

        reMoveMsg();
        if (ibleViewModel == null) {
            ibleViewModel = BLEViewModel.getInstance(ECGApplication.getECGApplicationContext());
        }
        ibleViewModel.setIBLEViewModelCallBack(null);
        ibleViewModel.onPause();
        ibleViewModel.ecgAnalyzeSdkStop();

    }

    /**
     * MSG_ONRESUME_TIME_CHECK is not in this list, so version-dialog polling survives a BLE close.
     */
    private void reMoveMsg() {
        getUIHandler().removeMessages(MSG_NODATA);
        getUIHandler().removeMessages(MSG_PRESS_BUTTON);
        getUIHandler().removeMessages(MSG_STATE_OFF);
        getUIHandler().removeMessages(MSG_OPEN_BLE);
        getUIHandler().removeMessages(MSG_ONRESUME);
        getUIHandler().removeMessages(MSG_BLE_ONRESUME);
    }

    /**
     * The flags change at once on the calling thread so that callbacks stop feeding the session;
     * view and timer resets are posted to the UI thread because callers can be off it.
     */
    private void resetState() {
        this.isStartTime = false;
        //测量结束
        this.isTestStart = false;
        this.isPlayedVoice = false;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvBmpRate != null)
                    tvBmpRate.setText("00");

                ecgTimer.stop();
                battery_level = 0;

                addx = 0;
                yVals.clear();
                if (ecgChartView != null) {
                    ecgChartView.postInvalidate();
                }
                stamp = ECGApplication.getSpUtils().getString("time_set", "1");
                setProgressView(ECGTimer.Range.getRange(stamp).getSeconds());
                getUIHandler().send(MSG_TIME, new Integer(ECGTimer.Range.getRange(stamp).getSeconds()));

            }
        });
    }

    private void clearUserMode() {
        BLEManager.getInstace(mContext).clearUserChangeMode();
    }

    /**
     * isOnstop makes BLEReceiver ignore adapter broadcasts while the screen is not visible;
     * bleOnResume clears it.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.isOnstop = true;
        LogUtils.i(TAG, "<------onStop()------->");
    }

    @OnClick({R.id.timepick_popup, R.id.spinner, R.id.rightClick, R.id.record_blood, R.id.back2basecheckmain})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back2basecheckmain:
                getActivity().finish();
                break;
            case R.id.record_blood:
                getUIHandler().sendEmptyMessage(MSG_OPEN_BLOOD);
                break;
            // The duration can't be changed during a measurement; the button stays hidden until
            // the menu's disMiss restores it.
            case R.id.timepick_popup:
                if (this.isTestStart) return;
                timepick_popup.setVisibility(View.GONE);
                timeChooseMenuPopup.reBg(0.4f);
                timeChooseMenuPopup.showAtLocation(containter, Gravity.TOP | Gravity.LEFT, 0, 0);
                break;
            // BLE is closed while the profile picker is open so that no session can start with the
            // wrong profile; onDismiss reattaches the callback and resumes.
            case R.id.rightClick:
                if (this.isTestStart) return;
                if (ssProfile_select == null) return;
                Log.i(TAG, "onClick===name:" + ssProfile_select.getSsinfo().getSsname()+"====ssid:"+ssProfile_select.getSsid()+"index:"+getSelection(ssProfile_select));
                picPopupWindow.setCurrentSelet(getSelection(ssProfile_select));
                LogUtils.i(TAG, "setCallBackNull null");
                closeBle();
                picPopupWindow.reBg(0.4f);
                picPopupWindow.setAnimationStyle(R.style.AnimationPreview_window);
                picPopupWindow.showAtLocation(containter, Gravity.BOTTOM, 0, 0);
                break;
            // The option position, 0 to 3, is passed straight to setMode, and the button shows the
            // chosen label.
            case R.id.spinner: {
                final List<String> mStrs = new ArrayList<>();
                mStrs.add("NORMAL");
                mStrs.add("CHECK");
                mStrs.add("DRIFT");
                mStrs.add("NATURAL");
                OptionPopupWindow.getInstance().openPopupView(mContext, mStrs, new OptionPopupWindow.OnOptionSelect() {
                    @Override
                    public void onOptionSelect(int position) {
                        if (ibleViewModel != null) {
                            ibleViewModel.setMode(position);
                        }
                        OptionPopupWindow.getInstance().dismiss();
                        ((Button) v).setText(mStrs.get(position));
                    }
                });
            }
            break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is wrapped because it throws when a receiver was never registered.
        try {

            if (bleReceiver != null)
                mContext.unregisterReceiver(bleReceiver);
            if (settingChangeReceiver != null)
                mContext.unregisterReceiver(settingChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        taskManager.onDestroy();
        // The static view model is destroyed and nulled so that the next onCreate builds a new
        // one.
        if (ibleViewModel != null) {
            ibleViewModel.onDestroy();
            ibleViewModel = null;
        }
        LogUtils.i(TAG, "<------onDestroy()------->");
    }

    /**
     * Returns the row whose non-empty ssid equals the profile's, or 0 when there is no match or
     * the ssid is empty, so the first row is preselected in those cases.
     */
    private int getSelection(SsProfileBean selection) {
        int index = 0;
        final String targerId = selection.getSsid();
        for (int k = 0; k < ssProfiles.size(); k++) {
            if (!TextUtils.isEmpty(targerId) && !TextUtils.isEmpty(ssProfiles.get(k).getSsid()) && targerId.equals(ssProfiles.get(k).getSsid())) {
                index = k;
                break;
            }
        }
        return index;
    }

    /**
     * Same lookup from a bare ssid; used after a new profile is created, when only its ssid comes
     * back.
     */
    private int getSelectionBySsid(String targetId) {
        int index = 0;
        for (int k = 0; k < ssProfiles.size(); k++) {
            if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(ssProfiles.get(k).getSsid()) && targetId.equals(ssProfiles.get(k).getSsid())) {
                index = k;
                break;
            }
        }

        return index;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i(TAG, "<------onDestroyView()------->");
    }

    private class BLEReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Bluetooth ON suppresses the off prompt and restarts the connection only when the
            // fragment is resumed; OFF re-arms the prompt and replays the start voice.
            if (isOnstop) return;
            if (intent != null && BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int bleState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (bleState) {
                    case BluetoothAdapter.STATE_ON:
                        isHasPlayOFFVoice = true;
                        if (isResumed())
                            getUIHandler().send(MSG_STATE_ON);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        isHasPlayOFFVoice = false;
                        getUIHandler().send(MSG_STATE_OFF);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Lead is reported as type 1 with value 1.0 and Nomal as value 0.0.
     */
    public enum ECGType {
        Lead, Nomal
    }

    public enum ConnecState {
        Disconnect, Connecting, Connected
    }


    private Map<String, String> mapMap3 = new HashMap<>();
    /**
     * -1 means no SDK version; sshpResult then stores a null aipbver.
     */
    private int ecgsdkver = -1;
    private int ecgpbver = -1;
    /**
     * ecgResult holds the symptom engine JSON from the timer's stop; heartprintdeepid is passed
     * into the saved record as it is.
     */
    private String ecgResult="";
    private String heartprintdeepid="";
    /**
     * Stays at -1 in the code here, which makes recognition depend on whether the chosen profile
     * already has a deep id.
     */
    private int lib_select = -1;


    /**
     * A null profile leaves both records as they are; an empty userid falls back to the logged-in
     * user's id.
     */
    private void setEcgDataUser(SsProfileBean ssProfileBean) {
        if (ssProfileBean != null) {
            String userid = TextUtils.isEmpty(ssProfileBean.getUserid()) ? ECGApplication.getSPUID() : ssProfileBean.getUserid();

            String ssid = ssProfileBean.getSsid();
            ecgData.setSsid(ssid);
            ecgData.setUserid(userid);


            ecgDataDb.setUserid(userid);
            ecgDataDb.setSsid(ssid);
        }
    }

    /**
     * Saves against SsUtil's current user with the heartprintdeepid field and the given result.
     */
    private void doOpenSelectCheckUser(String currentid, List<String> alldeepids, String resultResult) {
        ssProfile_select = SsUtil.getInstance().getCurrentUser();
        saveDeepidAndGotoWaring(ssProfile_select, heartprintdeepid, resultResult);
    }


    /**
     * The statistics key is userid + ssid + timestamp concatenated; for example "u1", "s2" and
     * "1700" give "u1s21700". It is also stored as the latest statistics key in preferences. Each
     * write clears the record id and sets the ratio to 1.0 before adding the row.
     */
    private void sshpResult() {
        if (ecgDataStatisticsBean != null) {
            Log.i(TAG, "ecgDataStatisticsBean=========");
            Log.i(TAG, "ecgDataStatisticsBean=====getUserid====" + ecgDataStatisticsBean.getUserid());
            Log.i(TAG, "ecgDataStatisticsBean=====getSsid====" + ecgDataStatisticsBean.getSsid());
            Log.i(TAG, "ecgDataStatisticsBean=====getHpdeepid====" + ecgDataStatisticsBean.getHpdeepid());
            Log.i(TAG, "ecgDataStatisticsBean=====getTimestamp====" + ecgDataStatisticsBean.getTimestamp());
            Log.i(TAG, "ecgDataStatisticsBean=====getRecognindex====" + ecgDataStatisticsBean.getRecognindex());
            Log.i(TAG, "ecgDataStatisticsBean=====getRecognresult====" + ecgDataStatisticsBean.getRecognresult());

            SharedPreferences prefs = mContext.getSharedPreferences("upgrade_sharedpreference", Context.MODE_PRIVATE);
            String useridssidtimestamp = ecgDataStatisticsBean.getUserid() + ecgDataStatisticsBean.getSsid() + ecgDataStatisticsBean.getTimestamp();
            if (useridssidtimestamp != null) {
                prefs.edit().putString("ecg_data_statistic_timestamp", useridssidtimestamp).apply();
                ecgDataStatisticsBean.setEcgdataid(null);
                ecgDataStatisticsBean.setRecognratios(1.0f);
                String aipbver = null;
                if (ecgsdkver >= 0) {
                    aipbver = String.valueOf(ecgsdkver);
                }

                ecgDataStatisticsBean.setAipbver(aipbver);
                EcgDataStatistics ecgDataStatistics = new EcgDataStatistics();
                ecgDataStatistics.setData(GsonUtil.buildGsonI().toJson(ecgDataStatisticsBean));
                ecgDataStatistics.setUseridssidtimestamp(useridssidtimestamp);
                DataManager.getInstance().addOne("/api/v2/user/add_ss_hp_recogn_result", ecgDataStatistics, false, false);
            } else {
                Log.i(TAG, "useridssidtimestamp != null=====" + (useridssidtimestamp != null));
            }
        }

    }

    /**
     * Opens the profile picker with check_mode_bol set.
     */
    private void gotoSelectSsprofile() {
        Intent selectSSProfileIntent = new Intent(mContext, SelectSSprofileActivity.class);
        selectSSProfileIntent.putExtra("check_mode_bol", true);
        startActivity(selectSSProfileIntent);
    }


    /**
     * The stored profile is looked up by ssid. When it exists, its JSON is rewritten, it becomes
     * the current user and the record is saved and shown; when it does not, only a toast appears
     * and no ECG record is written.
     */
    private void saveDeepidAndGotoWaring(SsProfileBean ssProfileBean, String heartprintdeepid, String ecgResult) {
        SsinfoEntity ssinfo = ssProfileBean.getSsinfo();
        if (ssinfo != null) {
            ssProfileBean.setSsinfo(ssinfo);
        }

        SSProfile ssProfile = (SSProfile) DataManager.getInstance().queryOne("/api/v2/user/get_ss_profile_list", ssProfileBean.getSsid());
        if (ssProfile != null) {
            ssProfile.setData(GsonUtil.buildGsonI().toJson(ssProfileBean));
            DataManager.getInstance().updateOne("/api/v2/user/update_ss_profile", ssProfile, false, true);
            SsUtil.getInstance().setCurrentUser(ssProfileBean);
            SsUtil.getInstance().updateAllUser();
            sendGotoWaring(heartprintdeepid, ecgResult);
        } else {
            showToastMsg(getFragmentString(R.string.biz_error_ss_not_exist));
        }
    }

    /**
     * The row id returned by the insert is boxed so it can travel as msg.obj to
     * MSG_START_WARNINGACTIVITY.
     */
    private void sendGotoWaring(String heartprintdeepid, String ecgResult) {
        long id = saveEcgDataToDB(heartprintdeepid, ecgResult);
        getUIHandler().send(MSG_START_WARNINGACTIVITY, new Long(id));

    }


    /**
     * Release happens only while the lock is held, and the field is then nulled so the next
     * acquire creates a fresh lock.
     */
    public void releaseWakeLock() {

        if (m_wakeLockObj != null && m_wakeLockObj.isHeld()) {
            m_wakeLockObj.release();
            m_wakeLockObj = null;
        }

    }

    /**
     * One lock per resume at most. FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on
     * and keeps it on during a measurement, and ON_AFTER_RELEASE keeps it lit briefly after
     * release.
     */
    public void acquireWakeLock() {
        if (m_wakeLockObj == null) {
            m_wakeLockObj = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, TAG);
            m_wakeLockObj.acquire();

        }
    }


    @Override
    public void onDataBaseChanged(DataBaseChangeMsg dataBaseChangeMsg) {
        if (dataBaseChangeMsg == null)
            return;
        LogUtils.i(TAG, dataBaseChangeMsg.toString());
        // Only profile table changes are acted on; other table types are ignored.
        switch (dataBaseChangeMsg.daoType) {
            case EcgSsProfile:
                querySSProfiles();
                break;
        }
    }


    /**
     * A new temporary list is filled on a background thread, published whole, and then swapped
     * into ssProfiles on the UI thread.
     */
    private void querySSProfiles() {
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SsProfileBean> alluser = SsUtil.getInstance().getAllUser();
                ssProfilesTemp = new ArrayList<>(alluser);
                getUIHandler().sendEmptyMessage(MSG_DATA_CHANGE);
            }
        });
    }

    /**
     * picPopupWindow must exist first, which initView ensures. The name label is only updated when
     * the profile has a non-empty name.
     */
    private void setCurrentSSProfile() {
        ssProfile_select = SsUtil.getInstance().getCurrentUser();
        if (ssProfile_select != null) {
            Log.i(TAG, "setCurrentSSProfile===name:" + ssProfile_select.getSsinfo().getSsname()+"====ssid:"+ssProfile_select.getSsid()+"index:"+getSelection(ssProfile_select));
            picPopupWindow.setCurrentSelet(getSelection(ssProfile_select));
            SsinfoEntity ssinfo = ssProfile_select.getSsinfo();
            if (ssinfo != null && !TextUtils.isEmpty(ssinfo.getSsname())) {
                String userName = SsUtil.getUserName(ssProfile_select);
                if (tvPerson != null)
                    tvPerson.setText(userName);
            }

        }
    }

    /**
     * Makes the picked profile current and closes the popup; the BLE restart happens in onDismiss.
     */
    @Override
    public void onSelect(Object select) {
        IKEventManager.getEvent().event("ChangeDetector");
        SsUtil.getInstance().setCurrentUser(select);
        picPopupWindow.dismiss();

    }

    /**
     * Request code 1; onActivityResult expects result code 2 with the new ssid carried in the
     * intent's action.
     */
    @Override
    public void onAdd() {
        IKEventManager.getEvent().event("addHealthRecord");
        Intent basicInfoIntent = new Intent(getActivity(), BasicInfoActivity.class);

        basicInfoIntent.putExtra("BASICINFO_TYPE", BasicType.Add);
        startActivityForResult(basicInfoIntent, 1);

    }


    @Override
    public void onCancel() {
        picPopupWindow.dismiss();
    }

    /**
     * Closing the profile picker undoes the closeBle from rightClick: the callback is attached
     * again, the connection resumed and the start prompt replayed.
     */
    @Override
    public void onDismiss() {
        ibleViewModel.setIBLEViewModelCallBack(ibleViewModelCallBack);
        bleResume("onDismiss", deviceMacAdd, deviceName);
        initStartVoice();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            // The new profile's ssid is carried in the intent action string and used to preselect
            // its row.
            String ssid = data.getAction();
            picPopupWindow.setCurrentSelet(getSelectionBySsid(ssid));
        }
    }

    /**
     * Any pending MSG_OPEN_BLE is removed first, so a single Bluetooth state prompt follows the
     * cleared queue.
     */
    private void initStartVoice() {
        clearVoice();
        getUIHandler().removeMessages(MSG_OPEN_BLE);
        getUIHandler().sendEmptyMessage(MSG_OPEN_BLE);
    }


    /**
     * notifyTask is called after clearAllTask, and tvBleState is reset to its resting position so
     * a cut-off animation doesn't leave the text shifted.
     */
    private void clearVoice() {
        if (taskManager != null) {
            taskManager.clearAllTask();
            taskManager.notifyTask();
        }
        ShowAnimatorUtil.clearAnimator();
        if (tvBleState != null && isVisible()) {
            tvBleState.clearAnimation();
            tvBleState.setTranslationX(0);
            tvBleState.invalidate();
        }
        stopRaw();
        ecgType = null;
    }


    /**
     * Index 1 stores code "1" (40 s) and index 2 stores code "5" (180 s); other indices change
     * nothing. The event sent on update_time_stamp updates the progress bar through MSG_TIME.
     */
    @Override
    public void clickIndex(int index) {
        switch (index) {
            case 1://40s
                ECGApplication.getSpUtils().putString("time_set", "1");
                rxManager.post("update_time_stamp", new TimeChangeEvent(ECGTimer.Range.getRange("1").getSeconds()));
                IKEventManager.getEvent().event("ChangeTestTime40s");
                break;
            case 2://180s
                ECGApplication.getSpUtils().putString("time_set", "5");
                rxManager.post("update_time_stamp", new TimeChangeEvent(ECGTimer.Range.getRange("5").getSeconds()));
                IKEventManager.getEvent().event("ChangeTestTime180s");
                break;
        }

    }

    /**
     * Shows the duration button again and replays the start prompt after the menu closes.
     */
    @Override
    public void disMiss() {
        timepick_popup.setVisibility(View.VISIBLE);
        initStartVoice();
    }


    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i(TAG, "SettingChangeReceiver = " + intent.getAction());
            String action = intent.getAction();
            if (action.equals(LocationManager.MODE_CHANGED_ACTION) || action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                checkAndOpenGps();
            }

        }
    }

    /**
     * A change in location mode or providers re-runs the GPS check, which either shows the dialog
     * or schedules a resume.
     */
    private class SettingChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i(TAG, "SettingChangeReceiver = " + intent.getAction());
            String action = intent.getAction();
            if (action.equals(LocationManager.MODE_CHANGED_ACTION) || action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                checkAndOpenGps();
            }

        }
    }

    /**
     * Registered once with the highest priority for adapter state changes; onDestroy unregisters
     * it.
     */
    private void initBLEReceiver() {
        if (bleReceiver == null) {
            bleReceiver = new BLEReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.setPriority(Integer.MAX_VALUE);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            mContext.registerReceiver(bleReceiver, intentFilter);
        }
    }

    /**
     * Listens for both location mode changes and provider changes, since either can turn GPS on or
     * off.
     */
    private void initSettingReceiver() {
        if (settingChangeReceiver == null) {
            settingChangeReceiver = new SettingChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.setPriority(Integer.MAX_VALUE);
            intentFilter.addAction(LocationManager.MODE_CHANGED_ACTION);
            intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            mContext.registerReceiver(settingChangeReceiver, intentFilter);
        }
    }

    /**
     * An empty address is passed on as it is. A non-empty address that fails the platform format
     * check is replaced by one derived from the bound device's serial number, or by "" when there
     * is no serial.
     */
    private void bleResume(String from, String address, String name) {
        LogUtils.i(TAG, "CheckFragmentBle        bleOnResume ---->" + from);
        if (ibleViewModel != null) {
            if (!TextUtils.isEmpty(address) && !BluetoothAdapter.checkBluetoothAddress(address)) {
                // 地址无效时由设备序列号换算出MAC地址
                if (bleDeviceBean != null && !TextUtils.isEmpty(bleDeviceBean.getDevsn())) {
                    address = BLETools.DevSn2Mac(bleDeviceBean.getDevsn());
                } else {
                    address = "";
                }
            }
            ibleViewModel.onResume(address, name);
        }
    }


    /**
     * Every check is delegated to the first trust manager from the default factory, which init
     * with a null KeyStore loads from the platform's default trust store.
     */
    private class MyTrustManager implements X509TrustManager {

        private final X509TrustManager defaultTrustManager;

        MyTrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            defaultTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }

    }

    /**
     * Empty host names and names listed in VERIFY_HOST_NAME_ARRAY are rejected; every other name
     * is decided by the verifier captured in DEFAULT_HOSTNAME_VERIFIER.
     */
    private class MyHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {

            if (TextUtils.isEmpty(hostname)) {
                return false;
            } else if (Arrays.asList(VERIFY_HOST_NAME_ARRAY).contains(hostname)) {
                return false;
            }
            return DEFAULT_HOSTNAME_VERIFIER.verify(hostname, session);
        }

    }

    /**
     * Runs on its own thread while the timer keeps counting. The fields it writes
     * (diseaseFromCloud, isSuspectedFlag, bad_quality) are read later by the timer's stop and by
     * addDiseaseFromCloud.
     */
    private void toGetDiseaseByCloud() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cleared first so a failed or skipped request leaves no disease result from an
                // earlier session.
                diseaseFromCloud = "";
                // No request is sent when no profile is selected, because its ssid goes into
                // the request.
                SsProfileBean profile = ssProfile_select;
                if (profile == null) {
                    return;
                }
                GetDiseaseFromCloudRequestBean bean = new GetDiseaseFromCloudRequestBean(profile.getSsid(), ecgDataForGetDiseaseByCloud);
                String dataStr = GsonUtil.buildGsonI().toJson(bean);
                Log.i(TAG, "dataStr===" + dataStr.length());
                Log.i(TAG, "dataStr===" + dataStr);
                Log.i(TAG, "sendRequestTime==111==" + System.currentTimeMillis());
                String response = "";
                try {
                    // The endpoint can be overridden by the ecg_disease_url preference; otherwise
                    // it is the configured base URL plus the classification path.
                    URL url = new URL(ECGApplication.getSpUtils().getString("ecg_disease_url", IkEcgHttpConfig.baseUrl_config + "/get_ecg_disease_classification"));
                    try {
                        // The socket factory and hostname verifier are installed as process-wide
                        // defaults for HttpsURLConnection, so they also apply to HTTPS connections
                        // opened elsewhere after this call.
                        SSLContext sslcontext = SSLContext.getInstance("TLS");
                        sslcontext.init(null, new TrustManager[]{new MyTrustManager()}, new SecureRandom());
                        HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
                        HttpsURLConnection.setDefaultHostnameVerifier(new MyHostnameVerifier());
                        Log.i(TAG, "sendRequestTime==333==" + System.currentTimeMillis());
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // Connect timeout of 6 s and read timeout of 10 s; the request body is the
                        // JSON of the profile's ssid and the collected samples.
                        conn.setConnectTimeout(6000);
                        conn.setReadTimeout(10000);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("ser-Agent", "Fiddler");
                        // 设置可以输出,默认是false
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        // 设置媒体类型
                        conn.setRequestProperty("Content-Type", "application/json");
                        // 输出调用接口的参数
                        PrintWriter out = new PrintWriter(conn.getOutputStream());
                        out.print(dataStr);
                        out.flush();
                        out.close();
                        Log.i(TAG, "sendRequestTime==222==" + System.currentTimeMillis());
                        // The body is read only for HTTP 200 and when the final URL equals the
                        // requested one, so a redirected response is not used.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && url.toString().equals(conn.getURL().toString())) {
                            // 从服务器获得一个输入流
                            InputStream is = conn.getInputStream();
                            //下面对获取到的输入流进行读取
                            String jsonStr = readInStream(is);
                            // 这串str是服务器返回的字符串数据
                            jsonStr = URLDecoder.decode(jsonStr, "utf-8");
                            is.close();
                            if (!StringUtils.isEmpty(jsonStr)) {
                                response = jsonStr;
                                Log.i(TAG, "response===" + response);
                                Log.i(TAG, "sendRequestTime==444==" + System.currentTimeMillis());
                                GetDiseaseFromCloudResponse ecgDiseaseClassificationResponse = GsonUtil.buildGsonI().fromJson(response, GetDiseaseFromCloudResponse.class);
                                if (ecgDiseaseClassificationResponse != null) {
                                    int resultCode = ecgDiseaseClassificationResponse.getResultcode();
                                    Log.i(TAG, "resultCode=======" + resultCode);
                                    // Only a result code of 200 in the body sets the cloud fields;
                                    // any other outcome falls through the log lines with the three
                                    // fields left as they were.
                                    if (resultCode == 200) {
                                        Log.i(TAG, "responseData==" + ecgDiseaseClassificationResponse.getData());
                                        isSuspectedFlag = ecgDiseaseClassificationResponse.isSuspected_flag();
                                        Log.i(TAG, "isSuspectedFlag==" + isSuspectedFlag);
                                        diseaseFromCloud = ecgDiseaseClassificationResponse.getData().toJSONString();
                                        bad_quality = ecgDiseaseClassificationResponse.isBad_quality();
                                        return;
                                    }
                                    Log.i(TAG, "data error --> resultCode == " + resultCode);
                                }
                                Log.i(TAG, "gson analyse faild");
                            }
                            Log.i(TAG, "response is null");
                        }
                        Log.i(TAG, "visit faild");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Lines are joined without their line breaks; on an IOException the text read so far is
     * returned.
     */
    private String readInStream(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String readLine = null;
            while ((readLine = in.readLine()) != null) {
                sb.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String str = sb.toString();
        System.out.println("str====" + str);
        return str;
    }

    /**
     * The cloud merge runs on the parsed symptom result before ecgval and ecgsymp are copied into
     * the upload bean, so the saved record already holds the adjusted symptoms and suspected flag.
     */
    private long saveEcgDataToDB(String heartprintdeepid, String resultResult) {
        ecgData.setRecordmode("10000");
        EcgSympEngineBean resultBean = null;
        if (!TextUtils.isEmpty(resultResult)) {
            resultBean = GsonUtil.buildGsonI().fromJson(resultResult, EcgSympEngineBean.class);
        }
        if (resultBean != null) {
            addDiseaseFromCloud(resultBean);
            ecgData.setEcgval(resultBean.getEcgval());
            ecgData.setEcgsymp(resultBean.getEcgsymp());
        }
        ecgData.getEcgval().setEcgsdkver(ecgsdkver);
        ecgData.getEcgval().setHeartprintdeepid(heartprintdeepid);
        BleDeviceBean devicebean = BindDeviceImp.getInstance().getBindDeviceWithType("30000");
        if (devicebean != null) {
            // The bound device is copied into DetectDevEntity by a JSON round trip, so only fields
            // with matching names carry over.
            String devinfo = GsonUtil.buildGsonI().toJson(devicebean);
            DetectDevEntity detectdev = GsonUtil.buildGsonI().fromJson(devinfo, DetectDevEntity.class);
            ecgData.setDetectdev(detectdev);
        }

        GpsdataEntity gpsdataEntity = new GpsdataEntity();
        ecgData.setGpsdata(gpsdataEntity);

        EnvdataEntity environmentData = new EnvdataEntity();
        ecgData.setEnvdata(environmentData);

        ecgData.setGpsdata(gpsdataEntity);

        ecgDataDb.setEcgdataid(ecgData.getEcgdataid());
        // The row key is ssid followed by timestamp; the insert returns the row id used by the
        // warning screen.
        ecgDataDb.setSsidtimestamp(ecgDataDb.getSsid() + ecgDataDb.getTimestamp());
        ecgDataDb.setData(GsonUtil.buildGsonI().toJson(ecgData));

        return DataManager.getInstance().addOne("/api/v2/user/add_ecg_data", ecgDataDb, true, true);
    }

    /**
     * When diseaseFromCloud is empty the local symptoms are left as they are; an empty JSON object
     * returns before the suspected-flag rules run as well.
     */
    private void addDiseaseFromCloud(EcgSympEngineBean ecgSympEngineBean) {
        List<String> ecgsymps = ecgSympEngineBean.getEcgsymp();
        if (!TextUtils.isEmpty(diseaseFromCloud)) {
            JSONObject jsonObject = JSONObject.parseObject(diseaseFromCloud);
            Set<Map.Entry<String, Object>> entrySet = jsonObject.entrySet();
            if (entrySet.size() == 0) {
                return;
            }
            // 以云端结果增删本地病症
            for (Map.Entry<String, Object> entry : entrySet) {
                // Cloud results override local symptoms. A key whose value is above 0 is added if
                // it is missing, and a key whose value is 0 or less is removed if present. The
                // response went through Gson, so a count comes back as a decimal number.
                if (((Number) entry.getValue()).intValue() > 0) {
                    if (!ecgsymps.contains(entry.getKey())) {
                        ecgsymps.add(entry.getKey());
                    }
                } else {
                    if (ecgsymps.contains(entry.getKey())) {
                        ecgsymps.remove(entry.getKey());
                    }
                }
            }
            // Local rules apply only when the cloud did not flag the session. Either listed code
            // makes it suspected. A premature-beat count above 3 also makes it suspected and
            // ensures "0.001" is present; otherwise "0.001" is removed. Example: pbcnt "5" with
            // neither code sets the flag and adds "0.001"; pbcnt "2" leaves it false and removes
            // "0.001".
            if(!isSuspectedFlag) {
                String pbcnt = ecgSympEngineBean.getEcgval().getPbcnt();
                Log.i(TAG, "pbcnt-------" + pbcnt);
                for (int i = 0; i < ecgsymps.size(); i++) {
                    Log.i(TAG, "localDisease-------" + i + "---" + ecgsymps.get(i));
                }
                if (ecgsymps.contains("R00.101") || ecgsymps.contains("I47.102")) {
                    isSuspectedFlag = true;
                    if (ecgsymps.contains("0.0")) {
                        ecgsymps.remove("0.0");
                    }
                }
                if (Integer.parseInt(pbcnt) > 3) {
                    isSuspectedFlag = true;
                    if (ecgsymps.contains("0.0")) {
                        ecgsymps.remove("0.0");
                    }
                    if (!ecgsymps.contains("0.001")) {
                        ecgsymps.add("0.001");
                    }
                } else {
                    if (ecgsymps.contains("0.001")) {
                        ecgsymps.remove("0.001");
                    }
                }
            }
            Log.i(TAG, "isSuspectedFlag-------" + isSuspectedFlag);
            // The final flag decides "0.0": it is removed when the session is suspected and added
            // when it is not, so exactly one of the two outcomes is recorded.
            if(isSuspectedFlag){
                if (ecgsymps.contains("0.0")) {
                    ecgsymps.remove("0.0");
                }
            }else {
                if (!ecgsymps.contains("0.0")) {
                    ecgsymps.add("0.0");
                }
            }
            for(int i=0;i<ecgsymps.size();i++){
                Log.i(TAG, "localDisease-------" + i + "---" + ecgsymps.get(i));
            }
            ecgSympEngineBean.setEcgsymp(ecgsymps);
            ecgSympEngineBean.getEcgval().setSuspectedflag(isSuspectedFlag);
        }
    }

    /**
     * Code for the prompt messages built from a TaskMsg, kept well above the analysis indices that
     * share the handler switch.
     */
    private final static int MSG_SHOW_TEXT_ANIMATION = 9999;
}
