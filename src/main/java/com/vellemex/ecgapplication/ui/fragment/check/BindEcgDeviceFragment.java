/*
 * Runs the screen that pairs an ECG device over Bluetooth LE, from a scan prompt through scanning,
 * showing the found device and binding, to a success or failure panel. onResume looks up a stored
 * binding in the background and either shows the scan prompt or asks the host to switch to the
 * check tab. A scan click shows the scanning panel and posts MSG_STARTSCAN; after the delay
 * checkAndOpenGps starts ScanBean, whose callbacks post DEVICE_FOUND or SCAN_TIMEOUT. Confirming
 * sends the bind request on mCachedService and reports back through UPDATEUI_BONDSUCCEED or
 * UPDATEUI_BONDFAILD. Worker threads write the device fields but change views only through the UI
 * handler or runOnUiThread.
 */
package com.vellemex.ecgapplication.ui.fragment.check;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.FwUpgradeBean;
import com.vellemex.ecgapplication.bean.ScanBean;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.data.greendb3.BleDevice;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.i_joggle.imp.CheckFWVersionImp;
import com.vellemex.ecgapplication.i_joggle.imp.RawPlayImp;
import com.vellemex.ecgapplication.ui.fragment.base.BaseEcgFragment;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.ShowAnimatorUtil;
import com.vellemex.ecgapplication.utils.VoicePlayMp3;

import java.util.HashMap;
import java.util.List;

/**
 * Implements ScanBean.ScanBeanCallBack, so scan outcomes arrive through getResult and
 * blutoothError.
 */
