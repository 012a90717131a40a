/*
 * Runs a blood-pressure measurement screen. It checks that a device of bind type "40000" is
 * stored, connects to it through the NIBPDetectItf detector, lets the user start and stop a
 * measurement, and shows the first stored record returned for the selected profile. The BPCallback
 * methods only set isStart or isConnected and post a message code to the UI handler;
 * onUIHandleMessage then updates the views, shows dialogs and schedules reconnects. The usual path
 * is: onResume posts MSG_UPDATE_USER, init() schedules MSG_ONRESUME, that message calls connect(),
 * and connected() posts MSG_BP_CONNECTSUCCESS, which enables the start button. Record syncing and
 * profile loading run on mCachedService and report back through rxManager events and handler
 * messages. onPause tears down the receiver, the wake lock and any pending reconnects.
 */
package com.vellemex.ecgapplication.ui.fragment.nibp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.HttpService.Utils.DownDataUtil;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceUtil;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.NIBPResultBean;
import com.vellemex.ecgapplication.bean.SsNibpDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSNibpData;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.i_joggle.imp.IKSPPConnectImp;
import com.vellemex.ecgapplication.i_joggle.imp.NIBPDetectImp2;
import com.vellemex.ecgapplication.i_joggle.imp.RawPlayImp;
import com.vellemex.ecgapplication.i_joggle.joggle.BPCallback;
import com.vellemex.ecgapplication.i_joggle.joggle.NIBPDetectItf;
import com.vellemex.ecgapplication.ui.activity.EditNNipActivity;
import com.vellemex.ecgapplication.ui.activity.NibpResultActivity;
import com.vellemex.ecgapplication.ui.activity.SelectSSprofileActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.vellemex.ecgapplication.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements BPCallback so the detector from NIBPDetectImp2 reports connection and measurement
 * events straight to this fragment.
 */
public class NibpFragment extends BaseCompatFragment implements BPCallback {

    /**
     * Posted after the profile list reload, and handled by refreshing both the profile label and
     * the last record.
     */
    private static final int MSG_DATA_CHANGED = 100;

    //update
    private static final int MSG_UPDATE_USER = 3000;
    /**
     * MSG_UPDATE_USER refreshes the selected profile and, when the page is shown, re-runs init();
     * MSG_UPDATE_USERS reloads the whole profile list off the UI thread.
     */
    private static final int MSG_UPDATE_USERS = 3001;
    //reconnect delay after a bluetooth error
    private static final int MSG_BLE_ERROR_ONRESUME_PERIOD = 2000;
    /**
     * Sent 500 ms after onPause, so the measurement is stopped on a worker thread once the page is
     * left.
     */
    private static final int MSG_PAUSE_STOP_DETECT = 3005;

    /**
     * Outcome of the unbind request made from the unbind button; success hands the screen over to
     * BindNibpDeviceFragment.
     */
    private static final int MSG_UNBONDSUCCEED = 3003;
    private static final int MSG_UNBONDFAILD = 3004;
    private static final int MSG_PAIR_FAILD = 225;

    /**
     * Delay in milliseconds, not a message code: the wait before MSG_ONRESUME triggers a connect
     * attempt.
     */
    private static final int MSG_ONRESUME_PERIOD = 2000;
    /**
     * Handled by playing a prompt sound and calling connect(); it is dropped while a
     * MaterialDialog is showing or the page is paused.
     */
    private static final int MSG_ONRESUME = 3002;

    /**
     * Posted when rxManager reports an event under the record list URL.
     */
    private static final int MSG_UPDATE_NIBP = 4000;

    //detector callback messages
    private static final int MSG_BP_DETECTDATA = 178;
    private static final int MSG_BP_BLUETOOTHERROR = 240;
    private static final int MSG_BP_BLUETOOTHOFF = 241;
    private static final int MSG_BP_SCANFAILD = 242;
    private static final int MSG_BP_NOBOUNDB = 245;
    private static final int MSG_BP_DISCONNECT = 246;
    private static final int MSG_BP_CONNECTSUCCESS = 247;
    private static final int MSG_BP_DETECTING = 248;
    private static final int MSG_BP_DETECTSTOP = 249;
    /**
     * Carries the NIBPResultBean from detectOver in msg.obj; a null bean is treated as a failed
     * measurement.
     */
    private static final int MSG_BP_RESULT = 250;
    private static final int MSG_BP_DETECTTIMEOUT = 251;
    /**
     * Carries the int error code from detectError in msg.obj, which the handler maps to a string
     * resource.
     */
    private static final int MSG_BP_DETECTERROR = 252;
    private static final int MSG_BP_LOWPOWER = 253;
    private static final int MSG_BP_BLUETOOTHDISABLED = 254;
    /**
     * Posted by pairing(), which first removes any pending copy so repeated pairing events set the
     * tip once.
     */
    private static final int MSG_BP_PAIRING = 3937;

    /**
     * Non-cancelable, so it stays up until MSG_BP_DISCONNECT dismisses it and clears isError.
     */
    private AlertDialog dialog;  //for detect error tips
    private Context context;

    private final String TAG = "NibpFragment===";

    /**
     * Set true by connection success, detectStop and detectOver; set false by disconnect,
     * detecting and detectData.
     */
    private boolean isStart = true; //true if the next click starts a detection

