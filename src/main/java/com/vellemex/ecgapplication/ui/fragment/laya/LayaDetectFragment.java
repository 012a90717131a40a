/*
 * Runs a test-paper meter screen for blood glucose, uric acid and cholesterol: it connects to the
 * stored Bluetooth device, turns device progress into status text, and shows the newest stored
 * reading for the selected profile. Each LayaDetectImp.DetectCallBack method posts a message code
 * to the UI handler, and onUIHandleMessage maps every code to view changes, wake-lock handling or
 * navigation. Profile changes and finished downloads arrive as rxManager events that also become
 * handler messages. Selecting a profile queues downloads for three data URLs on a background
 * executor, and each finished download rebuilds the last-result card through updateLayaData. The
 * isResumed flag, set in onResume and cleared in onPause, gates most view updates, and onPause
 * cancels pending connect messages and disconnects.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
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
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.HttpService.Utils.DownDataUtil;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceUtil;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.SsBgDataBean;
import com.vellemex.ecgapplication.bean.SsCholDataeBean;
import com.vellemex.ecgapplication.bean.SsUaDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSBgData;
import com.vellemex.ecgapplication.data.greendb3.SSCholesterinData;
import com.vellemex.ecgapplication.data.greendb3.SSUaData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.i_joggle.imp.LayaDetectImp;
import com.vellemex.ecgapplication.i_joggle.imp.ScanImp;
import com.vellemex.ecgapplication.ui.activity.SelectSSprofileActivity;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SsUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

/**
 * Implements the detect callbacks so that LayaDetectImp, which receives this instance in onCreate,
 * can report connection and measurement steps back to this screen.
 */
public class LayaDetectFragment extends BaseCompatFragment implements LayaDetectImp.DetectCallBack {


    @BindView(R.id.laya_title_back)
    ImageView laya_title_back;
    @BindView(R.id.lineaTitle)
    RelativeLayout linearTitle;
    @BindView(R.id.connect_status)
    TextView connect_status;

    @BindView(R.id.connect_status_imageview)
    ImageView connect_status_imageview;
    @BindView(R.id.status_describe)
    TextView status_describe;
    @BindView(R.id.status_describe_addition)
    TextView status_describe_addition;
    @BindView(R.id.laya_start_detect)
    TextView laya_start_detect;

    @BindView(R.id.historytvPerson)
    TextView bptvPerson;

    @BindView(R.id.historyrightClick)
    LinearLayout rightClick;

    @BindView(R.id.tvHistory)
    TextView bptvHistory;
    @BindView(R.id.no_laya_history)
    TextView no_laya_history;
    @BindView(R.id.laya_history)
    Button laya_history;
    @BindView(R.id.last_history_layout)
    LinearLayout last_history_layout;
    @BindView(R.id.laya_history_date_time)
    TextView laya_history_date_time;
    @BindView(R.id.laya_history_type)
    TextView laya_history_type;
    @BindView(R.id.data_type)
    TextView data_type;
    @BindView(R.id.laya_history_result)
    TextView laya_history_result;
    @BindView(R.id.laya_history_value)
    TextView laya_history_value;
    @BindView(R.id.laya_history_image)
    ImageView laya_history_image;


    /**
     * Progress dialog shown while unbindDevice runs; both MSG_UNBONDSUCCEED and MSG_UNBONDFAILD
     * dismiss it, so it is never left open after either outcome.
     */
    private ProgressDialog unBonding_pd;


    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * MAC address of the stored device of type "50000"; getBindDevice sets it, and onCreate turns
     * it into a remote device for LayaDetectImp.
     */
    private String layaMacAdd;

    /**
     * Handler message codes; every DetectCallBack method posts one of them, and each code must
     * stay distinct, because onUIHandleMessage switches on it.
     */
    private final int MSG_RESUME = 1;
    /**
     * A delay in milliseconds, not a message code: the start button posts MSG_RESUME this long
     * after the tap.
     */
    private final int MSG_RESUME_PERIOD = 1000;
    private final int MSG_BLUTOOTH_ERROR = 2;
    private final int MSG_BLE_NOT_OPEN = 3;
    private final int MSG_FOUND_BOND_DEVICE = 4;
    private final int MSG_NOT_FOUND_DEVICE = 164;
    private final int MSG_FOUND_NOT_BOND_DEVICE = 5;
    private final int MSG_DEVICE_CONNECTED = 6;
    private final int MSG_TEXT_PAPER_IN = 7;
    private final int MSG_TEXT_PAPER_OUT = 8;
    private final int MSG_DETECT_BG = 9;
    private final int MSG_DETECT_CHOL = 10;
    private final int MSG_DETECT_UA = 11;
    private final int MSG_DROP_LIQUID = 12;
    private final int MSG_TEXT_OVER = 13;
    private final int MSG_DISCONNECT = 14;
    private final int MSG_WAIT_DROPLIQUID = 15;

    /**
     * Failure codes from the device; for all of them except MSG_UNKNOWNTYPE, the handler releases
     * the wake lock and shows orange status text.
     */
    private final int MSG_SELFCHECK_EXCEPTION = 0xE1;
    private final int MSG_TEXT_PAPER_EXPIRED = 0xE2;
    private final int MSG_DROP_BLOOD_ERROR = 0xE3;
    private final int MSG_SYSTEM_ERROR = 0xE4;

    private final int MSG_WRONG_PAPER = 0xE5;
    private final int MSG_UNKNOWNTYPE = 0xE6;

    /**
     * Results posted from the unbind worker thread back to the UI handler.
     */
    private final int MSG_UNBONDSUCCEED = 0xF1;
    private final int MSG_UNBONDFAILD = 0xF2;

    /**
     * Codes posted by rx events and by onResume to reload the current profile, the profile list,
     * or the last-result card; MSG_DATA_CHANGED is sent after the profile list has been reloaded.
     */
    private static final int MSG_UPDATE_USER = 3000;
    private static final int MSG_UPDATE_USERS = 3001;
    private static final int MSG_UPDATE_LAYA = 3002;
    private static final int MSG_DATA_CHANGED = 100;


    /**
     * Filled on a background thread by getAllSSprofileData; onClick opens the profile picker only
     * while this list is non-empty.
     */
    private List<SsProfileBean> ssProfiles = new ArrayList<>();
    /**
     * Profile whose data is shown; updateSSProfile reads it from SsUtil, and while it is null both
     * getData and updateLayaData return without doing anything.
     */
    private SsProfileBean ssProfile_select;


