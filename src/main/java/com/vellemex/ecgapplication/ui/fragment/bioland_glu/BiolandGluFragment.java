/*
 * Runs a blood-glucose meter screen. It looks up the bound meter's MAC, initialises the
 * BiolandGluDetectImp connection helper with it, and shows the connection status, the selected
 * profile and the first cached glucose record for that profile. Most callbacks from the detect
 * helper, the Bluetooth state receiver and rx events are turned into UI-handler messages, which
 * onUIHandleMessage dispatches. A connect starts only after the start button queues a delayed
 * message that also takes a wake lock; onPause drops both that message and the lock, and onDestroy
 * disconnects and unregisters the receiver. A finished reading disconnects and opens a result
 * activity, and the history and profile screens also disconnect first.
 */
package com.vellemex.ecgapplication.ui.fragment.bioland_glu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.vellemex.ecgapplication.i_joggle.imp.BiolandGluDetectImp;
import com.vellemex.ecgapplication.i_joggle.imp.ScanImp;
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

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Receives both detect-helper callbacks and scanner callbacks. The scanner is started only from
 * BLEReceiver, after Bluetooth turns on.
 */
public class BiolandGluFragment extends BaseCompatFragment implements BiolandGluDetectImp.BiolandGluDetectCallBack, ScanImp.BindDeviceScanCallBack {
    /**
     * onUIHandleMessage and onClick match on literal values rather than these names, so each
     * constant must stay equal to its case literal.
     */
    private static final int MSG_BLE_ERROR = 4;
    private static final int MSG_BLE_NOT_OPEN = 5;
    private static final int MSG_CONNECTED = 2;
    private static final int MSG_DATA_CHANGED = 100;
    private static final int MSG_DISCONNECTED = 3;
    private static final int MSG_INDICATE_FAILD = 6;
    private static final int MSG_RESUME = 1;
    private static final int MSG_RESUME_DELAY = 1500;
    private static final int MSG_UPDATE_LAYA = 3002;
    private static final int MSG_UPDATE_USER = 3000;
    private static final int MSG_UPDATE_USERS = 3001;
    /**
     * Volatile so the double-checked locking in getBiolandGluFragmentInstance publishes a fully
     * constructed instance.
     */
    public static volatile BiolandGluFragment biolandGluFragment;
    /**
     * Replaced on every updateLayaData call, first with the queried cache for the selected profile
     * and then with its FilterData result.
     */
    private List<SSBgData> bgDataList;
    private String biolandDevMac;
    @BindView(R.id.bioland_start_detect)
    TextView biolandStartDetect;
    @BindView(R.id.bioland_connect_status)
    TextView biolandconnectstatus;
    @BindView(R.id.biolandglu)
    TextView biolandglu;
    @BindView(R.id.biolandgluPerson)
    TextView biolandgluPerson;
    @BindView(R.id.biolandglu_history)
    Button biolandgluhistory;
    @BindView(R.id.bioland_no_glu_history)
    TextView biolandnogluhistory;
    @BindView(R.id.bioland_status_describe_addition)
    TextView biolandstatusdescribeaddition;
    @BindView(R.id.biolandtitle)
    RelativeLayout biolandtitle;
    @BindView(R.id.bioland_title_back)
    ImageView biolandtitleback;
    @BindView(R.id.biolandtitlerightClick)
    LinearLayout biolandtitlerightClick;
    private BLEReceiver bleReceiver;
    @BindView(R.id.latest_glu_data_date_time)
    TextView latestgludatadatetime;
    @BindView(R.id.latest_glu_data_image)
    ImageView latestgludataimage;
    @BindView(R.id.latest_glu_data_layout)
    LinearLayout latestgludatalayout;
    @BindView(R.id.latest_glu_data_result)
    TextView latestgludataresult;
    @BindView(R.id.latest_glu_data_type)
    TextView latestgludatatype;
    @BindView(R.id.latest_glu_data_value)
    TextView latestgludatavalue;
    private MaterialDialog materialDialog;
    private PowerManager pm;
    /**
     * Filled by updateSSProfile from the current user. While it is null, getData fetches nothing
     * and updateLayaData leaves the views unchanged.
     */
    private SsProfileBean ssProfile_select;
    private String unit;
    private PowerManager.WakeLock m_wakeLockObj = null;
    /**
     * Placeholders shown when no record exists; updateLayaData resets them on each run.
     */
    private String dataDateTime = "****-**-** **:**:**";
    private String dataValue = " / ";
    /**
     * Record type: values below 100 are raised to 100, and 200 selects the second result label.
     */
    private int dataType = 100;
    /**
     * Filled from a background thread by getAllSSprofileData. While it is empty, the title's right
     * button does nothing.
     */
    private List<SsProfileBean> ssProfiles = new ArrayList<>();
    /**
     * Gates most UI updates, because callbacks and queued messages can arrive after onPause.
     */
    private boolean isResumed = false;
    /**
     * Set only by connected(); cleared on every disconnect path, and it blocks a second connect
     * from the start button.
     */
    private boolean isConnect = false;