public class BindEcgDeviceFragment extends BaseEcgFragment implements ScanBean.ScanBeanCallBack {
    public static final int ADD_DEVICE = 2300;
    /**
     * Volatile so the double-checked locking in getBindEcgDeviceFragmentInstance never hands out a
     * partly built instance.
     */
    public static volatile BindEcgDeviceFragment bindEcgDeviceFragment;
    /**
     * The message codes below have distinct values so onUIHandleMessage can route each one to a
     * single branch.
     */
    private static final int MSG_BOND_SUCCEED = 2400;
    private static final int UPDATEUI_BONDSUCCEED = 2500;
    private static final int UPDATEUI_BONDFAILD = 2600;
    private static final int SCAN_TIMEOUT = 2700;
    private static final int DEVICE_FOUND = 2800;
    private static final int MSG_STARTSCAN = 2900;
    /**
     * Milliseconds between showing the scanning panel and posting MSG_STARTSCAN, which starts the
     * real scan.
     */
    private static final int STARTSCAN_DELAY = 2000;
    @BindView(R.id.bond_faild_reason)
    TextView bond_faild_reason;
    @BindView(R.id.restartScan)
    TextView restartScan;
    @BindView(R.id.bond_faild_reBond)
    Button bond_faild_reBond;
    @BindView(R.id.bond_deviceID)
    TextView bond_deviceID;
    @BindView(R.id.bond_faild_reason_title)
    TextView bond_faild_reason_title;
    @BindView(R.id.devicesn)
    TextView deviceSnTextView;
    @BindView(R.id.ok_bond)
    Button ok_bond;
    @BindView(R.id.scan_layout)
    LinearLayout scan_layout;
    @BindView(R.id.scanning)
    LinearLayout scanning;
    @BindView(R.id.toBondDeviceLayout)
    LinearLayout toBondDeviceLayout;
    @BindView(R.id.device_bond_faild)
    LinearLayout deviceBondFaild;
    @BindView(R.id.deviceFoundedlayout)
    LinearLayout deviceFoundedLayout;
    @BindView(R.id.scanDeviceToBond)
    Button scanDeviceToBond;
    @BindView(R.id.scanning_scan)
    ImageView scanning_scan;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.bindEcgBack)
    ImageView bindEcgBack;
    @BindView(R.id.bonding)
    ImageView bonding;
    @BindView(R.id.bonding_succeed)
    ImageView bonding_succeed;
    @BindView(R.id.bonding_bondsucceed)
    TextView bonding_bondsucceed;
    @BindView(R.id.bonding_bondsucceedlayout)
    LinearLayout bonding_bondsucceedlayout;
    /**
     * Loaded in initData; updateUI stops it whenever the bonding layout is bound, so initData must
     * run before the first updateUI.
     */
    private AnimationDrawable bondingAnim;
    private Animation rotate;
    private ScanBean scanBean;
    /**
     * Filled by getResult from a scan, or by getBindDevice from a stored binding; deviceSn is
     * shown in the found and bonding panels.
     */
    private String deviceName, deviceSn, deviceMacAdd, deviceEC, deviceNum, deviceID;
    private BleDeviceBean bleDeviceBean;
    private Context context;
    /**
     * Preference file "devinfo_sharedpreference", read field by field when the bind request is
     * built in onClick.
     */
    private SharedPreferences sp;
    /**
     * Location permissions, checked before every scan because Android requires them for Bluetooth
     * LE scanning.
     */
    private String[] permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
            .ACCESS_FINE_LOCATION};
    private int UI_STATE = 0;
    /**
     * These values match the integer cases in updateUI's switch, 0 to 6; the last requested one is
     * kept in flag.
     */
    private final int UI_STATE_TO_SCAN = 0, UI_STATE_SCANNING = 1, UI_STATE_SCAN_TIMEOUT = 2, UI_STATE_DEVICE_FOUND = 3,
            UI_STATE_BOND_FAILD = 4, UI_STATE_BONDING = 5, UI_STATE_BOND_SUCCEED = 6;
    /**
     * Ties the permission request in onClick to the toast in onPermissionsDenied.
     */
    private int REQUEST_PERMISSION_CODE = 100;

    /**
     * Double-checked locking: the unlocked null test skips the lock after creation, and the second
     * test inside the lock stops two threads from each creating an instance.
     */
    public static BindEcgDeviceFragment getBindEcgDeviceFragmentInstance() {
        if (null == bindEcgDeviceFragment) {
            synchronized (BindEcgDeviceFragment.class) {
                if (null == bindEcgDeviceFragment) {
                    bindEcgDeviceFragment = new BindEcgDeviceFragment();
                }
            }
        }
        return bindEcgDeviceFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new ScanBean is made on each onCreate from the host's context; it also supplies
        // stopTime, which onClick uses to throttle scans.
        scanBean = new ScanBean(mContext);
        context = mContext.getApplicationContext();
        sp = context.getSharedPreferences("devinfo_sharedpreference", Context.MODE_PRIVATE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The voice switch defaults to true and is passed to RawPlayImp; state 6 reads it again to
        // decide whether to wait before leaving.
        boolean is_open = ECGApplication.getSpUtils().getBoolean("is_open", true);
        RawPlayImp.getInstance().setTag(is_open);
        // Repeated on every resume, so a fragment that comes back after a device was bound goes
        // straight to the check tab.
        getBindDevice();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Pending start-scan and bond messages are dropped so a scan cannot begin after the
        // fragment has left the screen.
        getUIHandler().removeMessages(MSG_BOND_SUCCEED);
        getUIHandler().removeMessages(MSG_STARTSCAN);
        RawPlayImp.getInstance().stop();
        scanBean.stopScan();
        // flag 6 is the bond-succeeded state; posting here switches tabs even when the voice
        // completion callback skips it because the fragment is hidden.
        if (flag==6) {
            rxManager.post("show_fragment_tab", CheckFragment.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_scan_binding;
    }

    @Override
    protected void initData() {
        super.initData();

        // The drawable must be an animation list, or this cast throws.
        bondingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.bonding);
        bonding.setBackgroundDrawable(bondingAnim);
        rotate = AnimationUtils.loadAnimation(mContext, R.anim.scanning);


    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only the location request shows a toast; other request codes are passed to the
        // superclass alone.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            showToast(R.string.string_loction_permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @Nullable List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);

    }

    /**
     * The position is handed to RawPlayImp unchanged as the index of the clip to play.
     */
    void playVoice(int position) {

        RawPlayImp.getInstance().play(position);

    }

    /**
     * A null map means the scan ended without a match, so SCAN_TIMEOUT is posted. Otherwise the
     * name, serial and MAC are stored first and DEVICE_FOUND is posted, so the views are changed
     * on the UI thread whatever thread ScanBean calls from.
     */
    @Override
    public void getResult(HashMap<String, String> result) {
        if (result == null) {
            getUIHandler().sendEmptyMessage(SCAN_TIMEOUT);
        } else {
            deviceName = result.get(scanBean.DEVICE_NAME);
            deviceSn = result.get(scanBean.DEVICE_SN);
            deviceMacAdd = result.get(scanBean.DEVICE_MACADDRESS);
            getUIHandler().sendEmptyMessage(DEVICE_FOUND);
        }
    }

    @Override
    public void blutoothError() {
        updateUI(UI_STATE_TO_SCAN);
    }

    /**
     * Runs on the UI thread and turns each posted code into a state change or a tab switch.
     */
    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            case MSG_BOND_SUCCEED:
                RxBus.getInstance().post("show_fragment_tab", CheckFragment.class);
                break;
            case UPDATEUI_BONDSUCCEED:
                updateUI(UI_STATE_BOND_SUCCEED);
                break;
            case UPDATEUI_BONDFAILD:
                bondFaild(msg);
                break;
            case SCAN_TIMEOUT:
                updateUI(UI_STATE_SCAN_TIMEOUT);
                break;
            case DEVICE_FOUND:
                updateUI(UI_STATE_DEVICE_FOUND);
                break;
            case MSG_STARTSCAN:
                checkAndOpenGps();
                break;

        }
    }

    /**
     * Maps the server's result code to a title and reason, then shows the failure panel. Codes are
     * tested in order: -13000, -1, -13002, -10005, then the range (-5000, -4000], which takes
     * -4500 and -4000 but not -5000; -5000 and any other code get the default texts.
     */
    private void bondFaild(Message msg) {
        int code = msg.getData().getInt("bondFaildCode");
        LogUtils.i("lerchlee=======", "code====" + code);
        if (code == -13000) {
            //设备已绑定其他用户
            String data = msg.getData().getString("resultData");
            LogUtils.i(TAG, "data======" + data);
            // resultData is the response data serialized to JSON by bindDevice.
            JSONObject jsonObject = JSONObject.parseObject(data);
            String acc = jsonObject.getString("acc");
            String nickname = jsonObject.getString("nickname");
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_alreadybond));
            this.playVoice(2);
        } else if (code == -1) {
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_device_network_faild));
        } else if (code == -13002) {
            //用户已经绑定该类型设备
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_user_have_bondeddevice));
        } else if (code == -10005) {
            // The token-error code is passed on before the reason is shown; bindDevice has already
            // passed the same code once.
            ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(code));
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_token_error));
        } else if (code > -5000 && code <= -4000) {
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_network_error));
        } else {
            bond_faild_reason_title.setText(getResources().getString(R.string.string_bond_faild_default));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_reason));

        }

        // Called after the texts are set, because state 4 only shows the panel and leaves whatever
        // text this method wrote.
        updateUI(UI_STATE_BOND_FAILD);

    }

    /**
     * Both scan branches apply the same checks: location permission, Bluetooth enabled, then a
     * one-second throttle since scanBean.stopTime. For example, if the scan stopped at 10000 ms
     * and the click comes at 10800 ms, the gap is 800, not over 1000, so the click is ignored.
     */
    @OnClick({R.id.bindEcgBack, R.id.ok_bond, R.id.bond_faild_reBond, R.id.restartScan, R.id.scanDeviceToBond})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bindEcgBack:
                getActivity().finish();
                break;
            case R.id.scanDeviceToBond: {
                if (hasPermissions(mContext, permission)) {
                    if (!((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled()) {
                        playVoice(8);
                        Toast.makeText(mContext, getFragmentString(R.string.string_bluetooth_closed), Toast
                                .LENGTH_LONG).show();

                    } else {
                        if (System.currentTimeMillis() - scanBean.stopTime > 1000) {
                            updateUI(UI_STATE_SCANNING);
                        }
                    }

                } else {
                    // Without permission no scan starts; the request carries a rationale string
                    // and REQUEST_PERMISSION_CODE.
                    requiresPermission(permission, getFragmentString(R.string.string_read_phone_status_permission)
                            , REQUEST_PERMISSION_CODE);
                }
            }
            break;
            case R.id.bond_faild_reBond:
            case R.id.restartScan: {
                if (hasPermissions(mContext, permission)) {
                    if (!((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled()) {
                        playVoice(8);
                        Toast.makeText(mContext, getFragmentString(R.string.string_bluetooth_closed), Toast
                                .LENGTH_LONG).show();

                    } else {
                        if (System.currentTimeMillis() - scanBean.stopTime > 1000) {
                            updateUI(UI_STATE_SCANNING);
                        }

                    }
                } else {
                    requiresPermission(permission, getFragmentString(R.string.string_read_phone_status_permission)
                            , REQUEST_PERMISSION_CODE);
                }
            }

            break;
            case R.id.ok_bond:
                // The bonding panel is shown first. Then a stored binding of type "30000" is
                // reused or a new bean is made, and every field is overwritten from the
                // preferences, with fixed defaults where a key is absent.
                updateUI(UI_STATE_BONDING);
                bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("30000");
                if (null == bleDeviceBean) {
                    bleDeviceBean = new BleDeviceBean();

                }
                bleDeviceBean.setUserid(sp.getString("devinfo_userid", ECGApplication.getSPUID()));
                bleDeviceBean.setDevMacName(sp.getString("devinfo_devname", "rentara ecg2"));
                bleDeviceBean.setMacaddr(sp.getString("devinfo_devmacadd", null));
                bleDeviceBean.setDevsn(sp.getString("devinfo_devsn", null));
                bleDeviceBean.setDevHdver(sp.getString("devinfo_hdversion", "20000"));
                bleDeviceBean.setDevtype(sp.getString("devinfo_modeltype", "30000"));
                bleDeviceBean.setDevmanuid(sp.getString("devinfo_mfname", "00001"));
                bleDeviceBean.setDevmode(sp.getString("devinfo_modelnum", "Z3518A"));
                String devinfo_fwversion = sp.getString("devinfo_fwversion", "210");
                bleDeviceBean.setDevfwver(devinfo_fwversion);

                // The firmware version being bound is written into the saved upgrade record, so
                // later version checks compare against it.
                FwUpgradeBean fwUpdateBean = CheckFWVersionImp.getInstance().getFwUpdateBean(context.getApplicationContext());
                fwUpdateBean.setDeviceVersion(devinfo_fwversion);
                CheckFWVersionImp.getInstance().setFwUpdateBean(context.getApplicationContext(), fwUpdateBean);


                LogUtils.i(TAG, "bleDeviceBean:::" + JSONObject.toJSONString(bleDeviceBean));
                // Runs the network call off the UI thread; the result comes back as a handler
                // message.
                bindDevice(bleDeviceBean);
                break;

        }
    }

    /**
     * Looks up the stored type-"30000" binding on a worker thread and uses empty strings for the
     * MAC and name when there is none. The UI thread then shows the scan prompt if nothing is
     * bound, or posts the tab switch.
     */
    private void getBindDevice() {

        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("30000");
                deviceMacAdd = bleDeviceBean != null ? bleDeviceBean.getMacaddr() : "";
                deviceName = bleDeviceBean != null ? bleDeviceBean.getDevMacName() : "";
                final boolean isShowScan = bleDeviceBean == null ? true : false;
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowScan) {
                            updateUI(UI_STATE_TO_SCAN);
                        } else {
                            RxBus.getInstance().post("show_fragment_tab", CheckFragment.class);
                        }
                    }
                });

            }
        });

    }

    /**
     * A result code of 0 posts the success state, starts the firmware check and saves the device
     * info. Any other code is sent to bondFaild together with the response data as JSON.
     */
    private void bindDevice(BleDeviceBean bean) {

        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                HttpBaseResponse httpBaseResponse = BindDeviceImp.getInstance().bindDevice(bean);
                int httpRes = httpBaseResponse.getResultcode();
                ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(httpRes));
                if (httpRes == 0) {
                    getUIHandler().sendEmptyMessage(UPDATEUI_BONDSUCCEED);
                    // Uses the field rather than the parameter; when called from ok_bond they are
                    // the same object.
                    CheckFWVersionImp.getInstance().checkfw_version(bleDeviceBean);
                    updateDevInfo();
                } else {
                    Message msg = getUIHandler().obtainMessage();
                    Bundle bundle = new Bundle();
                    msg.what = UPDATEUI_BONDFAILD;
                    bundle.putInt("bondFaildCode", httpBaseResponse.getResultcode());
                    bundle.putString("resultData", GsonUtil.buildGsonI().toJson(httpBaseResponse.getData()));
                    msg.setData(bundle);
                    getUIHandler().sendMessage(msg);
                }
            }
        });
    }

    /**
     * Saves the bound device as JSON under the key userid + devsn; for example, userid "u1" and
     * devsn "SN9" give "u1SN9". The record is passed to DataManager with the
     * update_bind_device_info path.
     */
    private void updateDevInfo() {
        if (null != bleDeviceBean) {
            BleDevice bleDevice = new BleDevice();
            bleDevice.setData(GsonUtil.buildGsonI().toJson(bleDeviceBean));
            bleDevice.setUseriddevsn(bleDeviceBean.getUserid() + bleDeviceBean.getDevsn());
            DataManager.getInstance().updateOne("/api/v2/user/update_bind_device_info", bleDevice, false, true);
        } else {
            LogUtils.i(TAG, "BindEcgDeviceFragment=======" + "updateDevInfo" + "======error");
        }
    }


    /**
     * The last state passed to updateUI, kept even when the view was not visible; onPause reads
     * it.
     */
    int flag = -1;

    /**
     * Hides every panel and stops both animations, then shows only the panel for the requested
     * state, so no two panels are visible together.
     */
    private void updateUI(int param) {
        flag = param;
        // When not visible, only flag is updated, and no view or sound is touched.
        if (!isVisible())
            return;

        if (toBondDeviceLayout != null)
            toBondDeviceLayout.setVisibility(View.GONE);
        if (deviceFoundedLayout != null)
            deviceFoundedLayout.setVisibility(View.GONE);
        if (null != scanning) {
            scanning_scan.clearAnimation();
            scanning.setVisibility(View.GONE);
        }
        if (null != bonding_bondsucceedlayout) {
            bondingAnim.stop();
            bonding_bondsucceedlayout.setVisibility(View.GONE);
        }
        if (deviceBondFaild != null)
            deviceBondFaild.setVisibility(View.GONE);
        switch (param) {
            case 0: {
                //初始状态无设备或者重新出现时展示初始信息
                toBondDeviceLayout.setVisibility(View.VISIBLE);
                this.playVoice(9);

            }
            break;
            // A finished scan with no device reuses the failure panel but writes its own generic
            // texts.
            case 2: {
                //搜索完设备，未搜索到设备
                deviceBondFaild.setVisibility(View.VISIBLE);
                bond_faild_reason_title.setText(getResources().getString(R.string.string_device_bond_faild));
                bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_reason));
            }
            break;
            case 3: {
                //设备搜索到
                deviceFoundedLayout.setVisibility(View.VISIBLE);
                deviceSnTextView.setText(getResources().getString(R.string.string_device_id) + deviceSn);
            }
            break;
            // The texts here were already set by bondFaild.
            case 4: {
                //绑定失败
                deviceBondFaild.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                //开始绑定
                bonding_bondsucceedlayout.setVisibility(View.VISIBLE);
                bondingAnim.start();
                bonding_succeed.setImageResource(R.mipmap.bonding);
                bonding_bondsucceed.setText(R.string.string_device_bonding);
                bond_deviceID.setText(getResources().getString(R.string.string_device_id) + deviceSn);

            }
            break;
            case 6: {
                //绑定成功
                bonding_bondsucceedlayout.setVisibility(View.VISIBLE);
                bondingAnim.stop();
                bonding_succeed.setImageResource(R.mipmap.bond_succeed);
                bonding_bondsucceed.setText(R.string.string_device_bond_success);
                this.playVoice(1);
                // When the clip ends and the fragment is not hidden, the host switches to the
                // check tab. With voice off it waits 1000 ms first; with voice on it switches at
                // once.
                RawPlayImp.getInstance().playMp3(1, new VoicePlayMp3.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        boolean is_open = ECGApplication.getSpUtils().getBoolean("is_open", true);
                        if (!isHidden()) {
                            if (!is_open) {
                                getUIHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RxBus.getInstance().post("show_fragment_tab", CheckFragment.class);
                                    }
                                }, 1000);
                            } else {
                                RxBus.getInstance().post("show_fragment_tab", CheckFragment.class);
                            }
                        }


                    }
                });

            }
            break;
            case 1: {
                //开始搜索
                scanning.setVisibility(View.VISIBLE);
                this.playVoice(11);
                ShowAnimatorUtil.showTextAnimationSet(tips, getFragmentString(R.string.string_press_power_btn));
                scanning_scan.startAnimation(rotate);
                // The scan itself starts only when this message arrives, 2000 ms later; onPause
                // removes it if the fragment leaves sooner.
                getUIHandler().sendEmptyMessageDelayed(MSG_STARTSCAN, STARTSCAN_DELAY);

            }
            break;
        }
    }

    /**
     * On API 23 and above the GPS provider must be on before scanning. If it is off, a dialog is
     * shown instead, and cancelling it returns to the scan prompt. Lower API levels start the scan
     * directly.
     */
    private void checkAndOpenGps() {
        if (Build.VERSION.SDK_INT >= 23) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(android.content
                    .Context.LOCATION_SERVICE);
            boolean status = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!status) {
                DialogUtils.Gps(mContext, getString(R.string.string_loction_permissions))
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                updateUI(UI_STATE_TO_SCAN);
                            }
                        });
            } else {
                scanBean.startScan(this);

            }
        } else {
            scanBean.startScan(this);

        }
    }

}