    /**
     * Holds at most one open dialog; each dialog case dismisses and clears the previous one before
     * creating a new one.
     */
    private MaterialDialog materialDialog = null;

    /**
     * True between onResume and onPause; handler cases check it so that messages arriving after
     * the screen has paused do not update views.
     */
    private boolean isResumed = false;

    /**
     * Set only in onCreate, and only when a stored device exists; acquireWakeLock calls
     * newWakeLock on it.
     */
    private PowerManager pm;

    /**
     * Created lazily by acquireWakeLock and set back to null once releaseWakeLock releases a held
     * lock.
     */
    private PowerManager.WakeLock m_wakeLockObj = null;

    /**
     * Re-queried for the selected profile and filtered on every updateLayaData run; index 0 of
     * each list is taken as the newest record.
     */
    private List<SSBgData> bgDataList;
    private List<SSUaData> uaDataList;
    private List<SSCholesterinData> cholDataList;
    /**
     * Placeholder shown for the date and value when the chosen kind has no record.
     */
    private String dataDateTime = "****-**-** **:**:**";
    private String dataValue = " / ";
    /**
     * Blood glucose data type: values below 100 are raised to 100, and a value of 200 switches the
     * result label to its second text.
     */
    private int dataType = 100;
    /**
     * The handler declares a local variable with the same name, so only updateLayaData writes this
     * field.
     */
    private String result;

    /**
     * Unit suffix appended directly after the value in the last-result card.
     */
    private String unit;

    /**
     * Kind shown in the last-result card: 0 for glucose, 1 for uric acid, 2 for cholesterol. The
     * history button passes it on, and it stays 0 until updateLayaData picks a newer kind.
     */
    private int type = 0;


    /**
     * Shared instance; volatile so that the double-checked locking below publishes a fully built
     * fragment to other threads.
     */
    public static volatile LayaDetectFragment layaDetectFragment;

    /**
     * Returns the shared fragment, creating it once. The second null check inside the class lock
     * stops two threads that both saw null from each building an instance.
     */
    public static LayaDetectFragment getLayaDetectFragmentInstance() {
        if (layaDetectFragment == null) {
            synchronized (LayaDetectFragment.class) {
                if (layaDetectFragment == null) {
                    layaDetectFragment = new LayaDetectFragment();
                }
            }
        }
        return layaDetectFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_laya_detect;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter comes from the system BluetoothManager and is later used to resolve the
        // stored MAC address into a device.
        bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // getBindDevice also sets layaMacAdd, so it must run before getRemoteDevice below; when no
        // device is stored, it has already posted the switch to the bind screen itself.
        boolean isSaveBindDevice = getBindDevice();
        if (!isSaveBindDevice) {
            rxManager.post("show_fhealth_detect_fragment", BindLayaDeviceFragment.class);
        } else {
            // Registers this fragment as the callback together with the stored device. The power
            // manager is fetched only on this path, so wake locks exist only when a device is
            // stored.
            LayaDetectImp.getInstance().initMainActivity(mContext, this, bluetoothAdapter.getRemoteDevice(layaMacAdd));
            pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        }
    }