    /**
     * Double-checked locking: the lock is taken only on the first call while the field is still
     * null.
     */
    public static BiolandGluFragment getBiolandGluFragmentInstance() {
        if (biolandGluFragment == null) {
            synchronized (BiolandGluFragment.class) {
                if (biolandGluFragment == null) {
                    biolandGluFragment = new BiolandGluFragment();
                }
            }
        }
        return biolandGluFragment;
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "power" is the PowerManager service key; pm is used only to create the wake lock.
        this.pm = (PowerManager) this.mContext.getSystemService("power");
        // Besides returning whether a device is bound, getBindDevice stores its MAC in
        // biolandDevMac and posts the bind-screen event itself when there is none.
        if (getBindDevice()) {
            if (!TextUtils.isEmpty(this.biolandDevMac)) {
                this.isConnect = false;
                // Only prepares the helper with the bound device; the connection starts later from
                // message 1.
                BiolandGluDetectImp.getInstance().init(this.mContext, this, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.biolandDevMac));
            }
        } else {
            this.rxManager.post("show_bioland_glu_detect_fragment", BindDeviceFragment2.class);
        }
        // The Bluetooth state receiver lives from here until onDestroy.
        doReceiver();
    }

    @Override 
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        int i = msg.what;
        // Code 100 (MSG_DATA_CHANGED) only refreshes the profile label. getAllSSprofileData passes
        // 100 to the handler after loading profiles.
        if (i != 100) {
            switch (i) {
                case 1:
                    // The wake lock is taken before connecting and held until onPause releases it.
                    acquireWakeLock();
                    BiolandGluDetectImp.getInstance().startConnect();
                    return;
                case 2:
                    // Connected text is written only while resumed.
                    if (this.isResumed) {
                        this.biolandconnectstatus.setText("设备已连接");
                        this.biolandstatusdescribeaddition.setText("插入试纸后滴入液体以开始测量");
                        return;
                    }
                    return;
                case 3:
                // Disconnect and BLE error share one reset that re-enables the start button for a
                // retry.
                case 4:
                    if (this.isResumed) {
                        this.biolandconnectstatus.setText(R.string.glu_turn_on_device);
                        this.biolandstatusdescribeaddition.setText(R.string.pressButton2startConnect);
                        this.biolandStartDetect.setEnabled(true);
                        this.biolandStartDetect.setTextColor(-1);
                        return;
                    }
                    return;
                case 5:
                    // Dismisses any earlier dialog, so repeated bleNotOpen callbacks leave only
                    // one on screen.
                    MaterialDialog materialDialog = this.materialDialog;
                    if (materialDialog != null) {
                        materialDialog.dismiss();
                        this.materialDialog = null;
                    }
                    // The button callback restores the idle status texts and re-enables the start
                    // button, so the user can try again after enabling Bluetooth.
                    this.materialDialog = DialogUtils.createDialog(this.mContext, getFragmentString(R.string.open_ble), R.string.uvl_empty_cancle, R.string.uvl_okay, null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog2, @NonNull DialogAction dialogAction) {
                            BiolandGluFragment.this.biolandconnectstatus.setText(R.string.glu_turn_on_device);
                            BiolandGluFragment.this.biolandstatusdescribeaddition.setText(R.string.pressButton2startConnect);
                            BiolandGluFragment.this.biolandStartDetect.setEnabled(true);
                            BiolandGluFragment.this.biolandStartDetect.setTextColor(-1);
                        }
                    }, false);
                    return;
                case 6:
                    // The toast shows even while paused; only the view reset depends on isResumed.
                    Toast.makeText(this.mContext, getResources().getString(R.string.glu_restart_device), 0).show();
                    if (this.isResumed) {
                        this.biolandconnectstatus.setText(R.string.glu_turn_on_device);
                        this.biolandstatusdescribeaddition.setText(R.string.pressButton2startConnect);
                        this.biolandStartDetect.setEnabled(true);
                        this.biolandStartDetect.setTextColor(-1);
                        return;
                    }
                    return;
                default:
                    switch (i) {
                        case 3000:
                            // updateSSProfile must run first because getData reads the
                            // ssProfile_select it sets.
                            updateSSProfile();
                            getData();
                            return;
                        case 3001:
                            // Runs on a background thread and comes back as message 100.
                            getAllSSprofileData();
                            return;
                        case 3002:
                            // Re-reads the local cache after the bg-data event fires.
                            updateLayaData();
                            return;
                        default:
                            return;
                    }
            }
        } else {
            updateSSProfile();
        }
    }

    @Override 
    protected void initView() {
        // Starts with the empty-history text until updateLayaData finds a record.
        this.biolandnogluhistory.setVisibility(View.VISIBLE);
        this.latestgludatalayout.setVisibility(View.GONE);
        this.biolandglu.setText(R.string.glu_device_name);
    }

    @Override 
    protected void initEvent() {
        super.initEvent();
        LogUtils.i(this.TAG, "initEvent========");
        // Each rx event only queues a handler message and ignores its payload, so the real work
        // runs in onUIHandleMessage.
        this.rxManager.on("ssprofile_select", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean ssProfileBean) {
                BiolandGluFragment.this.getUIHandler().sendEmptyMessage(BiolandGluFragment.MSG_UPDATE_USER);
            }
        });
        this.rxManager.on("ssprofile_db_update", new Action1<List<SsProfileBean>>() {
            @Override
            public void call(List<SsProfileBean> ssProfileBeans) {
                BiolandGluFragment.this.getUIHandler().sendEmptyMessage(BiolandGluFragment.MSG_UPDATE_USERS);
            }
        });
        // The event key is the bg-data URL, the same key used to query the cache in
        // updateLayaData.
        this.rxManager.on("/api/v2/user/get_ss_bg_data_list", new Action1<String>() {
            @Override
            public void call(String s) {
                String str = BiolandGluFragment.this.TAG;
                Log.i(str, "rxManager.on...get_ss_bg_data_list");
                BiolandGluFragment.this.getUIHandler().sendEmptyMessage(BiolandGluFragment.MSG_UPDATE_LAYA);
            }
        });
    }

    @Override 
    public void onResume() {
        super.onResume();
        // Set before queueing messages 3000 and 3001, because updateLayaData and several handler
        // cases check it.
        this.isResumed = true;
        if (getBindDevice()) {
            this.biolandconnectstatus.setText(R.string.glu_turn_on_device);
            // MSG_UPDATE_USER refreshes the label and starts a download; MSG_UPDATE_USERS reloads
            // the profile list.
            getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);
            getUIHandler().sendEmptyMessage(MSG_UPDATE_USERS);
            this.biolandstatusdescribeaddition.setText(R.string.pressButton2startConnect);
            this.biolandStartDetect.setEnabled(true);
            this.biolandStartDetect.setTextColor(-1);
            return;
        }
        this.rxManager.post("show_bioland_glu_detect_fragment", BindDeviceFragment2.class);
    }

    @Override 
    public void onPause() {
        super.onPause();
        // After this, connected, disconnected and bleError callbacks stop touching state or views.
        this.isResumed = false;
        releaseWakeLock();
        // Drops a connect still waiting out its 1500 ms delay, so it cannot fire while the screen
        // is paused.
        getUIHandler().removeMessages(1);
    }

    @Override 
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.isConnect = false;
        // Removes any pending connect before disconnecting, so a queued message 1 cannot reconnect
        // afterwards.
        getUIHandler().removeMessages(1);
        BiolandGluDetectImp.getInstance().disconnect();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch only logs it.
        try {
            this.mContext.unregisterReceiver(this.bleReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.biolandtitlerightClick, R.id.bioland_title_back, R.id.biolandglu_history, R.id.bioland_start_detect})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bioland_start_detect) {
            // Taps while paused or already connected are ignored.
            if (this.isResumed && !this.isConnect) {
                // Removing before re-sending keeps at most one pending connect. For example, two
                // taps 1 s apart connect 1.5 s after the second tap.
                getUIHandler().removeMessages(1);
                getUIHandler().sendEmptyMessageDelayed(1, 1500L);
                // The button stays disabled until a disconnect, error, failed indicate or
                // Bluetooth-off path re-enables it.
                this.biolandStartDetect.setEnabled(false);
                this.biolandStartDetect.setTextColor(-7829368);
                this.biolandstatusdescribeaddition.setText(R.string.glu_connectting);
            }
        } else if (id == R.id.bioland_title_back) {
            getActivity().finish();
        } else if (id != R.id.biolandglu_history) {
            if (id == R.id.biolandtitlerightClick) {
                // Does nothing until getAllSSprofileData has loaded at least one profile.
                if (this.ssProfiles.size() == 0) {
                    return;
                }
                // Disconnects before leaving, so the link is not left open while another profile
                // is chosen.
                if (this.isConnect) {
                    BiolandGluDetectImp.getInstance().disconnect();
                    this.isConnect = false;
                }
                Intent intent = new Intent(this.mContext, SelectSSprofileActivity.class);
                intent.putExtra("is_show_add", false);
                startActivity(intent);
            }
        } else {
            // Same rule as profile selection: drop the link before opening history.
            if (this.isConnect) {
                BiolandGluDetectImp.getInstance().disconnect();
                this.isConnect = false;
            }
            Intent intent2 = new Intent(this.mContext, LayaHistoryActivity.class);
            intent2.putExtra("laya_detect_type", 0);
            startActivity(intent2);
        }
    }

    private void doReceiver() {
        this.bleReceiver = new BLEReceiver();
        this.mContext.registerReceiver(this.bleReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    class BLEReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing EXTRA_STATE defaults to 0, which matches neither branch and is ignored.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int intExtra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                // 10 is BluetoothAdapter.STATE_OFF, which falls through to the reset below; any
                // state other than on or off is ignored.
                if (intExtra != 10) {
                    // 12 = STATE_ON: scan for the bound meter again
                    if (intExtra == 12) {
                        BiolandGluFragment.this.biolandStartDetect.setEnabled(false);
                        BiolandGluFragment.this.biolandStartDetect.setTextColor(-7829368);
                        BiolandGluFragment.this.biolandstatusdescribeaddition.setText(R.string.glu_connectting);
                        // Scans by device name; ScanResult then accepts only the bound MAC.
                        ScanImp.getInstance().init(BiolandGluFragment.this.mContext, BiolandGluFragment.this);
                        ScanImp.getInstance().startScan(BiolandGluConstant.GLUDEV_MAC_NAME);
                        return;
                    }
                    return;
                }
                // With Bluetooth off, the link is treated as gone and the start button is enabled
                // again.
                BiolandGluFragment.this.isConnect = false;
                BiolandGluFragment.this.biolandStartDetect.setEnabled(true);
                BiolandGluFragment.this.biolandStartDetect.setTextColor(-1);
                BiolandGluFragment.this.biolandstatusdescribeaddition.setText(R.string.pressButton2startConnect);
                BiolandGluFragment.this.biolandconnectstatus.setText(R.string.string_press_power_btn);
            }
        }
    }

    private void updateLayaData() {
        // Needs a resumed screen and a selected profile; otherwise the views keep their current
        // content.
        if (this.isResumed && this.ssProfile_select != null) {
            // Resets to the placeholders so a profile without records does not show the previous
            // profile's value.
            this.dataDateTime = "****-**-** **:**:**";
            this.dataValue = " / ";
            this.unit = getFragmentString(R.string.string_basic_bg_unit);
            // Queries the cache by URL and ssid, so only the selected profile's records are
            // loaded.
            this.bgDataList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_bg_data_list", this.ssProfile_select.getSsid());
            FilterData();
            String fragmentString = getFragmentString(R.string.laya_bg_result_1);
            // Shows the first remaining record after filtering, so which record appears depends on
            // queryAll's order.
            if (this.bgDataList.size() > 0) {
                SsBgDataBean ssBgDataBean = GsonUtil.buildGsonI().fromJson(this.bgDataList.get(0).getData(), SsBgDataBean.class);
                this.dataDateTime = getDetectTime(ssBgDataBean.getTimestamp());
                this.dataValue = ssBgDataBean.getBg();
                // Keeps at most 5 characters; for example "6.123456" becomes "6.123".
                if (!TextUtils.isEmpty(this.dataValue) && this.dataValue.length() > 5) {
                    this.dataValue = this.dataValue.substring(0, 5);
                }
                this.dataType = ssBgDataBean.getDatatype();
                // A type of 50 becomes 100 and uses result_1; only 200 switches to result_2.
                if (this.dataType < 100) {
                    this.dataType = 100;
                }
                if (this.dataType == 200) {
                    fragmentString = getFragmentString(R.string.laya_bg_result_2);
                }
                this.latestgludatatype.setText(fragmentString);
                this.latestgludatalayout.setVisibility(View.VISIBLE);
                this.biolandnogluhistory.setVisibility(View.GONE);
                // getBgResultText also receives latestgludatavalue, so it can act on the value
                // view as well as return the result text.
                this.latestgludataresult.setText(LayaConstant.getBgResultText(ssBgDataBean.getBg(), this.dataType, this.latestgludatavalue, this.mContext));
            } else {
                this.latestgludatalayout.setVisibility(View.GONE);
                this.biolandnogluhistory.setVisibility(View.VISIBLE);
                // The result text color is set only in this empty-history branch.
                this.latestgludataresult.setTextColor(getResources().getColor(R.color.color_green_text));
            }
            this.unit = getFragmentString(R.string.string_basic_bg_unit);
            // An empty bg value falls back to " / ", so the value view shows " / " followed by the
            // unit.
            if (TextUtils.isEmpty(this.dataValue)) {
                this.dataValue = " / ";
            }
            this.latestgludataimage.setImageResource(R.mipmap.bg_img);
            this.latestgludatadatetime.setText(this.dataDateTime);
            this.latestgludatavalue.setText(this.dataValue + this.unit);
        }
    }

    // Drops records whose blood glucose value is missing or a placeholder containing "/"
    private void FilterData() {
        List<SSBgData> filteredList = new ArrayList<>();
        // Records with empty JSON are dropped, as are parsed records with no value or a value
        // containing "/".
        for (int i = 0; i < this.bgDataList.size(); i++) {
            SSBgData bgData = this.bgDataList.get(i);
            String json = bgData.getData().trim();
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            if (!TextUtils.isEmpty(json)) {
                SsBgDataBean ssBgDataBean = GsonUtil.buildGsonI().fromJson(json, SsBgDataBean.class);
                if (ssBgDataBean == null || TextUtils.isEmpty(ssBgDataBean.getBg())) {
                    continue;
                }
                String bg = ssBgDataBean.getBg();
                if (TextUtils.isEmpty(bg) || bg.contains("/")) {
                    continue;
                }
            }
            filteredList.add(bgData);
        }
        // The queried list object is emptied in place before the field is pointed at the filtered
        // list.
        this.bgDataList.clear();
        this.bgDataList = filteredList;
    }

    private String getDetectTime(String str) {
        // The timestamp text is parsed by DateUtil.getTimes and formatted by DateUtil.timeWithMS.
        return DateUtil.timeWithMS(DateUtil.getTimes(str));
    }

    private void updateSSProfile() {
        // Re-reads the current user on every call, so a change made elsewhere shows up on the next
        // message 3000 or 100.
        this.ssProfile_select = SsUtil.getInstance().getCurrentUser();
        TextView textView = this.biolandgluPerson;
        // Skips the view update when the label or root view has not been bound.
        if (textView != null && this.rootView != null) {
            if (this.ssProfile_select == null) {
                textView.setText(R.string.select_profile);
            } else {
                textView.setText(SsUtil.getUserName(this.ssProfile_select));
            }
        }
    }

    private void getAllSSprofileData() {
        // Runs on the shared cached executor. An empty result leaves the old list in place and
        // sends no refresh.
        BaseActivity.mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SsProfileBean> allUser = SsUtil.getInstance().getAllUser();
                if (allUser.size() == 0) {
                    return;
                }
                BiolandGluFragment.this.ssProfiles.clear();
                BiolandGluFragment.this.ssProfiles.addAll(allUser);
                BiolandGluFragment.this.getUIHandler().send(100);
            }
        });
    }

    private boolean getBindDevice() {
        // Looks up the bound device of type "60000"; its MAC is stored for connecting and for
        // matching scan results.
        BleDeviceBean bindDeviceWithType = BindDeviceImp.getInstance().getBindDeviceWithType("60000");
        if (bindDeviceWithType == null) {
            this.rxManager.post("show_bioland_glu_detect_fragment", BindDeviceFragment2.class);
            return false;
        }
        this.biolandDevMac = bindDeviceWithType.getMacaddr();
        return true;
    }

    private void getData() {
        // Read on the calling thread; MSG_UPDATE_USER runs updateSSProfile first, which can set
        // ssProfile_select to null, so nothing is fetched then.
        if (this.ssProfile_select == null) {
            return;
        }
        // The ssid is captured on the calling thread, so a later profile switch does not change
        // which profile this run downloads.
        String ssid = this.ssProfile_select.getSsid();
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // First download: load more with 1000, queue the normal download, then clear the
                // first-download flag so later runs only queue the normal download.
                if (BiolandGluFragment.this.isFristUpdateBgData(ssid)) {
                    BiolandGluFragment.this.loadmoreDownloadBg(ssid);
                    BiolandGluFragment.this.addDownloadBg(ssid);
                    DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_bg_data_list"));
                    return;
                }
                BiolandGluFragment.this.addDownloadBg(ssid);
            }
        });
    }

    private boolean isFristUpdateBgData(String str) {
        List queryAll = DataManager.getInstance().queryAll("/api/v2/user/get_ss_bg_data_list");
        // True when the URL's cache is empty under the one-argument query, which is not filtered
        // by ssid, or when this ssid's first-download flag is set.
        return queryAll == null || queryAll.size() == 0 || DownDataUtil.getFirstDown(DownDataUtil.getFirstDownKey(str, "/api/v2/user/get_ss_bg_data_list"));
    }

    private void addDownloadBg(String str) {
        // Queues a download of the bg-data URL for this ssid, then tells the sync service a sync
        // is needed.
        ServiceUtil.addDownloadDataForUrl("/api/v2/user/get_ss_bg_data_list", str);
        DownloadSyncService.instance().needDownloadSyc();
    }

    private void loadmoreDownloadBg(String str) {
        // Same as addDownloadBg, but uses the load-more entry point and passes 1000 through to
        // ServiceUtil.
        ServiceUtil.loadmoreDownloadDataForUrl("/api/v2/user/get_ss_bg_data_list", str, 1000);
        DownloadSyncService.instance().needDownloadSyc();
    }

    public void releaseWakeLock() {
        // Releases only a lock that is still held, then drops the reference so the next acquire
        // creates a new one.
        PowerManager.WakeLock wakeLock = this.m_wakeLockObj;
        if (wakeLock != null && wakeLock.isHeld()) {
            this.m_wakeLockObj.release();
            this.m_wakeLockObj = null;
        }
    }

    public void acquireWakeLock() {
        // Creates and acquires only while the field is null, so repeated message 1 does not stack
        // locks.
        if (this.m_wakeLockObj == null) {
            this.m_wakeLockObj = this.pm.newWakeLock(805306394, this.TAG);
            this.m_wakeLockObj.acquire();
        }
    }

    @Override
    public void connected() {
        Log.i(this.TAG, "connected=========");
        // Ignored while paused, so isConnect stays false and no status message is sent.
        if (!this.isResumed) {
            return;
        }
        this.isConnect = true;
        getUIHandler().sendEmptyMessage(2);
    }

    @Override
    public void detectResult(double d) {
        Log.i(this.TAG, "BloodSugarData:::" + JSON.toJSONString(Double.valueOf(d)));
        BiolandGluDetectImp.getInstance().disconnect();
        this.isConnect = false;
        Intent intent = new Intent(this.mContext, LayaDetectResultActivity.class);
        intent.putExtra("laya_detect_type", R.string.detectBG);
        // mmol/L reading converted to mg/dL
        intent.putExtra("laya_detect_result", String.valueOf(d * 18.0d));
        startActivity(intent);
    }

    @Override
    public void detectError() {
    }

    @Override
    public void indicateFaild() {
        getUIHandler().sendEmptyMessage(6);
    }

    @Override
    public void disconnected() {
        Log.i(this.TAG, "disconnected=========");
        if (!this.isResumed) {
            return;
        }
        this.isConnect = false;
        getUIHandler().sendEmptyMessage(3);
    }

    @Override
    public void bleError() {
        Log.i(this.TAG, "bleError=========");
        if (!this.isResumed) {
            return;
        }
        getUIHandler().sendEmptyMessage(4);
    }

    @Override
    public void bleNotOpen() {
        getUIHandler().sendEmptyMessage(5);
    }

    @Override
    public void ScanResult(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice.getAddress().equals(this.biolandDevMac)) {
            BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.biolandDevMac);
            BiolandGluDetectImp.getInstance().init(this.mContext, this, remoteDevice);
            BiolandGluDetectImp.getInstance().startConnect();
        }
    }

    @Override
    public void bluetoothError() {
    }

    @Override
    public void scanTimeout() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_bioland_glu;
    }
}