    /**
     * Shown while the unbind request runs, and dismissed by either unbind result message.
     */
    private ProgressDialog unBonding_pd;

    /**
     * Shared instance handed out by getNibpFragmentInstance; volatile so the double-checked lock
     * there sees a fully built object.
     */
    public static volatile NibpFragment nibpFragment;

    private boolean isShown = true; //page is true if it not pause

    //for new bp protocol
    private NIBPDetectItf bloodPresureDetectiveItf;

    /**
     * Records last loaded by updateNibp; the history button opens the history screen only when
     * this list is non-empty.
     */
    private List<SSNibpData> ssNibpDataList;
    private BluetoothReceiver bluetoothReceiver;
    /**
     * Guards unregisterReceiver in onPause, which throws if the receiver was never registered.
     * That is the case when onResume found no bound device or isError was set.
     */
    private boolean isReceiverRegistered = false;

    /**
     * Profile whose records are shown and synced. When it is null, syncNibpData shows a network
     * error toast and updateNibp does nothing.
     */
    private SsProfileBean ssProfile_select;
    /**
     * Only one MaterialDialog is kept: each handler case dismisses the previous one before
     * creating its own.
     */
    private MaterialDialog materialDialog;

    /**
     * Filled from a worker thread in getAllSSprofileData; while it is empty, clicking the profile
     * label does nothing.
     */
    private List<SsProfileBean> ssProfiles = new ArrayList<SsProfileBean>();
    private PowerManager pm;
    /**
     * Set when the detector reports an error. While it is true, onResume skips reconnecting, and
     * onPause turns off the detector's reconnect instead of stopping the measurement.
     */
    private boolean isError = false;
    /**
     * Set by connected() and cleared in onStop; while it is true, init() does not schedule another
     * connect attempt.
     */
    private boolean isConnected = false;
    //history
    @BindView(R.id.nipb_history)
    Button nipbHistory;
    @BindView(R.id.nibp_title_text)
    TextView nibp_title_text;
    @BindView(R.id.nibp_title_back)
    ImageView nibp_title_back;
    @BindView(R.id.edit_bp)
    TextView editBp;
    @BindView(R.id.bpdevice_unbind)
    TextView nipbUnbind;
    @BindView(R.id.start_detect_tips)
    TextView startDetectTips; //status tips
    @BindView(R.id.start_detect)
    Button startDetect; //start/stop detect
    @BindView(R.id.detect_data)
    TextView detect_data;
    @BindView(R.id.historyrightClick)
    LinearLayout rightClick; //choose profile
    @BindView(R.id.historytvPerson)
    TextView bptvPerson; //profile
    @BindView(R.id.last_detect_date_time)
    TextView lastDetectDateTime;
    @BindView(R.id.last_detect_high_vol)
    TextView lastDetectHighVol;
    @BindView(R.id.last_detect_low_vol)
    TextView lastDetectLowVol;
    @BindView(R.id.last_detect_heart_rate)
    TextView lastDetectHeartRate;
    @BindView(R.id.last_detect_image)
    ImageView lastDetectImage;
    @BindView(R.id.last_detect_text)
    TextView lastDetectText;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner one stops two threads from each creating a fragment.
     */
    public static NibpFragment getNibpFragmentInstance() {
        if (nibpFragment == null) {
            synchronized (NibpFragment.class) {
                if (nibpFragment == null) {
                    nibpFragment = new NibpFragment();
                }
            }
        }
        return nibpFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate=========");
        // mContext comes from the base class; the detector, the receiver and the PowerManager all
        // use this copy.
        this.context = mContext;
        // The detector is fetched and given this fragment as its callback only once per fragment
        // object.
        if (bloodPresureDetectiveItf == null) {
            bloodPresureDetectiveItf = NIBPDetectImp2.getInstance();
            bloodPresureDetectiveItf.initMainActivity(context, this);
        }

        // Clears state left from an earlier lifecycle so onResume will try to connect.
        isError = false;
        isConnected = false;
        bluetoothReceiver = new BluetoothReceiver();
        pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.i(TAG, "onResume=========");
        isShown = true;

        // With no bound device, getBindDevice has already asked the host to show the binding
        // screen, so nothing here runs.
        if (getBindDevice()) {
            IKSPPConnectImp.getInstance().registerSPPBlutoothReceiver(context);

            // After a detection error the error dialog is still up; reconnecting waits until
            // MSG_BP_DISCONNECT clears isError.
            if (!isError) {

                // Drops pending detector work and any running scan before the connect sequence
                // starts afresh.
                bloodPresureDetectiveItf.removeMessages();
                bloodPresureDetectiveItf.stopScan();

                // Both are queued on the UI handler. The first reaches init() and the connect
                // attempt; the second starts a background reload that later posts
                // MSG_DATA_CHANGED.
                getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);//get profile data
                getUIHandler().sendEmptyMessage(MSG_UPDATE_USERS);

                //for bluetooth open
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
                //activity 注冊廣播
                context.registerReceiver(bluetoothReceiver, filter);
                // Lets onPause unregister exactly once per registration.
                isReceiverRegistered = true;

            }
        }
    }

    /**
     * Resets the display to the waiting state with the start button disabled; only
     * MSG_BP_CONNECTSUCCESS enables it again.
     */
    private void init() {

        LogUtils.i(TAG, "init================");

        startDetectTips.setText(R.string.string_press_power_btn);

        detect_data.setText("00");

        startDetect.setText(R.string.start_detect);
        startDetect.setEnabled(false);

        //if connect success/stop not play tips sound
        if (!isConnected) {
            // Removing first keeps a single pending connect attempt: two quick resumes still lead
            // to one connect() about 2000 ms later.
            getUIHandler().removeMessages(MSG_ONRESUME);
            getUIHandler().sendEmptyMessageDelayed(MSG_ONRESUME, MSG_ONRESUME_PERIOD);
        }

        // Record syncing starts on every init, whatever the state of the device connection.
        syncNibpData();
    }

    /**
     * show the latest nibp data
     */
    private void updateNibp() {
        // Without a selected profile, the last-record views keep whatever they showed before.
        if (ssProfile_select != null){
            // Reads the stored records for the profile's ssid under the record list URL key; only
            // the first one returned is shown.
            ssNibpDataList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_nibp_data_list", ssProfile_select.getSsid());
            if (ssNibpDataList.size()>0){
                SsNibpDataBean ssNibpDataBean = new SsNibpDataBean();
                String data = ssNibpDataList.get(0).getData();
                // Each stored row holds its record as JSON text, which is parsed into
                // SsNibpDataBean.
                ssNibpDataBean  = GsonUtil.buildGsonI().fromJson(data, SsNibpDataBean.class);
                // A blank record parses to nothing and is not shown.
                if (ssNibpDataBean == null) return;

                String date = DateUtil.timeWithMS(DateUtil.getTimes(ssNibpDataBean.getTimestamp()));
                lastDetectDateTime.setText(date);

                String systolic = ssNibpDataBean.getSystolic();
                // Values longer than three characters are replaced. For example, "120" is shown as
                // it is, while "1200" or an empty string shows the no-history text.
                if (TextUtils.isEmpty(systolic) || systolic.length() > 3){
                    systolic = context.getResources().getString(R.string.noHistory);
                }
                lastDetectHighVol.setText(systolic);

                String diastolic = ssNibpDataBean.getDiastoic();
                if (TextUtils.isEmpty(diastolic) || diastolic.length() > 3){
                    diastolic = context.getResources().getString(R.string.noHistory);
                }
                lastDetectLowVol.setText(diastolic);

                String hr = ssNibpDataBean.getHr();
                // Heart rate has only the empty check, with no length limit.
                if (TextUtils.isEmpty(hr)){
                    hr = context.getResources().getString(R.string.noHistory);
                }
                lastDetectHeartRate.setText(hr);

                // The level image and the level text both come from BloodPresureConstant using the
                // raw systolic and diastolic strings, not the replaced display values.
                int resId = BloodPresureConstant.getnipbLV(ssNibpDataBean.getSystolic(), ssNibpDataBean.getDiastoic());
                lastDetectImage.setImageResource(resId);
                String lv = getFragmentString(BloodPresureConstant.getnipbLVText(ssNibpDataBean.getSystolic(), ssNibpDataBean.getDiastoic()));
                lastDetectText.setText(lv);

            }else {
                // With no records, the date is cleared, each value shows no-history, and the
                // normal-level image appears with empty level text.
                lastDetectDateTime.setText("");
                lastDetectHighVol.setText(R.string.noHistory);
                lastDetectLowVol.setText(R.string.noHistory);
                lastDetectHeartRate.setText(R.string.noHistory);
                lastDetectImage.setImageResource(R.mipmap.bp_lv_normal);
                String lv = "";
                lastDetectText.setText(lv);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(TAG, "onPause========");

        // Stops any prompt sound so it does not keep playing after the page is left.
        RawPlayImp.getInstance().stop();
        isShown = false;

        // The screen-on lock is held only from connection success until the page pauses.
        releaseWakeLock();

        // Pending connect and disconnect messages are dropped so nothing reconnects or replays the
        // prompt while paused.
        getUIHandler().removeMessages(MSG_ONRESUME);
        getUIHandler().removeMessages(MSG_BP_DISCONNECT);
        IKSPPConnectImp.getInstance().IKSPPCancelConnect();

        bloodPresureDetectiveItf.removeMessages();
        bloodPresureDetectiveItf.stopScan();

        // After an error the measurement is left alone and only reconnection is switched off.
        // Otherwise the stop is sent 500 ms later through MSG_PAUSE_STOP_DETECT.
        if (isError) {
            bloodPresureDetectiveItf.setIsReconnect(false);
        } else {
            getUIHandler().sendEmptyMessageDelayed(MSG_PAUSE_STOP_DETECT, 500);
        }

        startDetect.setText(R.string.start_detect);
        if (isReceiverRegistered) {
            context.unregisterReceiver(bluetoothReceiver);
            isReceiverRegistered = false;
        }

        IKSPPConnectImp.getInstance().unregisterSPPBlutoothReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing this lets init() schedule a new connect attempt on the next resume.
        isConnected = false;
        LogUtils.i(TAG, "onStop========");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy=========");

        // Only the scan is stopped here; disconnecting and stopping the measurement are left to
        // onPause.
        bloodPresureDetectiveItf.stopScan();

    }

    @Override
    protected int getLayoutResource() {
        LogUtils.i(TAG, "getLayoutResource========");
        return R.layout.fragment_nipb;
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.i(TAG, "initView========");
        nibp_title_text.setText(R.string.nipb);
        startDetectTips.setSelected(true);

    }

    @OnClick({R.id.bpdevice_unbind, R.id.historytvPerson, R.id.nibp_title_back, R.id.start_detect,
            R.id.nipb_history, R.id.edit_bp})
    public void onClick(View view) {
        switch (view.getId()) {
            //unbindDevice
            case R.id.bpdevice_unbind:
                // Scan, reconnection and measurement are all stopped before unbinding, so the
                // detector does not reconnect to the device being removed.
                bloodPresureDetectiveItf.stopScan();
                bloodPresureDetectiveItf.setIsReconnect(false);
                bloodPresureDetectiveItf.stopDetect(true);

                // Non-cancelable, so the user waits for the unbind outcome message.
                unBonding_pd = new ProgressDialog(context);
                unBonding_pd.setMessage(getResources().getString(R.string.string_device_unbonding));
                unBonding_pd.setCancelable(false);
                unBonding_pd.show();

                //add bp device unbinding Logic
                mCachedService.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The stored bind record for type "40000" is fetched off the UI
                                // thread; with none stored, the unbind counts as done at once.
                                String data = BindDeviceImp.getInstance()
                                        .getBindDeviceDataWithType("40000");
                                if (!TextUtils.isEmpty(data)) {
                                    doUnbindDevice(data);
                                } else {
                                    getUIHandler().sendEmptyMessage(MSG_UNBONDSUCCEED);
                                }
                            }
                        }
                );

                break;

            //显示用户
            case R.id.historytvPerson:
                // With no profiles loaded, the chooser is not opened.
                if (ssProfiles.size() == 0)
                    return;
                Intent intent = new Intent(mContext, SelectSSprofileActivity.class);
                intent.putExtra("is_show_add", false);
                startActivity(intent);
                break;
            case R.id.start_detect:
                // Disabled until the detector reports the new state, which blocks double taps;
                // MSG_BP_DETECTING or MSG_BP_DETECTSTOP enables it again.
                startDetect.setEnabled(false);
                Log.i(TAG, "isStart=========" + isStart);
                //start or stop detect
                if (isStart) {
                    // isStart picks the action: it is true after connection success or a finished
                    // measurement, and false while measuring.
                    bloodPresureDetectiveItf.startDetect();
                } else {
                    bloodPresureDetectiveItf.stopDetect(false);
                }

                break;
            case R.id.nipb_history:
                // This is the list loaded by updateNibp, so the history screen opens only if a
                // record could be shown.
                if (ssNibpDataList != null && ssNibpDataList.size() > 0) {
                    startActivity(new Intent(mContext, NibpHistoryActivity.class));

                } else {
                    Toast.makeText(context, R.string.no_bp_history, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nibp_title_back:
                getActivity().finish();

                break;
            case R.id.edit_bp:
                startActivity(new Intent(mContext, EditNNipActivity.class));
                break;

            default:
                break;
        }
    }


    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        LogUtils.i(TAG, "onUIHandleMessage=========" + msg.what);
        switch (msg.what) {
            // Posted after the profile list reload; the selected profile may have changed, so both
            // the label and the last record are refreshed.
            case MSG_DATA_CHANGED:
                updateSSProfile();
                updateNibp();
                break;
            case MSG_UPDATE_NIBP:
                updateNibp();
                break;
            case MSG_UPDATE_USER:

                LogUtils.i(TAG, "RawPlayImp====init()=============");
                updateSSProfile();
                // While paused only the profile is updated; init() and its connect attempt wait
                // for the next resume.
                if (isShown) {
                    init();
                }
                break;
            case MSG_UPDATE_USERS:
                getAllSSprofileData();

                break;
            case MSG_ONRESUME:
                // Skipped while a dialog awaits the user or the page is paused; several dialogs'
                // dismiss handlers, or the next resume, schedule it again.
                if ((materialDialog != null && materialDialog.isShowing()) || !isShown || bloodPresureDetectiveItf == null) {
                    return;
                }

                // Plays sound 11 from RawPlayImp, the same sound replayed on disconnect.
                RawPlayImp.getInstance().play(11);
                if (startDetectTips != null) {
                    startDetectTips.setText(R.string.string_press_power_btn);
                }
                if (startDetect != null) {
                    startDetect.setText(R.string.start_detect);
                    startDetect.setEnabled(false);
                }

                // The button stays disabled until connected() posts MSG_BP_CONNECTSUCCESS.
                bloodPresureDetectiveItf.connect();

                break;

            case MSG_UNBONDSUCCEED:
                if (unBonding_pd != null)
                    unBonding_pd.dismiss();

                // Asks the host to swap in the binding screen now that no device is bound.
                rxManager.post("show_nibp_detect_fragment", BindNibpDeviceFragment.class);
                break;

            case MSG_UNBONDFAILD:
                if (unBonding_pd != null)
                    unBonding_pd.dismiss();

                Toast.makeText(context, R.string.string_device_unbond_faild, Toast.LENGTH_SHORT).show();
                break;

            case MSG_PAUSE_STOP_DETECT:
                // stopDetect(true) runs on a new thread, so the UI thread does not wait on the
                // detector call.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        bloodPresureDetectiveItf.stopDetect(true);

                    }
                }).start();

                break;

            //for new protocol
            case MSG_BP_BLUETOOTHOFF://蓝牙关闭
                RawPlayImp.getInstance().play(8);

                if (materialDialog != null) {
                    materialDialog.dismiss();
                    materialDialog = null;
                }
                // However the dialog closes, it resets the tips and leaves the button disabled;
                // reconnection then waits for BluetoothReceiver to see STATE_ON.
                materialDialog = DialogUtils.createDialog(context, getResources().getString(R.string.string_open_ble),
                        R.string.uvl_okay, R.string.uvl_empty_cancle,
                        null, null, false);
                materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        startDetectTips.setText(R.string.open_ble);
                        startDetect.setEnabled(false);
                        startDetect.setText(R.string.start_detect);
                    }
                });
                break;

            case MSG_BP_SCANFAILD:
                if (materialDialog != null) {
                    materialDialog.dismiss();
                    materialDialog = null;
                }
                materialDialog = DialogUtils.createDialog(context, getResources().getString(R.string.string_restart_ble),
                        R.string.uvl_okay, R.string.uvl_empty_cancle,
                        null, null, false);
                materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Retries the connection 2000 ms after the scan failure dialog closes.
                        getUIHandler().sendEmptyMessageDelayed(MSG_ONRESUME, MSG_ONRESUME_PERIOD);
                    }
                });
                break;

            case MSG_BP_NOBOUNDB: //found a device that is not bound
                if (materialDialog != null) {
                    materialDialog.dismiss();
                    materialDialog = null;
                }
                materialDialog = DialogUtils.createDialog(context, getResources().getString(R.string.found_not_bond_device),
                        R.string.uvl_okay, R.string.uvl_empty_cancle,
                        null, null, false);
                materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Closing this dialog retries connect() at once, without the usual delay.
                        bloodPresureDetectiveItf.connect();
                    }
                });
                break;

            case MSG_BP_BLUETOOTHERROR:
            case MSG_BP_BLUETOOTHDISABLED:
                // The Bluetooth error and disabled cases share this path: reset the controls, then
                // ask the user to restart Bluetooth.
                startDetect.setText(R.string.start_detect);
                startDetect.setEnabled(false);
                startDetectTips.setText(R.string.string_press_power_btn);
                if (materialDialog != null) {
                    materialDialog.dismiss();
                    materialDialog = null;
                }
                materialDialog = DialogUtils.createDialog(context, getResources().getString(R.string.string_restart_ble),
                        R.string.uvl_okay, R.string.uvl_empty_cancle,
                        null, null, false);
                materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Removing first ensures a single retry, scheduled 2000 ms after the
                        // dialog closes.
                        getUIHandler().removeMessages(MSG_ONRESUME);
                        getUIHandler().sendEmptyMessageDelayed(MSG_ONRESUME, MSG_BLE_ERROR_ONRESUME_PERIOD);
                    }
                });
                break;

            case MSG_BP_DISCONNECT:
                if (materialDialog != null) {
                    materialDialog.dismiss();
                    materialDialog = null;
                }
                // The error dialog is dismissed only if it is showing, and that also clears
                // isError so the next resume reconnects.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                        isError = false;
                    }
                }
                // View and sound updates are skipped while paused.
                if (isShown) {
                    LogUtils.i(TAG, "RawPlayImp====111=============");
                    RawPlayImp.getInstance().play(11);
                    startDetectTips.setText(R.string.string_press_power_btn);

                    startDetect.setEnabled(false);
                    startDetect.setText(R.string.start_detect);

                    detect_data.setText("00");
                }

                break;
            case MSG_BP_CONNECTSUCCESS://连接成功
                // Keeps the screen on while the device is connected; the lock is released in
                // onPause.
                acquireWakeLock();

                if (materialDialog != null) {
                    materialDialog.dismiss();
                    materialDialog = null;
                }
                if (startDetectTips != null) {
                    startDetectTips.setText(R.string.detective_connected);
                }
                isStart = true;
                if (startDetect != null) {
                    startDetect.setEnabled(true);
                }
                break;
            case MSG_BP_DETECTING:
                if (startDetectTips != null) {
                    startDetectTips.setText(R.string.detecting);
                }
                if (startDetect != null) {
                    // Enabled again so the same button can now stop the measurement.
                    startDetect.setEnabled(true);
                    startDetect.setText(R.string.stop_detect);
                }
                break;
            //detect stoping
            case MSG_BP_DETECTSTOP:

                // The views are reset only while the page is shown; a stop triggered by onPause
                // leaves them as onPause set them.
                if(isShown){
                    detect_data.setText("00");
                    startDetectTips.setText(R.string.detect_stop);
                    startDetect.setEnabled(true);
                    startDetect.setText(R.string.start_detect);
                }

                break;
            case MSG_BP_PAIRING:
                startDetectTips.setText(R.string.string_bt_pairing);

                break;
            case MSG_BP_DETECTTIMEOUT: //detect timeout
                if (isShown) {
                    if (materialDialog != null) {
                        materialDialog.dismiss();
                        materialDialog = null;
                    }
                    materialDialog = DialogUtils.createDialog(context, getResources().getString(R.string.detectErrorContent),
                            R.string.uvl_okay, R.string.uvl_empty_cancle, null, null, false);
                    materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Closing the timeout dialog disconnects the device; no reconnect is
                            // scheduled here.
                            NIBPDetectImp2.getInstance().disconnect(true);
                        }
                    });
                }

                break;
            case MSG_BP_LOWPOWER: //低电

                // Shows only a toast; the measurement state is not changed.
                ToastUtil.openBaseToast(context, R.string.string_lowpower, 0);
                break;
            //detect result
            case MSG_BP_RESULT:
                // A null result means the measurement gave nothing usable: it is stopped, and once
                // the dialog closes the device is disconnected and a reconnect is scheduled 2000
                // ms later.
                NIBPResultBean bean = (NIBPResultBean) msg.obj;
                if (bean == null) {
                    bloodPresureDetectiveItf.stopDetect(false);

                    if (materialDialog != null) {
                        materialDialog.dismiss();
                        materialDialog = null;
                    }
                    materialDialog = DialogUtils.createDialog(context, getResources().getString(R.string.detect_error),
                            R.string.uvl_okay, R.string.uvl_empty_cancle, null, null, false);
                    materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            bloodPresureDetectiveItf.disconnect(false);
                            getUIHandler().removeMessages(MSG_ONRESUME);
                            getUIHandler().sendEmptyMessageDelayed(MSG_ONRESUME, MSG_ONRESUME_PERIOD);
                        }
                    });

                    return;
                }
                // This local flag covers only this result; the isError field, which gates
                // onResume, is left as it is.
                boolean isError = false;
                // Any value at or below zero marks a failed reading. For example, systolic 120,
                // diastolic 80 and heart rate 0 give the error dialog, while 120, 80 and 72 open
                // the result screen.
                if (bean.getHeartRate() <= 0 || bean.getSystolic() <= 0 || bean.getDiastolic() <= 0) {
                    isError = true;
                }

                if (isError) {
                    startDetect.setText(R.string.start_detect);

                    startDetectTips.setText(R.string.detect_stop);

                    if (materialDialog != null) {
                        materialDialog.dismiss();
                        materialDialog = null;
                    }
                    materialDialog = DialogUtils.createDialog(context, getResources().getString(R.string.detect_error),
                            R.string.uvl_okay, R.string.uvl_empty_cancle, null, null, false);
                    materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                } else {
                    // The result screen receives the bean under "bp_result"; the start button
                    // stays disabled here.
                    startDetect.setEnabled(false);
                    startDetect.setText(R.string.start_detect);
                    Intent intent = new Intent();
                    intent.putExtra("bp_result", bean);
                    intent.setClass(mContext, NibpResultActivity.class);
                    startActivity(intent);
                }
                break;

            //detect data
            case MSG_BP_DETECTDATA:
                // The live reading string from detectData is shown as it is.
                if (detect_data != null)
                    detect_data.setText((String) msg.obj);
                break;

            case MSG_BP_DETECTERROR:
                // Blocks reconnecting in onResume until a disconnect dismisses the error dialog.
                this.isError = true;
                int errorid = R.string.detect_error;
                int errorObj = (int) msg.obj;
                // Codes 2, 5 and 6 get their own messages; any other code keeps the general
                // detect_error text.
                switch (errorObj) {
                    case 2:
                        errorid = R.string.detect_error_ee2;
                        break;
                    case 5:
                    case 6:
                        errorid = R.string.detect_error_exception;
                        break;
                }

                if (materialDialog != null) {
                    materialDialog.dismiss();
                    materialDialog = null;
                }

                // A plain AlertDialog with no buttons and no cancel, stored in dialog so
                // MSG_BP_DISCONNECT can close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getResources().getString(errorid));
                builder.setCancelable(false);
                dialog = builder.create();
                dialog.show();

                break;
            default:
                break;
        }

    }

    /**
     * 同步nibp数据
     */
    private void syncNibpData() {
        // Sync needs a profile id; with none selected, a toast is shown and nothing is queued.
        if (ssProfile_select == null) {
            showToast(R.string.string_net_error);
            return;
        }
        final String ssid = ssProfile_select.getSsid();
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // On the first run for this profile, it requests the load-more download with 1000,
                // queues the normal download, and then marks the profile so later runs only queue
                // the normal download.
                if (isFristUpdateNibpData(ssid)) {
                    loadmoreDownloadNibp(ssid);
                    addDownloadNibp(ssid);
                    DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_nibp_data_list"));
                } else {
                    addDownloadNibp(ssid);
                }
            }
        });
    }

    /**
     * 下载数据
     */
    private void addDownloadNibp(String ssid) {
        // Queues the record list URL for this ssid and wakes the sync service; initEvent listens
        // under the same URL to refresh the last record.
        ServiceUtil.addDownloadDataForUrl("/api/v2/user/get_ss_nibp_data_list", ssid);
        DownloadSyncService.instance().needDownloadSyc();
    }

    /**
     * 下载数据
     */
    private void loadmoreDownloadNibp(String ssid) {
        // Like addDownloadNibp, but uses the load-more path with the extra argument 1000.
        ServiceUtil.loadmoreDownloadDataForUrl("/api/v2/user/get_ss_nibp_data_list", ssid, 1000);
        DownloadSyncService.instance().needDownloadSyc();
    }

    /**
     * 判读是否是第一次down
     */
    private boolean isFristUpdateNibpData(String ssid) {
        // Checks stored records across all profiles, not only this ssid. With none stored at all
        // it is always a first download; otherwise the per-profile first-download flag decides.
        List<SSNibpData> dataList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_nibp_data_list");
        if (dataList == null || dataList.size() == 0) {
            return true;
        }
        String FirstDownKey = DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_nibp_data_list");
        return DownDataUtil.getFirstDown(FirstDownKey);
    }

    private void updateSSProfile() {
        // The current profile is read even when the view is gone, so later syncs and record
        // queries still see it.
        ssProfile_select = SsUtil.getInstance().getCurrentUser();
        if (bptvPerson == null) {
            return;
        }
        if (ssProfile_select == null) {
            bptvPerson.setText(R.string.select_profile);

        } else {
            bptvPerson.setText(SsUtil.getUserName(ssProfile_select));
        }
    }

    private void getAllSSprofileData() {

        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // An empty result leaves the old list in place and posts nothing.
                List<SsProfileBean> ssProfileBeans = SsUtil.getInstance().getAllUser();
                if (ssProfileBeans.size() == 0) {
                    return;
                }
                // The list is replaced in place, then MSG_DATA_CHANGED refreshes the profile label
                // and the last record on the UI thread.
                ssProfiles.clear();

                ssProfiles.addAll(ssProfileBeans);
                getUIHandler().send(MSG_DATA_CHANGED);
            }
        });
    }

    @Override
    public void onDataBaseChanged(DataBaseChangeMsg msg) {
        LogUtils.i(TAG, "onDataBaseChanged========");
        LogUtils.i(TAG, "getSummary()  onDataBaseChanged()" + msg.toString());
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        LogUtils.i(TAG, "initEvent========");

        // Choosing a profile repeats the MSG_UPDATE_USER path, which re-runs init() and syncs that
        // profile's records.
        rxManager.on("ssprofile_select", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean bean) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);//get profile data
            }
        });
        rxManager.on("ssprofile_db_update", new Action1<List<SsProfileBean>>() {
            @Override
            public void call(List<SsProfileBean> beans) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_USERS);//get profile data
            }
        });
        // Only the last-record view is refreshed on this event, not the connection.
        rxManager.on("/api/v2/user/get_ss_nibp_data_list", new Action1<String>() {
            @Override
            public void call(String s) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_NIBP);//get ss nibp data and update ui
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        LogUtils.i(TAG, "initData========");
    }

    @Override
    public void bleNotOpen() {
        // Each detector callback here only posts a message code; the UI handler does the view
        // work.
        getUIHandler().sendEmptyMessage(MSG_BP_BLUETOOTHOFF);
    }

    @Override
    public void bleError() {
        getUIHandler().sendEmptyMessage(MSG_BP_BLUETOOTHERROR);
    }

    @Override
    public void bleDisabled() {
        getUIHandler().sendEmptyMessage(MSG_BP_BLUETOOTHDISABLED);
    }

    @Override
    public void scanFaild() {
        getUIHandler().sendEmptyMessage(MSG_BP_SCANFAILD);
    }

    @Override
    public void scanResult(BluetoothDevice device) {
        //match mac
        BleDeviceBean bpBindDeviceBean = BindDeviceImp.getInstance()
                .getBindDeviceWithType("40000");
        // Without a bound address, the scan result is ignored.
        String macAddress = null;

        if (bpBindDeviceBean != null) {
            macAddress = bpBindDeviceBean.getMacaddr();
        }

        if (!TextUtils.isEmpty(macAddress)) {
            String deviceMac = device.getAddress();
            LogUtils.i(TAG, "scanResult=========macAddress===" + macAddress);
            LogUtils.i(TAG, "scanResult=========deviceMac===" + deviceMac);
            // Addresses are compared as exact strings; any other device raises the not-bound
            // dialog, whose dismissal calls connect() again.
            if (!TextUtils.isEmpty(deviceMac)
                    && macAddress.equals(deviceMac)) {
                LogUtils.i(TAG, "scanResult=========scaned bond device");
                bloodPresureDetectiveItf.connect();
            } else {
                LogUtils.i(TAG, "scanResult=========scaned not bond device");
                getUIHandler().sendEmptyMessage(MSG_BP_NOBOUNDB);
            }
        }
    }

    @Override
    public void pairing() {
        // Removing first keeps at most one pending pairing message.
        getUIHandler().removeMessages(MSG_BP_PAIRING);
        getUIHandler().sendEmptyMessage(MSG_BP_PAIRING);
    }

    @Override
    public void disconnect() {
        LogUtils.i(TAG, "disconnect=========");
        // After a disconnect the button cannot start a measurement; isStart returns to true only
        // on a new connection or a stop.
        isStart = false;
        getUIHandler().removeMessages(MSG_BP_DISCONNECT);
        getUIHandler().sendEmptyMessage(MSG_BP_DISCONNECT);
    }

    @Override
    public void connected() {
        LogUtils.i(TAG, "connected=========");
        isConnected = true;

        // Cancels a pending connect attempt, since the device is already connected.
        getUIHandler().removeMessages(MSG_ONRESUME);
        getUIHandler().sendEmptyMessage(MSG_BP_CONNECTSUCCESS);
    }

    @Override
    public void detecting() {
        LogUtils.i(TAG, "detecting=========");
        isStart = false;
        getUIHandler().sendEmptyMessage(MSG_BP_DETECTING);
    }

    @Override
    public void detectStop() {
        LogUtils.i(TAG, "detectStop=========");
        isStart = true;
        getUIHandler().sendEmptyMessage(MSG_BP_DETECTSTOP);
    }

    @Override
    public void detectData(String data) {
        LogUtils.i(TAG, "detecResult=========" + data);
        isStart = false;

        // Only the newest reading waits in the queue: if readings "85" and "90" arrive before the
        // handler runs, only "90" is shown.
        getUIHandler().removeMessages(MSG_BP_DETECTDATA);
        Message msg = getUIHandler().obtainMessage(MSG_BP_DETECTDATA);
        msg.obj = data;
        getUIHandler().sendMessage(msg);

    }

    @Override
    public void detectOver(NIBPResultBean result) {
        LogUtils.i(TAG, "detecResult=========");
        // Set before posting so the button starts a new measurement once the result is handled.
        isStart = true;

        getUIHandler().removeMessages(MSG_BP_RESULT);
        Message msg = getUIHandler().obtainMessage(MSG_BP_RESULT);
        msg.obj = result;
        getUIHandler().sendMessage(msg);
    }

    @Override
    public void detectError(int error) {
        LogUtils.i(TAG, "detectError=========" + error);
        getUIHandler().removeMessages(MSG_BP_DETECTERROR);
        Message msg = getUIHandler().obtainMessage(MSG_BP_DETECTERROR);
        // The int is boxed into msg.obj and cast back by the MSG_BP_DETECTERROR case.
        msg.obj = error;
        getUIHandler().sendMessage(msg);
    }

    @Override
    public void lowBattery() {
        LogUtils.i(TAG, "lowBattery=========");
        getUIHandler().removeMessages(MSG_BP_LOWPOWER);
        getUIHandler().sendEmptyMessage(MSG_BP_LOWPOWER);
    }

    @Override
    public void detectTimeout() {
        LogUtils.i(TAG, "detectTimeout=========");
        getUIHandler().removeMessages(MSG_BP_DETECTTIMEOUT);
        getUIHandler().sendEmptyMessage(MSG_BP_DETECTTIMEOUT);
    }

    /**
     * get bind device
     */
    private boolean getBindDevice() {
        // Type "40000" is the key this class uses for the bound device record in scanning,
        // unbinding and this check.
        BleDeviceBean nibpBindDeviceBean = BindDeviceImp.getInstance().
                getBindDeviceWithType("40000");

        if (nibpBindDeviceBean == null) {
            // With no bound device the host is asked to show BindNibpDeviceFragment, so callers
            // only need the boolean.
            rxManager.post("show_nibp_detect_fragment", BindNibpDeviceFragment.class);
            return false;
        } else {
            return true;
        }
    }

    /**
     * unbind device from web
     */
    private void doUnbindDevice(String data) {
        if (!TextUtils.isEmpty(data)) {
            int code;
            // Runs on mCachedService; the result reaches the UI only through the two unbind
            // messages.
            code = BindDeviceImp.getInstance().unBindDevice(data);
            Log.i(TAG, "code====" + code);
            // The code is first passed to the token check as a string.
            ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(code));
            // Both 0 and -13001 count as success; any other code, or empty data, posts
            // MSG_UNBONDFAILD.
            if (code == 0 || code == -13001) {
                Log.i("nibp=======", "unbind success");
                getUIHandler().sendEmptyMessage(MSG_UNBONDSUCCEED);
                return;
            }
        }
        Log.i("nibp=======", "data == null");

        getUIHandler().sendEmptyMessage(MSG_UNBONDFAILD);
    }

    private class BluetoothReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only adapter state changes are handled; the bond, pairing and close-dialogs actions
            // in the filter fall through.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int blueState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d("aaa", "STATE_TURNING_ON Ble turn on");
                        break;
                    // Bluetooth has just come on: the open-Bluetooth dialog is closed and a
                    // connect is tried 2000 ms later.
                    case BluetoothAdapter.STATE_ON:
                        Log.d("aaa", "STATE_ON Ble on");
                        if (materialDialog != null) {
                            materialDialog.dismiss();
                            materialDialog = null;
                        }
                        getUIHandler().removeMessages(MSG_ONRESUME);
                        getUIHandler().sendEmptyMessageDelayed(MSG_ONRESUME, MSG_ONRESUME_PERIOD);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.d("aaa", "STATE_OFF Ble off");
                        // Pending detector work is dropped before bleNotOpen shows the
                        // open-Bluetooth dialog.
                        NIBPDetectImp2.getInstance().removeMessages();
                        bleNotOpen();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d("aaa", "STATE_TURNING_OFF Ble turn off");
                        break;
                }
            }
        }
    }

    /**
     * Held only between connection success and pause; null when no lock has been created.
     */
    private PowerManager.WakeLock m_wakeLockObj = null;

    public void releaseWakeLock() {
        // After release the object is dropped, so the next connection success creates a fresh
        // lock.
        if (m_wakeLockObj != null && m_wakeLockObj.isHeld()) {
            m_wakeLockObj.release();
            m_wakeLockObj = null;
        }
    }

    public void acquireWakeLock() {
        // Created only when none exists, so repeated connection successes do not stack locks.
        if (m_wakeLockObj == null) {
            // FULL_WAKE_LOCK keeps the screen and keyboard lit, ACQUIRE_CAUSES_WAKEUP turns the
            // screen on when acquired, and ON_AFTER_RELEASE keeps it on briefly after release.
            m_wakeLockObj = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE, TAG);
            m_wakeLockObj.acquire();
        }
    }
}