    /**
     * Runs on the UI thread and handles every code posted by the callbacks, rx events and clicks.
     * Device-step codes update the status texts, terminal codes release the wake lock, and update
     * codes reload profile or reading data.
     */
    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        LogUtils.i(TAG, "handleMessage-----msg.what===" + msg.what);
        String result;
        switch (msg.what) {
            // Fires one second after the start tap: it takes the wake lock first so that the
            // screen stays on for the whole measurement, then asks LayaDetectImp to connect.
            case MSG_RESUME:
                acquireWakeLock();
                LayaDetectImp.getInstance().startConnect();
                break;
            case MSG_BLUTOOTH_ERROR:
                if (materialDialog != null) {
                    materialDialog.dismiss();
                    materialDialog = null;
                }
                // Retry dialog; its only non-null callback calls startConnect again, and it is
                // built as not cancelable by the final false argument.
                materialDialog = DialogUtils.createDialog(mContext,
                        getFragmentString(R.string.string_restart_ble),
                        R.string.uvl_empty_cancle, R.string.uvl_okay,
                        null, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                LayaDetectImp.getInstance().startConnect();
                            }
                        }, false);
                break;
            case MSG_BLE_NOT_OPEN:
                if (materialDialog != null) {
                    materialDialog.dismiss();
                    materialDialog = null;
                }
                // The callback here only puts the screen back into the idle state with the start
                // button enabled; it does not turn Bluetooth on.
                materialDialog = DialogUtils.createDialog(mContext,
                        getFragmentString(R.string.open_ble),
                        R.string.uvl_empty_cancle, R.string.uvl_okay,
                        null, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                connect_status.setText(R.string.string_turn_on_btn);
                                status_describe.setText(R.string.connect2detect);
                                status_describe_addition.setText(R.string.pressButton2startConnect);
                                laya_start_detect.setEnabled(true);
                                laya_start_detect.setTextColor(Color.WHITE);
                            }
                        }, false);
                break;
            // Arrives 200 ms after foundAimDevice and starts a connection to the device that was
            // found.
            case MSG_FOUND_BOND_DEVICE:
                LayaDetectImp.getInstance().startConnect();
                break;
            // Scanning ended without the device, so the start button is re-enabled and the idle
            // prompt is restored for another try.
            case MSG_NOT_FOUND_DEVICE:
                showToast(R.string.not_found_device);
                laya_start_detect.setEnabled(true);
                laya_start_detect.setTextColor(Color.WHITE);
                status_describe.setText(R.string.connect2detect);
                status_describe_addition.setText(R.string.pressButton2startConnect);
                break;
            case MSG_FOUND_NOT_BOND_DEVICE:
                if (materialDialog != null) {
                    materialDialog.dismiss();
                    materialDialog = null;
                }
                // Both callbacks given to this dialog reset the screen to idle with the start
                // button enabled, whichever button the user presses.
                materialDialog = DialogUtils.createDialog(mContext,
                        getFragmentString(R.string.found_not_bond_device),
                        R.string.uvl_empty_cancle, R.string.uvl_okay,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                laya_start_detect.setEnabled(true);
                                laya_start_detect.setTextColor(Color.WHITE);
                                status_describe.setText(R.string.connect2detect);
                                status_describe_addition.setText(R.string.pressButton2startConnect);
                            }
                        }, new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                laya_start_detect.setEnabled(true);
                                laya_start_detect.setTextColor(Color.WHITE);
                                status_describe.setText(R.string.connect2detect);
                                status_describe_addition.setText(R.string.pressButton2startConnect);
                            }
                        }, false);
                break;
            case MSG_DEVICE_CONNECTED:

                // Connected: the secondary line is cleared and the main line changes from
                // connecting to ready, in black, in case an earlier error had turned it orange.
                if (isResumed) {
                    status_describe_addition.setText("");
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    connect_status.setText(R.string.layaDevice_connected);
                    status_describe.setText(R.string.ready2detect);
                }
                break;
            case MSG_TEXT_PAPER_IN:
                if (isResumed) {
                    status_describe_addition.setText("");
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    status_describe.setText(R.string.paperIn);
                }
                break;
            case MSG_TEXT_PAPER_OUT:
                if (isResumed) {
                    status_describe_addition.setText("");
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    status_describe.setText(R.string.paperOut);
                }
                break;
            case MSG_DETECT_BG:
                if (isResumed) {
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    // The detected kind is shown by joining two strings on the secondary line,
                    // while the main line keeps its previous step text.
                    status_describe_addition.setText(getFragmentString(R.string.detect2) + getFragmentString(R.string.detectBG));
                }
                break;
            case MSG_DETECT_CHOL:
                if (isResumed) {
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    status_describe_addition.setText(getFragmentString(R.string.detect2) + getFragmentString(R.string.detectCHOL));
                }
                break;
            case MSG_DETECT_UA:
                if (isResumed) {
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    status_describe_addition.setText(getFragmentString(R.string.detect2) + getFragmentString(R.string.detectUA));
                }
                break;
            case MSG_DROP_LIQUID:
                if (isResumed) {
                    status_describe_addition.setText("");
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    status_describe.setText(R.string.dropLiquid);
                }
                break;
            case MSG_TEXT_OVER:
                // Measurement finished, so the screen no longer needs to stay on.
                releaseWakeLock();
                // arg1 carries the result message id and obj the result string, both set in
                // textOver.
                int messageId = msg.arg1;
                result = (String) msg.obj;
                if (isResumed) {
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    status_describe.setText(R.string.detectOver);
                }
                // The result activity is started even when the screen is paused; only the status
                // text update depends on isResumed.
                Intent intent = new Intent(mContext, LayaDetectResultActivity.class);
                intent.putExtra("laya_detect_type", messageId);
                intent.putExtra("laya_detect_result", result);
                startActivity(intent);
                break;
            case MSG_DISCONNECT:
                // On disconnect the wake lock is dropped and, if visible, the screen returns to
                // the idle state with the start button enabled.
                releaseWakeLock();
                if (isResumed) {
                    status_describe_addition.setText(R.string.pressButton2startConnect);
                    connect_status.setText(R.string.string_turn_on_btn);
                    connect_status_imageview.setBackgroundResource(R.mipmap.laya_device_detect);
                    laya_start_detect.setEnabled(true);
                    laya_start_detect.setTextColor(Color.WHITE);
                    status_describe.setText(R.string.connect2detect);
                }

                break;

            // Waiting for liquid shows the same main text as the paper-inserted step.
            case MSG_WAIT_DROPLIQUID:
                if (isResumed) {
                    status_describe_addition.setText("");
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    status_describe.setText(R.string.paperIn);
                }
                break;
            case MSG_SELFCHECK_EXCEPTION:
                // Device failure: the wake lock is released and an orange message replaces the
                // status, while the start button keeps its current state.
                releaseWakeLock();
                if (isResumed) {
                    status_describe_addition.setText("");
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                    status_describe.setText(R.string.selfcheckError);
                }
                break;
            case MSG_TEXT_PAPER_EXPIRED:
                releaseWakeLock();
                if (isResumed) {
                    status_describe_addition.setText("");
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                    status_describe.setText(R.string.paperExpired);
                }
                break;
            case MSG_DROP_BLOOD_ERROR:
                releaseWakeLock();
                if (isResumed) {
                    status_describe_addition.setText("");
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                    status_describe.setText(R.string.dropLiquidError);
                }
                break;
            case MSG_SYSTEM_ERROR:
                releaseWakeLock();
                if (isResumed) {
                    status_describe_addition.setText("");
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                    status_describe.setText(R.string.systemError);
                }
                break;
            case MSG_WRONG_PAPER:
                releaseWakeLock();
                if (isResumed) {
                    // Unlike the other failures, wrong paper also restores the press-to-connect
                    // prompt on the secondary line.
                    status_describe_addition.setText(R.string.pressButton2startConnect);
                    status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                    status_describe.setText(R.string.wrong_paper);
                }
                break;
            case MSG_UNKNOWNTYPE:
                // This case updates the views without checking isResumed and leaves the wake lock
                // as it is.
                status_describe_addition.setText("");
                status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                status_describe.setText(R.string.unknown_type);
                break;

            case MSG_UPDATE_USER:
                LogUtils.i(TAG, "RawPlayImp====init()=============");
                // Reloads the current profile first, because getData reads ssProfile_select and
                // returns early while it is null.
                updateSSProfile();
                getData();
                break;
            case MSG_UPDATE_USERS:
                getAllSSprofileData();
                break;
            case MSG_UPDATE_LAYA:
                updateLayaData();
                break;
            case MSG_UNBONDSUCCEED:
                // On success the progress dialog closes, scanning and the connection stop, and the
                // bind screen opens so another device can be paired.
                if (unBonding_pd != null) unBonding_pd.dismiss();

                Toast.makeText(mContext, R.string.string_device_unbond_success, Toast.LENGTH_SHORT).show();

                ScanImp.getInstance().stopScan();
                LayaDetectImp.getInstance().disconnect();
                startActivity(new Intent(mContext, BindLayaDeviceActivity.class));
                break;
            case MSG_UNBONDFAILD:
                if (unBonding_pd != null) unBonding_pd.dismiss();
                Toast.makeText(mContext, R.string.string_device_unbond_faild, Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    protected void initView() {
        // Starts with the no-history placeholder visible until updateLayaData finds a record to
        // show.
        no_laya_history.setVisibility(View.VISIBLE);
        last_history_layout.setVisibility(View.GONE);
        bptvHistory.setText(R.string.layaName);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        LogUtils.i(TAG, "initEvent========");
        // Profile selection anywhere in the app reloads this screen's profile and queues its
        // downloads on the UI thread.
        rxManager.on("ssprofile_select", new Action1<SsProfileBean>() {
            @Override
            public void call(SsProfileBean ssProfileBean) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);
            }
        });

        // A change to the profile database reloads the list used to decide whether the picker can
        // open.
        rxManager.on("ssprofile_db_update", new Action1<List<SsProfileBean>>() {
            @Override
            public void call(List<SsProfileBean> ssProfileBeen) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_USERS);
            }
        });
        // Each of the three download URLs fires its own event when it finishes, so one getData
        // pass can rebuild the last-result card up to three times.
        rxManager.on("/api/v2/user/get_ss_bg_data_list", new Action1<String>() {
            @Override
            public void call(String s) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA);
            }
        });

        rxManager.on("/api/v2/user/get_ss_ua_data_list", new Action1<String>() {
            @Override
            public void call(String s) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA);
            }
        });
        rxManager.on("/api/v2/user/get_ss_chol_data_list", new Action1<String>() {
            @Override
            public void call(String s) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;

        // Only with a stored device does the screen reset to idle and load data; without one,
        // getBindDevice has already posted the switch to the bind screen.
        boolean isSaveBindDevice = getBindDevice();
        if (isSaveBindDevice) {
            connect_status.setText(R.string.string_turn_on_btn);
            status_describe.setText(R.string.connect2detect);
            // Both update messages are queued, so the profile and the list reload after onResume
            // returns, in posting order.
            getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);
            getUIHandler().sendEmptyMessage(MSG_UPDATE_USERS);
            status_describe_addition.setText(R.string.pressButton2startConnect);
            laya_start_detect.setEnabled(true);
            laya_start_detect.setTextColor(Color.WHITE);
        }

    }

    @Override
    public void onPause() {
        // Cleared first so that handler messages already queued stop touching views.
        isResumed = false;
        releaseWakeLock();
        // Removing these pending codes keeps a delayed connect from the start button or from
        // foundAimDevice from running after the screen has left.
        getUIHandler().removeMessages(MSG_RESUME);
        getUIHandler().removeMessages(MSG_FOUND_BOND_DEVICE);
        // Stops the detection session and drops the connection each time the screen pauses; a new
        // tap on start is needed after resuming.
        LayaDetectImp.getInstance().stop();
        LayaDetectImp.getInstance().disconnect();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Handles the title, history, unbind, profile and start buttons through ButterKnife bindings.
     */
    @OnClick({R.id.laya_start_detect, R.id.laya_title_back, R.id.historyrightClick, R.id.unbind_laya, R.id.laya_history, R.id.historytvPerson})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.laya_title_back:
                getActivity().finish();
                break;
            case R.id.unbind_laya:
                unBonding_pd = new ProgressDialog(getActivity());
                unBonding_pd.setMessage(getFragmentString(R.string.string_device_unbonding));
                unBonding_pd.setCancelable(false);
                // Not cancelable, so the user waits until unbindDevice posts its result.
                unBonding_pd.show();
                unbindDevice();
                break;
            case R.id.laya_start_detect:
                // The button is disabled and greyed until a disconnect, not-found, dialog or
                // resume path enables it again.
                laya_start_detect.setEnabled(false);
                laya_start_detect.setTextColor(Color.GRAY);
                status_describe.setText(R.string.laya_connecting);
                status_describe_addition.setText("");
                // Any pending MSG_RESUME is removed before posting a new one, so rapid taps give a
                // single connect one second after the last tap.
                getUIHandler().removeMessages(MSG_RESUME);
                getUIHandler().sendEmptyMessageDelayed(MSG_RESUME, MSG_RESUME_PERIOD);
                break;
            case R.id.laya_history:
                Intent intent = new Intent(mContext, LayaHistoryActivity.class);
                // Opens the history on the kind shown in the card: 0, 1 or 2, as chosen by the
                // last updateLayaData.
                intent.putExtra("laya_detect_type", type);
                startActivity(intent);
                break;
            case R.id.historytvPerson:
                // Does nothing until getAllSSprofileData has loaded at least one profile.
                if (ssProfiles.size() == 0) return;
                Intent p_intent = new Intent(mContext, SelectSSprofileActivity.class);

                // Asks the picker to hide its add option through the is_show_add extra.
                p_intent.putExtra("is_show_add", false);
                startActivity(p_intent);
                break;
            default:
                break;
        }
    }

    /**
     * Queues downloads for glucose, uric acid and cholesterol data of the selected profile on the
     * cached executor. The ssid is copied into a final local before the task runs.
     */
    private void getData() {
        if (ssProfile_select == null) {
            return;
        }
        final String ssid = ssProfile_select.getSsid();
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // A first download queues a loadmore request followed by an add request, then
                // clears the first-download flag, so later calls queue only the add request.
                if (isFristUpdateBgData(ssid)) {
                    loadmoreDownloadBg(ssid);
                    addDownloadBg(ssid);
                    DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_bg_data_list"));
                } else {
                    addDownloadBg(ssid);
                }

                if (isFristUpdateUaData(ssid)) {
                    loadmoreDownloadUa(ssid);
                    addDownloadUa(ssid);
                    DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_ua_data_list"));
                } else {
                    addDownloadUa(ssid);
                }

                if (isFristUpdateCholData(ssid)) {
                    loadmoreDownloadChol(ssid);
                    addDownloadChol(ssid);
                    DownDataUtil.setNoFirstDown(DownDataUtil.getFirstDownKey(ssid, "/api/v2/user/get_ss_chol_data_list"));
                } else {
                    addDownloadChol(ssid);
                }
            }
        });
    }

    /**
     * Returns true while the glucose table, queried without a profile id, is empty or null.
     * Otherwise the per-profile flag stored under the profile and URL key decides.
     */
    private boolean isFristUpdateBgData(String proid) {
        List<SSBgData> allBg = DataManager.getInstance().queryAll("/api/v2/user/get_ss_bg_data_list");
        if (allBg == null || allBg.size() == 0) {
            return true;
        }
        boolean isFist = DownDataUtil.getFirstDown(DownDataUtil.getFirstDownKey(proid, "/api/v2/user/get_ss_bg_data_list"));
        return isFist;
    }

    /**
     * Same rule as the glucose check, applied to the uric acid table and its URL key.
     */
    private boolean isFristUpdateUaData(String proid) {
        List<SSUaData> allUa = DataManager.getInstance().queryAll("/api/v2/user/get_ss_ua_data_list");
        if (allUa == null || allUa.size() == 0) {
            return true;
        }
        boolean isFist = DownDataUtil.getFirstDown(DownDataUtil.getFirstDownKey(proid, "/api/v2/user/get_ss_ua_data_list"));
        return isFist;
    }

    /**
     * Same rule as the glucose check, applied to the cholesterol table and its URL key.
     */
    private boolean isFristUpdateCholData(String proid) {
        List<SSCholesterinData> allChol = DataManager.getInstance().queryAll("/api/v2/user/get_ss_chol_data_list");
        if (allChol == null || allChol.size() == 0) {
            return true;
        }
        boolean isFist = DownDataUtil.getFirstDown(DownDataUtil.getFirstDownKey(proid, "/api/v2/user/get_ss_chol_data_list"));
        return isFist;
    }

    /**
     * Queues an add request for the glucose URL and this profile, then tells the sync service that
     * there is work to download.
     */
    private void addDownloadBg(String proid) {
        ServiceUtil.addDownloadDataForUrl("/api/v2/user/get_ss_bg_data_list", proid);
        DownloadSyncService.instance().needDownloadSyc();
    }

    /**
     * Queues a loadmore request for the glucose URL with 1000 as the third argument, then wakes
     * the sync service.
     */
    private void loadmoreDownloadBg(String proid) {
        ServiceUtil.loadmoreDownloadDataForUrl("/api/v2/user/get_ss_bg_data_list", proid, 1000);
        DownloadSyncService.instance().needDownloadSyc();
    }


    /**
     * Uric acid version of addDownloadBg.
     */
    private void addDownloadUa(String proid) {
        ServiceUtil.addDownloadDataForUrl("/api/v2/user/get_ss_ua_data_list", proid);
        DownloadSyncService.instance().needDownloadSyc();
    }

    /**
     * Uric acid version of loadmoreDownloadBg, also passing 1000.
     */
    private void loadmoreDownloadUa(String proid) {
        ServiceUtil.loadmoreDownloadDataForUrl("/api/v2/user/get_ss_ua_data_list", proid, 1000);
        DownloadSyncService.instance().needDownloadSyc();
    }


    /**
     * Cholesterol version of addDownloadBg.
     */
    private void addDownloadChol(String proid) {
        ServiceUtil.addDownloadDataForUrl("/api/v2/user/get_ss_chol_data_list", proid);
        DownloadSyncService.instance().needDownloadSyc();
    }

    /**
     * Cholesterol version of loadmoreDownloadBg, also passing 1000.
     */
    private void loadmoreDownloadChol(String proid) {
        ServiceUtil.loadmoreDownloadDataForUrl("/api/v2/user/get_ss_chol_data_list", proid, 1000);
        DownloadSyncService.instance().needDownloadSyc();
    }

    /**
     * Rebuilds the last-result card. It loads and filters the three lists for the selected
     * profile, reads the timestamp of the first record of each, chooses the kind with the newest
     * timestamp, then fills the date, value, unit, image and result text from that record. It
     * returns at once when paused or when no profile is selected.
     */
    private void updateLayaData() {
        if (!isResumed || ssProfile_select == null)
            return;
        // Resets the displayed fields so that values from an earlier profile or kind do not carry
        // over when the chosen list is empty.
        dataDateTime = "****-**-** **:**:**";
        dataValue = " / ";
        unit = getFragmentString(R.string.string_basic_bg_unit);
        result = getFragmentString(R.string.result_normal);
        long latestTimeBg = 0l;
        long latestTimeUa = 0l;
        long latestTimeChol = 0l;
        bgDataList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_bg_data_list", ssProfile_select.getSsid());

        // Each FilterData call must follow the query of its own list, because it replaces that
        // list field in place.
        FilterData(1);
        uaDataList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_ua_data_list", ssProfile_select.getSsid());

        FilterData(2);

        // Only the uric acid list is sorted here, newest detect time first, so that index 0 is its
        // latest record.
        Collections.sort(uaDataList, comparator);

        cholDataList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_chol_data_list", ssProfile_select.getSsid());

        FilterData(3);

        // Timestamps are parsed as long integers; an empty value leaves 0, and a non-numeric one
        // is treated as 0, so a list without usable records never wins the comparison.
        if (bgDataList.size() > 0) {
            String jsonData = bgDataList.get(0).getData();
            SsBgDataBean latestBg = GsonUtil.buildGsonI().fromJson(jsonData, SsBgDataBean.class);
            String timestamp = latestBg == null ? null : latestBg.getTimestamp();
            if (!TextUtils.isEmpty(timestamp)) {
                try {
                    latestTimeBg = Long.valueOf(timestamp);
                } catch (NumberFormatException e) {
                    latestTimeBg = 0;
                }
            }
        }

        if (uaDataList.size() > 0) {
            String jsonData = uaDataList.get(0).getData();
            SsUaDataBean latestUa = GsonUtil.buildGsonI().fromJson(jsonData, SsUaDataBean.class);
            String timestamp = latestUa == null ? null : latestUa.getTimestamp();
            if (!TextUtils.isEmpty(timestamp)) {
                try {
                    latestTimeUa = Long.valueOf(timestamp);
                } catch (NumberFormatException e) {
                    latestTimeUa = 0;
                }
            }
        }

        // type: 0 = blood glucose, 1 = uric acid, 2 = cholesterol; the newest record is shown
        if (latestTimeBg < latestTimeUa) {
            type = 1;
            // latestTimeBg now holds the newer of glucose and uric acid: with glucose at 100 and
            // uric acid at 200, the type becomes 1 and latestTimeBg becomes 200. On a tie, glucose
            // is kept.
            latestTimeBg = latestTimeUa;
        } else {
            type = 0;
        }

        if (cholDataList.size() > 0) {
            String jsonData = cholDataList.get(0).getData();
            String timestamp = GsonUtil.buildGsonI().fromJson(jsonData, SsCholDataeBean.class).getTimestamp();
            if (!TextUtils.isEmpty(timestamp)) {
                try {
                    latestTimeChol = Long.valueOf(timestamp);
                } catch (NumberFormatException e) {
                    latestTimeChol = 0;
                }
            }
        }

        // Cholesterol wins only if it is strictly newer than both: with 100, 200 and 250 the type
        // becomes 2, while a cholesterol time of 200 keeps type 1. With no data at all, everything
        // is 0 and type 0 is shown.
        if (latestTimeBg < latestTimeChol) {
            type = 2;
        }

        int imageId = R.mipmap.bg_img;
        switch (type) {
            case 0:
                String bgResultText = getFragmentString(R.string.laya_bg_result_1);
                // The record is parsed again from the filtered list; a null bean shows the
                // no-history placeholder instead.
                SsBgDataBean detectBgBean = bgDataList.size() > 0 ? GsonUtil.buildGsonI().fromJson(bgDataList.get(0).getData(), SsBgDataBean.class) : null;
                if (detectBgBean != null) {
                    dataDateTime = getDetectTime(detectBgBean.getTimestamp());
                    dataValue = detectBgBean.getBg();
                    // Values are cut to five characters, so "5.8345" is shown as "5.834".
                    if (!TextUtils.isEmpty(dataValue) && dataValue.length() > 5)
                        dataValue = dataValue.substring(0, 5);
                    dataType = detectBgBean.getDatatype();
                    // A data type of 50 is raised to 100, while 200 selects the second glucose
                    // label below.
                    if (dataType < 100) {
                        dataType = 100;
                    }

                    if (dataType == 200) {
                        bgResultText = getFragmentString(R.string.laya_bg_result_2);
                    }

                    data_type.setText(bgResultText);
                    last_history_layout.setVisibility(View.VISIBLE);
                    no_laya_history.setVisibility(View.GONE);
                    // The result text is computed from the full, untruncated value and the clamped
                    // data type; the TextView and context are passed along with them.
                    laya_history_result.setText(LayaConstant.getBgResultText(detectBgBean.getBg(), dataType, laya_history_result, mContext));
                    laya_history_type.setText(R.string.uvl_chart_bg);
                } else {
                    last_history_layout.setVisibility(View.GONE);
                    no_laya_history.setVisibility(View.VISIBLE);
                    // With no record, the result view is reset to green text so that the next card
                    // does not keep an earlier color.
                    laya_history_result.setTextColor(getResources().getColor(R.color.color_green_text));
                }
                unit = getFragmentString(R.string.string_basic_bg_unit);
                imageId = R.mipmap.bg_img;
                break;
            case 1:
                imageId = R.mipmap.ua_img;
                // Uses index 0 of the list sorted by detect time, although the type choice above
                // compared the timestamp field.
                SsUaDataBean detectUa = uaDataList.size() > 0 ? GsonUtil.buildGsonI().fromJson(uaDataList.get(0).getData(), SsUaDataBean.class) : null;
                if (detectUa != null) {

                    dataDateTime = getDetectTime(detectUa.getTimestamp());
                    dataValue = detectUa.getUa();
                    if (!TextUtils.isEmpty(dataValue) && dataValue.length() > 5)
                        dataValue = dataValue.substring(0, 5);
                    data_type.setText(getFragmentString(R.string.string_empty));
                    last_history_layout.setVisibility(View.VISIBLE);
                    no_laya_history.setVisibility(View.GONE);
                    // The uric acid result also receives the selected profile, unlike the glucose
                    // and cholesterol results.
                    laya_history_result.setText(LayaConstant.getUaResultText(detectUa.getUa(), laya_history_result, mContext, ssProfile_select));
                    laya_history_type.setText(R.string.uvl_chart_ua);
                } else {
                    last_history_layout.setVisibility(View.GONE);
                    no_laya_history.setVisibility(View.VISIBLE);
                    laya_history_result.setTextColor(getResources().getColor(R.color.color_green_text));
                }
                unit = getFragmentString(R.string.string_basic_ua_unit);

                break;
            case 2:

                imageId = R.mipmap.chol_img;
                if (cholDataList.size() > 0) {
                    String jsonData = cholDataList.get(0).getData();
                    // The cholesterol value is read from its tc field, both for display and for
                    // the result text.
                    SsCholDataeBean detectChol = GsonUtil.buildGsonI().fromJson(jsonData, SsCholDataeBean.class);
                    dataDateTime = getDetectTime(detectChol.getTimestamp());
                    dataValue = detectChol.getTc();
                    if (!TextUtils.isEmpty(dataValue) && dataValue.length() > 5)
                        dataValue = dataValue.substring(0, 5);
                    last_history_layout.setVisibility(View.VISIBLE);
                    no_laya_history.setVisibility(View.GONE);
                    data_type.setText(getFragmentString(R.string.string_empty));
                    laya_history_result.setText(LayaConstant.getCholResultText(detectChol.getTc(), laya_history_result, mContext));
                    laya_history_type.setText(R.string.uvl_chart_chol);

                } else {
                    last_history_layout.setVisibility(View.GONE);
                    no_laya_history.setVisibility(View.VISIBLE);
                    laya_history_result.setTextColor(getResources().getColor(R.color.color_green_text));
                }
                unit = getFragmentString(R.string.string_basic_chol_unit);
                break;
            default:
                break;
        }
        // A record whose value is empty still shows the slash placeholder rather than a bare unit.
        if (TextUtils.isEmpty(dataValue))

        {
            dataValue = " / ";
        }

        laya_history_image.setImageResource(imageId);
        laya_history_date_time.setText(dataDateTime);
        // The value and unit are joined with no separator, so the placeholder gives " / " followed
        // by the unit.
        laya_history_value.setText(dataValue + unit);
    }

    /**
     * Turns a stored timestamp string into display text by converting it with DateUtil.getTimes,
     * then formatting the result with DateUtil.timeWithMS.
     */
    private String getDetectTime(String time) {
        return DateUtil.timeWithMS(DateUtil.getTimes(time));
    }


    private void updateSSProfile() {
        // The profile is assigned before the view check, so getData can still run when the views
        // are not yet bound.
        ssProfile_select = SsUtil.getInstance().getCurrentUser();
        if (bptvPerson == null || rootView == null) {
            return;
        }
        if (ssProfile_select == null) {
            bptvPerson.setText(R.string.select_profile);
        } else {

            bptvPerson.setText(SsUtil.getUserName(ssProfile_select));
        }
    }


    /**
     * Collator used to compare uric acid detect-time strings in the comparator below.
     */
    final Collator collator = Collator.getInstance(Locale.CANADA);
    /**
     * Orders uric acid records by detect time, newest first. It parses both JSON payloads on every
     * comparison and returns 0 when either record or payload is null, or when the comparison
     * throws. Collections.sort is stable, so such pairs keep their query order.
     */
    Comparator comparator = new Comparator<SSUaData>() {
        @Override
        public int compare(SSUaData so1, SSUaData so2) {
            if (so1 == null || so2 == null) {
                return 0;
            }
            SsUaDataBean ssUaDataBeen1 = GsonUtil.buildGsonI().fromJson(so1.getData(), SsUaDataBean.class);
            SsUaDataBean ssUaDataBeen2 = GsonUtil.buildGsonI().fromJson(so2.getData(), SsUaDataBean.class);

            if (ssUaDataBeen1 == null || ssUaDataBeen2 == null) {
                return 0;
            }
            // Records with no detect time sort after all others and are equal among themselves.
            if (TextUtils.isEmpty(ssUaDataBeen1.getDetecttime()) || TextUtils.isEmpty(ssUaDataBeen2.getDetecttime())) {
                return Boolean.compare(TextUtils.isEmpty(ssUaDataBeen1.getDetecttime()), TextUtils.isEmpty(ssUaDataBeen2.getDetecttime()));
            }
            try {
                // newest detect time first
                int i = collator.compare(ssUaDataBeen2.getDetecttime(), ssUaDataBeen1.getDetecttime());

                return i;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;

        }
    };

    /**
     * Reloads every profile on the shared executor, then posts MSG_DATA_CHANGED.
     */
    private void getAllSSprofileData() {

        BaseActivity.mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SsProfileBean> allUser = SsUtil.getInstance().getAllUser();
                // An empty result returns early and leaves the previous list untouched, so the
                // picker keeps working with the old profiles.
                if (allUser.size() == 0) return;
                // clear and addAll run on the worker thread while onClick reads the list size on
                // the UI thread.
                ssProfiles.clear();
                ssProfiles.addAll(allUser);
                getUIHandler().send(MSG_DATA_CHANGED);
            }
        });
    }

    private void unbindDevice() {
        // The stored device data is read on the calling thread; only the network unbind runs on
        // the executor.
        final String data = BindDeviceImp.getInstance().getBindDeviceDataWithType("50000");

        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(data)) {
                    int code = BindDeviceImp.getInstance().unBindDevice(data);
                    Log.i(TAG, "code====" + code);
                    // The code is handed over as a string so that a token error can be handled
                    // before the success check.
                    ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(code));
                    // Both 0 and -13001 count as a successful unbind; any other code, or empty
                    // device data, posts MSG_UNBONDFAILD.
                    if (code == 0 || code == -13001) {
                        Log.i("lerch=======", "unbind success");
                        getUIHandler().sendEmptyMessage(MSG_UNBONDSUCCEED);
                    } else {
                        Log.i("lerch=======", "data == null");
                        getUIHandler().sendEmptyMessage(MSG_UNBONDFAILD);
                    }
                } else {
                    Log.i("lerch=======", "data == null");
                    getUIHandler().sendEmptyMessage(MSG_UNBONDFAILD);
                }
            }
        });
    }


    /**
     * Receives adapter state broadcasts. Only STATE_OFF acts: it stops scanning and detection and
     * shows the open-Bluetooth dialog, while the other states are only logged.
     */
    private class BLEReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Integer.MIN_VALUE is the default when the extra is missing and matches no case.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d(TAG, "STATE_TURNING_ON Ble turn on");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d(TAG, "STATE_ON Ble on");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d(TAG, "STATE_TURNING_OFF Ble turn off");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(TAG, "STATE_OFF Ble off");
                        ScanImp.getInstance().stopScan();

                        LayaDetectImp.getInstance().stop();
                        // The pending copy is removed before sending, so repeated off broadcasts
                        // queue one dialog message.
                        getUIHandler().removeMessages(MSG_BLE_NOT_OPEN);
                        getUIHandler().sendEmptyMessage(MSG_BLE_NOT_OPEN);
                        break;
                }
            }
        }
    }

    /**
     * Replaces one data list with a filtered copy: 1 for glucose, 2 for uric acid, 3 for
     * cholesterol. A record is kept if its value field is non-empty and has no slash, so a value
     * of "5.6" stays while a value containing "/" is dropped.
     */
    private void FilterData(int dataType) {
        if (dataType == 1) {
            List<SSBgData> bgDataListtmp = new ArrayList<>();

            for (int i = 0; i < bgDataList.size(); i++) {

                SSBgData bgData = bgDataList.get(i);

                String jsonDataStringDetail = bgData.getData();
                // A glucose record with blank JSON is kept unparsed, while one whose JSON parses
                // to null is skipped.
                if (jsonDataStringDetail.trim().length() > 0) {
                    SsBgDataBean o = GsonUtil
                            .buildGsonI()
                            .fromJson(jsonDataStringDetail,
                                    SsBgDataBean.class);

                    if (o == null) {
                        continue;
                    } else {
                        if (!TextUtils.isEmpty(o.getBg())) {
                            String bg = o.getBg();
                            if (!TextUtils.isEmpty(bg) && !bg.contains("/")) {
                                bgDataListtmp.add(bgData);
                            }
                        }

                    }
                } else {
                    bgDataListtmp.add(bgData);
                }


            }
            // The queried list is cleared and the field is pointed at the new list, so later reads
            // see only the kept records.
            bgDataList.clear();
            bgDataList = bgDataListtmp;

        }

        if (dataType == 2) {
            List<SSUaData> uaDataListtmp = new ArrayList<>();

            for (int i = 0; i < uaDataList.size(); i++) {

                SSUaData uaData = uaDataList.get(i);

                String jsonDataStringDetail = uaData.getData();
                // Uric acid records follow the same rule: blank JSON is kept, null parses are
                // skipped, and slash values are dropped.
                if (jsonDataStringDetail.trim().length() > 0) {
                    SsUaDataBean o = GsonUtil
                            .buildGsonI()
                            .fromJson(jsonDataStringDetail,
                                    SsUaDataBean.class);

                    if (o == null) {
                        continue;
                    } else {
                        if (!TextUtils.isEmpty(o.getUa())) {
                            String value = o.getUa();
                            if (!TextUtils.isEmpty(value) && !value.contains("/")) {
                                uaDataListtmp.add(uaData);
                            }
                        }

                    }
                } else {
                    uaDataListtmp.add(uaData);
                }


            }
            // Same clear-and-replace as for glucose.
            uaDataList.clear();
            uaDataList = uaDataListtmp;

        }
        if (dataType == 3) {
            List<SSCholesterinData> cholDataListTmp = new ArrayList<>();

            for (int i = 0; i < cholDataList.size(); i++) {

                SSCholesterinData cholData = cholDataList.get(i);

                String jsonDataStringDetail = cholData.getData();
                // For cholesterol there is no else branch, so a record with blank JSON is dropped,
                // unlike the glucose and uric acid lists.
                if (jsonDataStringDetail.trim().length() > 0) {
                    SsCholDataeBean o = GsonUtil
                            .buildGsonI()
                            .fromJson(jsonDataStringDetail,
                                    SsCholDataeBean.class);

                    if (o == null) {
                        continue;
                    } else {
                        if (!TextUtils.isEmpty(o.getTc())) {
                            String value = o.getTc();
                            if (!TextUtils.isEmpty(value) && !value.contains("/")) {
                                cholDataListTmp.add(cholData);
                            }
                        }

                    }
                }


            }
            // Same clear-and-replace as for the other two lists.
            cholDataList.clear();
            cholDataList = cholDataListTmp;

        }
    }


    @Override
    public void bluetoothError() {

        // Like most callbacks, this one only posts its code, so the view work happens on the UI
        // thread in onUIHandleMessage.
        getUIHandler().sendEmptyMessage(MSG_BLUTOOTH_ERROR);

    }

    @Override
    public void bleNotOpen() {
        getUIHandler().sendEmptyMessage(MSG_BLE_NOT_OPEN);

    }

    @Override
    public void foundAimDevice() {
        // The connect is delayed 200 ms; onPause removes this code, so a pause within that window
        // cancels it.
        getUIHandler().sendEmptyMessageDelayed(MSG_FOUND_BOND_DEVICE, 200);
    }

    @Override
    public void foundNotBondDevice() {

        // An unbound device was found; the handler shows a dialog that resets the screen to idle.
        getUIHandler().sendEmptyMessage(MSG_FOUND_NOT_BOND_DEVICE);

    }

    @Override
    public void notFoundDevice() {

        // Reported when scanning ends without the device; the handler re-enables the start button.
        getUIHandler().sendEmptyMessage(MSG_NOT_FOUND_DEVICE);

    }

    @Override
    public void deviceConnected() {

        // Reported once the link is up; the handler shows the ready text.
        getUIHandler().sendEmptyMessage(MSG_DEVICE_CONNECTED);

    }

    @Override
    public void waitForDropLiquid() {

        // Reported while the device waits for liquid; the handler shows the paper-inserted text.
        getUIHandler().sendEmptyMessage(MSG_WAIT_DROPLIQUID);

    }

    @Override
    public void textPaperIn() {

        // Reported when paper is inserted; the handler shows the paper-in text.
        getUIHandler().sendEmptyMessage(MSG_TEXT_PAPER_IN);

    }

    @Override
    public void detect_BG() {

        // Unlike the other callbacks, this one changes the text color directly instead of posting
        // MSG_DETECT_BG, so the detected-kind text in that case is not shown through this path.
        if (isResumed) {
            status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
        }

    }

    @Override
    public void detect_CHOL() {
        // Sets the color directly like detect_BG; MSG_DETECT_CHOL is not posted here.
        if (isResumed) {
            status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
        }

    }

    @Override
    public void detect_UA() {
        // Sets the color directly like detect_BG; MSG_DETECT_UA is not posted here.
        if (isResumed) {
            status_describe.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
        }

    }

    @Override
    public void dropLiquid() {


        // Reported when liquid is dropped; the handler shows the drop-liquid text.
        getUIHandler().sendEmptyMessage(MSG_DROP_LIQUID);

    }

    @Override
    public void textOver(int msgId, String result) {
        // For the unknown-type id, a system error is queued first; because the handler runs
        // messages in order, MSG_TEXT_OVER then replaces that text with detect-over and still
        // opens the result screen.
        if (msgId == R.string.unknown_type)
            getUIHandler().sendEmptyMessage(MSG_SYSTEM_ERROR);

        // obtainMessage reuses a pooled Message; arg1 and obj carry the id and result to the
        // MSG_TEXT_OVER case.
        Message msg = getUIHandler().obtainMessage(MSG_TEXT_OVER);
        msg.arg1 = msgId;
        msg.obj = result;
        getUIHandler().sendMessage(msg);

    }

    @Override
    public void textPaperOut() {

        // Reported when paper is removed; the handler shows the paper-out text.
        getUIHandler().sendEmptyMessage(MSG_TEXT_PAPER_OUT);

    }

    @Override
    public void selfCheckException() {
        // Reported when the device self-check fails; the handler releases the wake lock and shows
        // the orange error.
        getUIHandler().sendEmptyMessage(MSG_SELFCHECK_EXCEPTION);

    }

    @Override
    public void textPaperExpired() {
        // Reported for expired paper; the handler releases the wake lock and shows the orange
        // error.
        getUIHandler().sendEmptyMessage(MSG_TEXT_PAPER_EXPIRED);

    }

    @Override
    public void dropBloodError() {
        // Reported for a bad blood drop; the handler releases the wake lock and shows the orange
        // error.
        getUIHandler().sendEmptyMessage(MSG_DROP_BLOOD_ERROR);

    }

    @Override
    public void systemError() {
        // Reported for a device system error; the handler releases the wake lock and shows the
        // orange error.
        getUIHandler().sendEmptyMessage(MSG_SYSTEM_ERROR);

    }


    @Override
    public void detectFaild_WrongPaper() {
        // Reported for wrong paper; the handler shows the orange error and the press-to-connect
        // prompt.
        getUIHandler().sendEmptyMessage(MSG_WRONG_PAPER);
    }

    @Override
    public void unknownType() {
        // Reported for an unknown type; the handler shows orange text without checking isResumed.
        getUIHandler().sendEmptyMessage(MSG_UNKNOWNTYPE);

    }

    @Override
    public void disconnect() {
        // The handler releases the wake lock and, while visible, resets the screen to idle with
        // the start button enabled.
        getUIHandler().sendEmptyMessage(MSG_DISCONNECT);


    }

    /**
     * Looks up the stored device of type "50000". It stores its MAC and returns true, or posts the
     * switch to the bind screen and returns false, so every caller triggers that post when nothing
     * is bound.
     */
    private boolean getBindDevice() {
        BleDeviceBean bindDevice = BindDeviceImp.getInstance().getBindDeviceWithType("50000");
        if (bindDevice == null) {
            rxManager.post("show_fhealth_detect_fragment", BindLayaDeviceFragment.class);
            return false;
        } else {
            layaMacAdd = bindDevice.getMacaddr();
            return true;
        }

    }

    private void releaseWakeLock() {
        // Releases only a lock that is currently held; the field is cleared only in that case.
        if (m_wakeLockObj != null && m_wakeLockObj.isHeld()) {
            m_wakeLockObj.release();
            m_wakeLockObj = null;
        }
    }

    /**
     * Creates and acquires a lock only when none exists, so repeated MSG_RESUME messages do not
     * stack locks. The flags turn the screen on bright and keep it on briefly after release. It is
     * acquired without a timeout and held until releaseWakeLock runs.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        if (m_wakeLockObj == null) {
            m_wakeLockObj = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE, TAG);
            m_wakeLockObj.acquire();// 点亮屏幕
        }
    }


}
